/*
 * Runnable holding a DiagnoseCountDownTimer and a remaining-time snapshot. run turns that snapshot
 * into percent done and elapsed seconds of diagnoseTimeMs and sends both to the timer's presenter
 * view, skipping the update when the view is null.
 */
package com.tencent.mocmna.mvp.diagonse;

class ProgressUpdater implements Runnable {
    final DiagnosePresenter.DiagnoseCountDownTimer timer;
    final long millisUntilFinished;

    ProgressUpdater(DiagnosePresenter.DiagnoseCountDownTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }


    @Override
    public void run() {
        // Example: diagnoseTimeMs 30000 and millisUntilFinished 12000 give (18000*100)/30000 = 60.
        // A negative result is clamped to 0 below.
        int progress = (int) (((DiagnosePresenter.diagnoseTimeMs - millisUntilFinished) * 100) / (double) DiagnosePresenter.diagnoseTimeMs);
        if (timer.presenter.view != null) {
            timer.presenter.view.updateProgress(progress <= 0 ? 0 : progress);
            // Seconds truncate: 18999 ms elapsed reports 18.
            timer.presenter.view.updateElapsedTime((int) ((DiagnosePresenter.diagnoseTimeMs - millisUntilFinished) / 1000));
        }
    }
}
