package com.tencent.mocmna.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round button text with ripples spreading from its centre while a {@link WaveAnimator} runs.
 */
public class WaveView extends TextView {

    private static final int WAVE_COUNT = 3;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0..1 through one ripple cycle; negative when no wave is drawn. */
    private float mWaveProgress = -1f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mCirclePaint.setColor(Color.parseColor("#FF3D8BFF"));
        mWavePaint.setColor(Color.parseColor("#FF3D8BFF"));
        mWavePaint.setStyle(Paint.Style.STROKE);
        mWavePaint.setStrokeWidth(2f);
    }

    void setWaveProgress(float progress) {
        mWaveProgress = progress;
        invalidate();
    }

    float getWaveProgress() {
        return mWaveProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        float inner = max * 0.7f;
        if (mWaveProgress >= 0) {
            for (int i = 0; i < WAVE_COUNT; i++) {
                float p = (mWaveProgress + (float) i / WAVE_COUNT) % 1f;
                mWavePaint.setAlpha((int) (255 * (1f - p)));
                canvas.drawCircle(cx, cy, inner + (max - inner) * p, mWavePaint);
            }
        }
        mCirclePaint.setAlpha(isEnabled() ? 255 : 160);
        canvas.drawCircle(cx, cy, inner, mCirclePaint);
        super.onDraw(canvas);
    }
}
