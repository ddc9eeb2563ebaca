package com.tencent.mocmna.ui.wave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs the ripples of a {@link WaveView} for a given time, then clears them.
 */
public class WaveAnimator {

    private static final long CYCLE_MS = 1500L;

    private final WaveView mView;
    private final long mDurationMs;
    private final Animator.AnimatorListener mListener;
    private ValueAnimator mAnimator;

    public WaveAnimator(WaveView view, long durationMs, Animator.AnimatorListener listener) {
        mView = view;
        mDurationMs = durationMs;
        mListener = listener;
    }

    public void start() {
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, mDurationMs / (float) CYCLE_MS);
        mAnimator.setDuration(Math.max(mDurationMs, 0L));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mView.setWaveProgress(((Float) animation.getAnimatedValue()) % 1f);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mView.setWaveProgress(-1f);
            }
        });
        if (mListener != null) {
            mAnimator.addListener(mListener);
        }
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
