// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a combined chart through one renderer per kind of data it holds, in the chart's draw
 * order. createRenderers() builds them; the chart calls it whenever it gets data.
 */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected WeakReference<Chart> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<Chart>(chart);
    }

    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    }
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) {
                        mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    }
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null) {
                        mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public List<DataRenderer> getSubRenderers() {
        return mRenderers;
    }

    public void setSubRenderers(List<DataRenderer> renderers) {
        mRenderers = renderers;
    }

    public DataRenderer getSubRenderer(int index) {
        return index >= 0 && index < mRenderers.size() ? mRenderers.get(index) : null;
    }

    @Override
    public void initBuffers() {
        for (DataRenderer r : mRenderers) {
            r.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawExtras(c);
        }
    }

    /**
     * Highlights count data sets over the whole combined data (bar, line, candle, scatter); each
     * renderer gets those of its own part, counted within that part.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        Chart chart = mChart.get();
        if (chart == null || indices == null || !(chart.getData() instanceof CombinedData)) {
            return;
        }
        CombinedData data = (CombinedData) chart.getData();
        for (DataRenderer r : mRenderers) {
            BarLineScatterCandleBubbleData<?> part = partOf(r, data);
            if (part == null) {
                continue;
            }
            int offset = 0;
            for (BarLineScatterCandleBubbleData<?> d : data.getAllData()) {
                if (d == part) {
                    break;
                }
                offset += d.getDataSetCount();
            }
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                int index = h.getDataSetIndex() - offset;
                if (index >= 0 && index < part.getDataSetCount()) {
                    own.add(new Highlight(h.getX(), h.getY(), index));
                }
            }
            if (!own.isEmpty()) {
                r.drawHighlighted(c, own.toArray(new Highlight[0]));
            }
        }
    }

    private static BarLineScatterCandleBubbleData<?> partOf(DataRenderer r, CombinedData data) {
        if (r instanceof BarChartRenderer) {
            return data.getBarData();
        } else if (r instanceof LineChartRenderer) {
            return data.getLineData();
        } else if (r instanceof CandleStickChartRenderer) {
            return data.getCandleData();
        } else if (r instanceof ScatterChartRenderer) {
            return data.getScatterData();
        }
        return null;
    }
}
