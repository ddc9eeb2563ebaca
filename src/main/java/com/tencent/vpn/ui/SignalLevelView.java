package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wi-Fi signal level as four rising bars; level 0 greys them all, level 4 colours every bar.
 */
public class SignalLevelView extends View {

    private static final int MAX_LEVEL = 4;
    private static final int ON_COLOR = Color.parseColor("#FF3D8BFF");
    private static final int OFF_COLOR = Color.parseColor("#FFD8D8D8");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSignalLevel;
    private int mOnColor = ON_COLOR;

    public SignalLevelView(Context context) {
        this(context, null);
    }

    public SignalLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clamped to 0..4; callable off the UI thread. */
    public final void setSignalLevel(int signalLevel) {
        mSignalLevel = Math.max(0, Math.min(MAX_LEVEL, signalLevel));
        postInvalidate();
    }

    /** Colour of the lit bars. */
    public final void setColor(int color) {
        mOnColor = color;
        postInvalidate();
    }

    public final int getSignalLevel() {
        return mSignalLevel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = w / MAX_LEVEL;
        float bar = slot * 0.6f;
        for (int i = 0; i < MAX_LEVEL; i++) {
            mPaint.setColor(i < mSignalLevel ? mOnColor : OFF_COLOR);
            float left = getPaddingLeft() + i * slot;
            float top = getPaddingTop() + h * (MAX_LEVEL - 1 - i) / MAX_LEVEL;
            canvas.drawRect(left, top, left + bar, getPaddingTop() + h, mPaint);
        }
    }
}
