// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

/** A chart that holds several kinds of data at once. */
public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, CandleDataProvider, ScatterDataProvider {
    CombinedData getCombinedData();
}
