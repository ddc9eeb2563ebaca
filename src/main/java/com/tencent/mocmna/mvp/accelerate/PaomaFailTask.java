/*
 * Main-thread step, posted by PaomaFetchTask, that hides the announcement on the attached view.
 */
package com.tencent.mocmna.mvp.accelerate;

class PaomaFailTask implements Runnable {

  final PaomaFetchTask fetchTask;

  PaomaFailTask(PaomaFetchTask fetchTask) {
    this.fetchTask = fetchTask;
  }

  @Override
  public void run() {
    if (fetchTask.presenter.isViewAttached()) {
      fetchTask.presenter.view.showAnnouncement(false, "");
    }
  }
}
