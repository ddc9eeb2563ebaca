package com.tencent.mocmna.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay above the camera preview: draws the rectangles found in a frame, scaled from the frame
 * size to the preview size.
 */
public class RectOverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> rects = new ArrayList<>();
    private int frameWidth;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;

    public RectOverlayView(Context context) {
        this(context, null);
    }

    public RectOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
    }

    /** Size of the preview the frames are shown in. */
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    /** Rectangles found in a frame of width x height; null clears them. */
    public void setFilterRects(List results, int width, int height) {
        rects.clear();
        if (results != null) {
            for (Object r : results) {
                rects.add(new Rect((Rect) r));
            }
        }
        frameWidth = width;
        frameHeight = height;
        invalidate();
    }

    public List<Rect> getFilterRects() {
        return new ArrayList<>(rects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rects.isEmpty() || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        int w = viewWidth > 0 ? viewWidth : getWidth();
        int h = viewHeight > 0 ? viewHeight : getHeight();
        float sx = (float) w / frameWidth;
        float sy = (float) h / frameHeight;
        for (Rect r : rects) {
            canvas.drawRect(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy, paint);
        }
    }
}
