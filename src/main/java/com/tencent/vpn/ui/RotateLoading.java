package com.tencent.vpn.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinning arc for RotateLoadingDialog: start() turns it, stop(r) fades it out and runs r at the end.
 */
public class RotateLoading extends View implements LoadingAnimator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle;
    private boolean started;
    private ValueAnimator rotator;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        animate().cancel();
        setAlpha(1f);
        rotator = ValueAnimator.ofFloat(0f, 360f);
        rotator.setDuration(1000L);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
        rotator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rotator.start();
    }

    @Override
    public void stop() {
        stop(null);
    }

    public void stop(final Runnable endAction) {
        started = false;
        if (rotator != null) {
            rotator.cancel();
            rotator = null;
        }
        animate().alpha(0f).setDuration(200L).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (endAction != null) {
                    endAction.run();
                }
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(rect, angle, 270f, false, paint);
    }
}
