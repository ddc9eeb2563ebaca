// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A bar series. */
public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
    /** Alpha (0..255) of the highlight colour over a highlighted bar. */
    int getHighLightAlpha();
}
