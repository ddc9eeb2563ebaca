package com.tencent.mocmna.mvp.accelerate;

class StopAccelerateTask implements Runnable {
    final AccelerateFragment fragment;

    StopAccelerateTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The field is cleared before setAccelerating(false) runs, so that call already sees it
        // false.
        fragment.isAccelerating = false;
        fragment.setAccelerating(false);
    }
}
