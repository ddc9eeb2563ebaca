package com.tencent.mocmna.mvp.diagonse;

import unnamed.GameDiagResult;

/**
 * Posted runnable that shows the final result, hides the progress dialog and sets progress to
 * 100.
 */
class DiagnosisResultNotifier implements Runnable {
    final DiagnosisResultTask task;
    final GameDiagResult result;

    DiagnosisResultNotifier(DiagnosisResultTask outer, GameDiagResult result) {
        this.task = outer;
        this.result = result;
    }

    @Override
    public void run() {
        if (task.presenter.view != null) {
            task.presenter.view.onSpeedResult(this.result);
            task.presenter.view.hideProgress();
            task.presenter.view.updateProgress(DiagnoseFragment.PROGRESS_COMPLETE);
        }
    }
}
