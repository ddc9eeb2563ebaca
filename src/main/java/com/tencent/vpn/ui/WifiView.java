/*
 * Draws a Wi-Fi style signal icon from a filled wedge and concentric arcs that all open upward;
 * arcs up to the signal level use the foreground colour and the rest use the background colour.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public final class WifiView extends View {

    private Paint mPaint;
    /**
     * Level 0 draws the whole icon in the background colour, 1 colours only the wedge, and 4
     * colours every ring; higher values keep adding foreground arcs beyond the fourth ring.
     */
    private int mSignalLevel = DEFAULT_SIGNAL_LEVEL;

    private static final int DEFAULT_SIGNAL_LEVEL = 0;


    private static final int NUM_OF_LEVELS = 5;
    private static final int NUM_OF_PARTITIONS = 7;
    private static final float NUM_OF_PARTITIONS_FLOAT = 7f;


    /**
     * Canvas angles run clockwise from 3 o'clock, so the sweep from 225 to 315 degrees is the
     * quarter centred straight up.
     */
    private static final float START_ANGLE = 225f;
    private static final float SWEEP_ANGLE = 90f;


    @ColorInt
    private static final int FOREGROUND_COLOR = Color.parseColor("#386297");
    @ColorInt
    private static final int BACKGROUND_COLOR = Color.parseColor("#8B8D8F");


    public WifiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public WifiView(@NonNull Context context) {
        this(context, null);
    }

    public WifiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setSignalLevel(int signalLevel) {
        mSignalLevel = signalLevel;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only half the width is used, and the centre sits at (min, min); for example, a 140x70
        // view gives min 70, which centres the icon horizontally with its point at the bottom.
        float width = getWidth() / 2f, height = getHeight();

        float min = Math.min(width, height);
        RectF defaultRect = calculateRectF(min, min, min, 1);

        int levelIndex;
        RectF levelRect;

        //draw default
        if (mSignalLevel == DEFAULT_SIGNAL_LEVEL) {
            mPaint.setColor(BACKGROUND_COLOR);
        } else {
            mPaint.setColor(FOREGROUND_COLOR);
        }
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(defaultRect, START_ANGLE, SWEEP_ANGLE, true, mPaint);

        //draw line
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke of one seventh of min, centred on radii of 2/7, 4/7 and 6/7, makes rings
        // spanning 1.5-2.5, 3.5-4.5 and 5.5-6.5 sevenths, with a one-seventh gap between them.
        mPaint.setStrokeWidth(min / NUM_OF_PARTITIONS_FLOAT);

        //draw foreground
        mPaint.setColor(FOREGROUND_COLOR);
        for (levelIndex = 2; levelIndex <= mSignalLevel; ++levelIndex) {
            levelRect = calculateRectF(min, min, min, levelIndex);
            canvas.drawArc(levelRect, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        }
        //draw background(the rest)
        mPaint.setColor(BACKGROUND_COLOR);
        // Stops before NUM_OF_LEVELS, so the highest background ring is level 4.
        for (levelIndex = mSignalLevel + 1; levelIndex < NUM_OF_LEVELS; ++levelIndex) {
            levelRect = calculateRectF(min, min, min, levelIndex);
            canvas.drawArc(levelRect, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private RectF calculateRectF(float centerX, float centerY, float defaultRadius, int level) {
        // The radius is (level - 1) * 2/7 of the default: level 2 gives 2/7 and level 4 gives 6/7,
        // while level 1 would give 0 and falls back to 1/7.
        float radius = (float) (level - 1) * 2f / NUM_OF_PARTITIONS_FLOAT * defaultRadius;
        if (radius == 0f) {
            radius = 1f / NUM_OF_PARTITIONS_FLOAT * defaultRadius;
        }
        return new RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);
    }

}
