/*
 * Finishes a bandwidth test once the fragment's uploadResult and downloadResult are set. It
 * formats both speeds, fills the conclusion views and resets the button and dial. It then updates
 * the test counters in Config, reports the result, saves a BandWidthResult row and reloads the
 * history. Because it touches views and creates a Handler, it has to run on the UI thread.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.user.api.UserNetWorkApi;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.ui.UIUtils;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.framework.login.LoginManager;

import java.math.BigDecimal;
import java.sql.SQLException;

import unnamed.BandWidthResult;
import unnamed.Logger;
import unnamed.R;

class SaveBandwidthResultTask implements Runnable {
  final BandwidthDetectFragment fragment;
  final int networkType;

  SaveBandwidthResultTask(BandwidthDetectFragment fragment, int networkType) {
    this.fragment = fragment;
    this.networkType = networkType;
  }

  @Override
  public void run() {
    // Divides Mbps by 8 to get MB/s and rounds half up (mode 4) to two places; an uploadResult of
    // 25 gives 3.125, which becomes 3.13.
    double upload = new BigDecimal(fragment.uploadResult / 8.0D).setScale(2, 4).doubleValue();
    double download = new BigDecimal(fragment.downloadResult / 8.0D).setScale(2, 4).doubleValue();
    String uploadSpeed = String.valueOf(fragment.uploadResult) + " Mbps" + "(" + String.valueOf(upload) + "MB/s" + ")";
    String downloadSpeed = String.valueOf(fragment.downloadResult) + " Mbps" + "(" + String.valueOf(download) + "MB/s" + ")";

    // Label for the saved row: Wi-Fi, the fragment's operatorName on a mobile network, otherwise
    // unknow.
    String netType = "unknow";
    if (DeviceInfo.isWiFiNetWork(networkType)) {
      netType = "Wi-Fi";
    } else if (DeviceInfo.isMobileNetWork(networkType)) {
      netType = fragment.operatorName;
    }
    // One timestamp serves the displayed date, the report and the saved row, so all three agree.
    long date = System.currentTimeMillis();
    String dateStr = DateUtil.getDateEN(date, "yyyy/MM/dd HH:mm:ss");

    fragment.conclusionDetailLayout.setVisibility(View.VISIBLE);
    fragment.conclusionShortLayout.setVisibility(View.VISIBLE);

    fragment.downloadSpeedText.setVisibility(View.VISIBLE);
    fragment.testDateText.setVisibility(View.VISIBLE);

    fragment.uploadSpeedText.setTypeface(Typeface.DEFAULT);
    fragment.uploadSpeedText.setText(fragment.formatColoredText("• 上传速率:", uploadSpeed));
    fragment.downloadSpeedText.setText(fragment.formatColoredText("• 下载速率:", downloadSpeed));
    fragment.testDateText.setText(fragment.formatColoredText("• 日期:", dateStr));

    // Returns the button and dial to their idle state so that another test can be started.
    fragment.detectButton.setText(fragment.getResources().getString(R.string.diagnose_start_speed_hint));
    fragment.detectButton.setEnabled(true);
    fragment.dashboardView.setIsDrawText(false);
    fragment.dashboardView.setPercent(0.0F, false, 200);

    // From the fourth test of the day on (testTimes counts the earlier ones), shows the
    // gold-decrease notice, hides it after 2000 ms and sends the score action.
    if (fragment.testTimes >= 3) {
      fragment.goldDecreaseText.setVisibility(View.VISIBLE);
      UIUtils.startFadeOut(fragment.goldDecreaseText);
      new Handler().postDelayed(new HideViewTask(this), 2000);
      UserNetWorkApi.INSTANCE.doUserScoreAction(LoginManager.INSTANCE.getLoginRet(), "bandwithtest");
    }
    // Stores the time of this test and testTimes plus one, so after three earlier tests the stored
    // count becomes 4.
    Config.writeConfig("KEY_BANDWIDTH_DETECT_TIME", System.currentTimeMillis());
    Config.writeConfig("KEY_BANDWIDTH_DETECT_TIMES", fragment.testTimes + 1);
    // The report joins upload, download, a network code (4 for Wi-Fi, 3 for mobile, else unknow)
    // and the date with underscores.
    MnaReportHelper.reportRightInfo("bandSpeedTest", "band_test",
        "-1000", String.valueOf(fragment.uploadResult) + "_" + String.valueOf(fragment.downloadResult) + "_"
            + (DeviceInfo.isWiFiNetWork(networkType) ? "4" : DeviceInfo.isMobileNetWork(networkType) ? "3" : "unknow")
            + "_" + dateStr);
    // A database failure is logged and swallowed, so the history reload below still runs.
    try {
      Dao<BandWidthResult, Integer> conclusionInfo = DatabaseHelper.getHelper().getBandWidthConclusionResult();
      BandWidthResult info = new BandWidthResult();
      info.setNetType(netType);
      info.setWifiSsid(fragment.networkName);
      info.setDate(date);
      info.setUploadResult(fragment.uploadResult);
      info.setDownloadResult(fragment.downloadResult);
      conclusionInfo.createOrUpdate(info);
    } catch (SQLException e) {
      Logger.logFatal("getBandWidthConclusionResult update failed");
      e.printStackTrace();
    }
    // Called after createOrUpdate, so the reload can pick up the row just saved.
    fragment.loadHistory();
  }
}
