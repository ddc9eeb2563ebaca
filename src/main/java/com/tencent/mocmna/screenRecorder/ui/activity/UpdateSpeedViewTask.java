/*
 * Updates the fragment's speed dial for one sample. It labels the network, picks the upload or
 * download bitmap, then sets the needle percent and the speed text from the sample.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mna.utils.device.DeviceInfo;

import java.math.BigDecimal;

class UpdateSpeedViewTask implements Runnable {
  final BandwidthDetectFragment fragment;
  final int networkType;
  final boolean upload;
  final double speed;
  final int percentColor;

  UpdateSpeedViewTask(BandwidthDetectFragment fragment, int networkType, boolean upload, double speed, int percentColor) {
    this.fragment = fragment;
    this.networkType = networkType;
    this.upload = upload;
    this.speed = speed;
    this.percentColor = percentColor;
  }

  @Override
  public void run() {
    fragment.dashboardView.setIsDrawText(true);
    String network;
    if (DeviceInfo.isWiFiNetWork(networkType))
      network = "Wi-Fi";
    else if (DeviceInfo.isMobileNetWork(networkType)) {
      // Any mobile network is labelled LTE here.
      network = "LTE";
    } else {
      network = "UNKNOW";
    }
    fragment.dashboardView.setNetworkType(network);

    if (upload)
      fragment.dashboardView.updateBitmap(fragment.uploadBitmap);
    else {
      fragment.dashboardView.updateBitmap(fragment.downloadBitmap);
    }
    // speed is converted to Mbps and capped at 100
    float percent = (float) this.speed * 8.0F / 1024.0F;
    double strSpeed = new BigDecimal(percent).setScale(2, 4).doubleValue();
    percent = percent > 100.0F ? 100.0F : percent;
    strSpeed = strSpeed > 100.0D ? 100.0D : strSpeed;
    fragment.dashboardView.setPercent(percent, upload, this.percentColor);
    fragment.dashboardView.setText(String.valueOf(strSpeed));
  }
}
