/*
 * Timer task for AccelerateTask's config fetch: each tick raises the progress level by one, giving
 * levels 1 through 9, then stops changing once progress exceeds 8.
 */
package com.tencent.mocmna.mvp.accelerate;

import java.util.TimerTask;

import unnamed.Logger;

class ProgressTask extends TimerTask {

  int progress = 0;
  final AccelerateTask accTask;

  ProgressTask(AccelerateTask accTask) {
    this.accTask = accTask;
  }

  @Override
  public void run() {
    if (accTask.presenter.progressListener != null && progress
        <= 8) {
      Logger.logWarn("update progress:" + progress);
      accTask.presenter.progressListener.setLevel(++progress);
    }
  }
}
