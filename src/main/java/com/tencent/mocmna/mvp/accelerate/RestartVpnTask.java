/*
 * Main-thread follow-up to a heartbeat with a valid VPN IP. If the view is still attached, it
 * reports a reStartVpn click event and asks the view for a delayed refresh.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.Logger;

class RestartVpnTask implements Runnable {

  final HeartBeatTask heartBeatTask;

  RestartVpnTask(HeartBeatTask heartBeatTask) {
    this.heartBeatTask = heartBeatTask;
  }

  @Override
  public void run() {
    if (heartBeatTask.presenter.isViewAttached()) {
      MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
          "reStartVpn", "1", "-1000", "-1000",
          "-1000", "-1000", "-1000");
      heartBeatTask.presenter.view.postDelayedRefresh();
      Logger.logDebug("heartBeatDetect reStartVpn");
    }
  }
}
