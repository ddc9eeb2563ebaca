package com.tencent.mocmna.mvp.accelerate;

/**
 * Applies the checked state captured at construction to setAccelerating when run.
 */
class ToggleAccelerateTask implements Runnable {
    final AccelerateFragment fragment;
    final boolean isChecked;

    ToggleAccelerateTask(AccelerateFragment fragment, boolean isChecked) {
        this.fragment = fragment;
        this.isChecked = isChecked;
    }

    @Override
    public void run() {
        fragment.setAccelerating(isChecked);
    }
}
