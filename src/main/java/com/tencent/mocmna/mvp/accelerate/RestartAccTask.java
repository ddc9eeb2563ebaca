/*
 * A deferred acceleration restart that does something only if the captured flag was true.
 */
package com.tencent.mocmna.mvp.accelerate;

class RestartAccTask implements Runnable {
    final AccelerateFragment fragment;
    final boolean isChecked;

    RestartAccTask(AccelerateFragment fragment, boolean isChecked) {
        this.fragment = fragment;
        this.isChecked = isChecked;
    }

    @Override
    public void run() {
        // isManualStart is read when the task runs, not when it was created.
        if (isChecked) fragment.startAcc(fragment.isManualStart);
    }
}
