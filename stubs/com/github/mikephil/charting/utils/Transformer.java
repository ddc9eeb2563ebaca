// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.utils;

/** Maps values of one axis pair linearly into the content rectangle of the view port. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX == 0f || Float.isNaN(deltaX) ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f || Float.isNaN(deltaY) ? 1f : deltaY;
    }

    public float toPixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - mXMin) / mXRange * mViewPortHandler.contentWidth();
    }

    public float toPixelY(float y) {
        return mViewPortHandler.contentBottom() - (y - mYMin) / mYRange * mViewPortHandler.contentHeight();
    }

    /** Converts x, y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = toPixelX(pts[i]);
            pts[i + 1] = toPixelY(pts[i + 1]);
        }
    }

    public MPPointF getPixelForValues(float x, float y) {
        return MPPointF.getInstance(toPixelX(x), toPixelY(y));
    }

    public float toValueX(float pixelX) {
        return mXMin + (pixelX - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth()) * mXRange;
    }

    /** Pixels per value unit along x. */
    public float scaleX() {
        return mViewPortHandler.contentWidth() / mXRange;
    }
}
