/*
 * Posted after a failed config fetch; sets the view's progress to -1 if the view is still
 * attached.
 */
package com.tencent.mocmna.mvp.diagonse;

class ErrorNotifier implements Runnable {
    final CloudConfigTask task;

    ErrorNotifier(CloudConfigTask outer) {
        this.task = outer;
    }

    @Override
    public void run() {
        if (task.presenter.view != null) {
            task.presenter.view.updateProgress(-1);
        }
    }
}
