package com.tencent.vpn.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress with a value text in the middle and a hint text under it; the arc covers
 * mPercent of the circle (mValue = mPercent * mMaxValue).
 */
public class CircleProgress extends View {
    float mPercent;
    float mValue;
    float mMaxValue = 100f;
    private String mValueText = "";
    private String mHintText = "";
    private int mValueColor = Color.WHITE;
    private int[] mGradientColors = new int[]{Color.GREEN, Color.YELLOW, Color.RED};
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ValueAnimator mAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(8 * density);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(8 * density);
        mBgPaint.setColor(0x33FFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void reset() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPercent = 0f;
        mValue = 0f;
        mValueText = "";
        mHintText = "";
        invalidate();
    }

    public void setValueText(String text) {
        mValueText = text == null ? "" : text;
        invalidate();
    }

    public void setHintText(String text) {
        mHintText = text == null ? "" : text;
        invalidate();
    }

    public void setValueColor(int color) {
        mValueColor = color;
        invalidate();
    }

    public void setGradientColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            mGradientColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            invalidate();
        }
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setValue(float value) {
        setValue(value, 0L);
    }

    /** Animates the arc from the current percentage to value / mMaxValue. */
    public void setValue(float value, long duration) {
        float target = Math.max(0f, Math.min(1f, value / mMaxValue));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (duration <= 0) {
            mPercent = target;
            mValue = mPercent * mMaxValue;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mPercent, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new CircleProgressUpdateListener(this));
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        mArcPaint.setShader(new SweepGradient(mRect.centerX(), mRect.centerY(), mGradientColors, null));
        canvas.save();
        canvas.rotate(-90, mRect.centerX(), mRect.centerY());
        canvas.drawArc(mRect, 0, 360 * mPercent, false, mArcPaint);
        canvas.restore();
        mTextPaint.setColor(mValueColor);
        mTextPaint.setTextSize(size / 4f);
        canvas.drawText(mValueText, mRect.centerX(), mRect.centerY(), mTextPaint);
        mTextPaint.setTextSize(size / 10f);
        canvas.drawText(mHintText, mRect.centerX(), mRect.centerY() + size / 6f, mTextPaint);
    }
}
