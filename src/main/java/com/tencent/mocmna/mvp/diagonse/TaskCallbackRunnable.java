/*
 * Posted through presenter.post by DiagnoseTask when the cloud config returns a nonzero errno; run
 * reads the presenter's view.
 */
package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mocmna.mvp.BaseView;

class TaskCallbackRunnable implements Runnable {
    final DiagnoseTask task;

    TaskCallbackRunnable(DiagnoseTask diagnoseTask) {
        this.task = diagnoseTask;
    }

    @Override
    public void run() {
        BaseView view = task.presenter.view;
    }
}
