/*
 * Touch listener shared by the start button and the launch-game button that shows press feedback
 * by swapping backgrounds or alpha. The fragment's isAcc and isCaptureStarted flags decide how the
 * start button looks. It always returns false, so the touch still reaches the views' normal click
 * handling.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.view.MotionEvent;
import android.view.View;

import unnamed.R;

class StartButtonTouchListener implements View.OnTouchListener {

    final AccelerateFragment fragment;

    StartButtonTouchListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.acc_button_start) {
            // Action 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other
            // actions, such as moves, change nothing.
            if (motionEvent.getAction() == 0) {
                if (this.fragment.isAcc) {
                    this.fragment.startButton.setBackgroundResource(R.drawable.stop_acc_light);
                } else if(!this.fragment.isCaptureStarted) {
                    this.fragment.startButton.setAlpha(0.5f);
                }
            } else if (motionEvent.getAction() == 1) {
                if (this.fragment.isAcc) {
                    this.fragment.startButton.setBackgroundResource(R.drawable.acc_button_stop);
                } else {
                    this.fragment.startButton.setAlpha(1.0F);
                }
            } else if (motionEvent.getAction() == 3) {
                if (this.fragment.isAcc) {
                    this.fragment.startButton.setBackgroundResource(R.drawable.acc_button_stop);
                } else {
                    this.fragment.startButton.setAlpha(1.0F);
                }
            }
        } else if (view.getId() == R.id.launch_game_button) {
            if (motionEvent.getAction() == 0) {
                this.fragment.launchGameButton.setBackgroundResource(R.drawable.launch_game_light);
            } else if (motionEvent.getAction() == 1) {
                this.fragment.launchGameButton.setBackgroundResource(R.drawable.launch_game);
                // Alpha is reset here even though the press changes only the background.
                this.fragment.launchGameButton.setAlpha(1.0F);
            } else if (motionEvent.getAction() == 3) {
                this.fragment.launchGameButton.setBackgroundResource(R.drawable.launch_game);
                this.fragment.launchGameButton.setAlpha(1.0F);
            }
        }
        return false;
    }
}
