/*
 * Timer task scheduled by onSpeedSuccess: each tick reports a heartBeatDetect click event carrying
 * ReportEntity.sVpnIp and then decides whether to post RestartVpnTask.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;

import java.util.TimerTask;

import unnamed.Logger;

class HeartBeatTask extends TimerTask {

  final AccelerationPresenter presenter;

  HeartBeatTask(AccelerationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    String vpnIp = ReportEntity.sVpnIp;
    MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
        "heartBeatDetect", vpnIp, "-1000", "-1000",
        "-1000", "-1000", "-1000");
    Logger.logDebug("heartBeatDetect vpnip:" + vpnIp);
    if (vpnIp.equalsIgnoreCase("10.2.0.1") || !IpUtils.isValidIpv4Address(vpnIp)) { return; }
    presenter.post(new RestartVpnTask(this));
  }
}
