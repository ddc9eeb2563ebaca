package com.tencent.mocmna.ui.dashboardview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed gauge: a 270° arc filled to a percent (0..100), with the current value, the network type
 * and a direction arrow (upload/download bitmap) in the middle.
 */
public class DashboardView extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private float percent;
    private boolean upload;
    private int percentColor = Color.parseColor("#F9B600");
    private boolean isDrawText;
    private String text = "";
    private String networkType = "";
    private Bitmap bitmap;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** percent is clamped to 0..100; color is the arc colour (an alpha-less value gets full alpha). */
    public void setPercent(float percent, boolean upload, int color) {
        this.percent = Math.max(0f, Math.min(100f, percent));
        this.upload = upload;
        this.percentColor = (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setIsDrawText(boolean isDrawText) {
        this.isDrawText = isDrawText;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType == null ? "" : networkType;
        invalidate();
    }

    public void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        arcRect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(percentColor);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * percent / 100f, false, arcPaint);
        if (isDrawText) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            textPaint.setTextSize(size / 6f);
            canvas.drawText(text, cx, cy, textPaint);
            textPaint.setTextSize(size / 12f);
            canvas.drawText("Mbps  " + networkType, cx, cy + size / 8f, textPaint);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2f, cy + size / 5f, null);
            }
        }
    }
}
