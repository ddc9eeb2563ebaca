/*
 * Main-thread step that shows the announcement with the fetched config's content, only while the
 * presenter's view is attached.
 */
package com.tencent.mocmna.mvp.accelerate;

import unnamed.AnnouncementConfig;

class PaomaSuccessTask implements Runnable {

  final PaomaFetchTask fetchTask;
  final AnnouncementConfig paomaConfig;

  PaomaSuccessTask(PaomaFetchTask fetchTask, AnnouncementConfig paomaConfig) {
    this.fetchTask = fetchTask;
    this.paomaConfig = paomaConfig;
  }

  @Override
  public void run() {
    if (fetchTask.presenter.isViewAttached()) { fetchTask.presenter.view
        .showAnnouncement(true, paomaConfig.getContent()); }
  }
}
