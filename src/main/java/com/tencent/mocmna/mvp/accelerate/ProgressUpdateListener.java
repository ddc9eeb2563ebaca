/*
 * Animator listener that drives the acceleration progress from the animator's integer value, with
 * 150 as the finished point. Below 150 it updates the dash box and a percentage label. The first
 * time it reaches 150, it cancels the animator, marks the fragment as accelerated, switches the
 * buttons and labels to the success state, and posts the delayed refresh and the delayed action.
 * It stops updating once the fragment is detached or has an acceleration error, and it remembers
 * the last value so a repeated value is neither logged nor finished twice.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.animation.ValueAnimator;
import android.view.View;

import unnamed.Logger;
import unnamed.R;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AccelerateFragment fragment;
    /**
     * Starts at -1, so a first value of 0 or more counts as a change.
     */
    private int lastProgress;

    ProgressUpdateListener(AccelerateFragment fragment) {
        this.fragment = fragment;
        this.lastProgress = -1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        if (this.fragment.isDetach) {
            Logger.logDebug("setProgress onAnimationUpdate mIsDetach");
            return;
        }
        if (this.fragment.hasAccError) {
            Logger.logDebug("setProgress onAnimationUpdate isSpeedFailed");
            return;
        }
        int currentProgress = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();
        // Example: a value of 75 shows 75 / 150 * 100 = 50%. The int cast truncates, so 149 shows
        // 99%.
        if(currentProgress < 150){
            this.fragment.dashBox.setProgress(currentProgress);
            this.fragment.addGameText.setText(this.fragment.loadString(R.string.acc_progressing) + "\n" +
                    (int)((float)currentProgress / 150.0F*100.0F) + "%");
        }
        // The lastProgress check keeps a repeated 150 from running the success path twice.
        if (currentProgress==150 && this.lastProgress!=currentProgress) {
            this.fragment.progressAnimator.cancel();
            this.fragment.isAcc = true;
            this.fragment.isCaptureStarted = false;
            this.fragment.hasAccError = false;
            // This resets the fragment's own lastProgress field, which is separate from this
            // listener's field.
            this.fragment.lastProgress = 0;

            this.fragment.dashBox.setProgress(currentProgress);

            this.fragment.startButton.setAlpha(1.0F);
            this.fragment.startButton.setVisibility(View.VISIBLE);
            this.fragment.startButton.setBackgroundResource(R.drawable.acc_button_stop);
            this.fragment.startButton.setTextColor(this.fragment.getResources().getColor(R.color.acc_start_button_acc_finish_text_color));
            this.fragment.startButton.setText(this.fragment.loadString(R.string.stop_acc));
            this.fragment.setViewsClickable(true);

            this.fragment.launchGameButton.setVisibility(View.VISIBLE);
            this.fragment.addGameIcon.setVisibility(View.VISIBLE);
            this.fragment.addGameIcon.setImageResource(R.drawable.tick);
            this.fragment.addGameText.setText(this.fragment.loadString(R.string.acc_success));
            this.fragment.errorCodeText.setText("");
            this.fragment.updateLaunchButtonText();
            this.fragment.postDelayedRefresh();

            this.fragment.postDelayedAction();
        }
        if(this.lastProgress != currentProgress){
            Logger.logDebug("setProgress currentProgress:" + currentProgress);
            this.lastProgress = currentProgress;
        }
    }
}
