// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.CandleEntry;

/** A candle series: shadow line from low to high, body from open to close. */
public interface ICandleDataSet extends ILineScatterCandleRadarDataSet<CandleEntry> {
    float getBarSpace();

    float getShadowWidth();

    int getShadowColor();

    boolean getShadowColorSameAsCandle();

    int getIncreasingColor();

    int getDecreasingColor();

    int getNeutralColor();
}
