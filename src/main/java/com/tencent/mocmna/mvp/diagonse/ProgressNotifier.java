/*
 * Carries one progress value from the speed test's log callback to the view, skipping the update
 * when the view is detached.
 */
package com.tencent.mocmna.mvp.diagonse;

class ProgressNotifier implements Runnable {
    final SpeedTestProgressListener listener;
    final int progress;

    ProgressNotifier(SpeedTestProgressListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (listener.presenter.view != null) {
            listener.presenter.view.updateProgress(this.progress);
        }
    }
}
