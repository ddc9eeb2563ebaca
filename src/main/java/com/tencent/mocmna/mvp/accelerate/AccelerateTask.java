/*
 * Runs one Wi-Fi quality check for a game on a worker thread. It first fetches the cloud
 * accelerate config, then asks NetStdRequester for a network-standard reply, and hands exactly one
 * of four state runnables to presenter.post based on the outcome. While each blocking call runs, a
 * once-a-second timer task raises the progress level through the presenter's listener, and fixed
 * levels 8 and 10 are set as the calls return. It reads presenter.isUsePackageFilter and writes
 * presenter.speedBssid, so requestGameConfig must run before this task for its filter flag to
 * apply.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.NetStdRequester;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccSpeedAppInfoProvider;
import unnamed.AccelerateManager;
import unnamed.MnaStateCallback;
import unnamed.TimerScheduler;

class AccelerateTask implements Runnable {

  final String gameAppId;
  final int accType;
  final String region;
  /**
   * Supplies the progress listener and the package-filter flag, receives speedBssid, and is the
   * target of every posted result runnable.
   */
  final AccelerationPresenter presenter;

  AccelerateTask(AccelerationPresenter presenter, String gameAppId, int accType,
      String region) {
    this.presenter = presenter;
    this.gameAppId = gameAppId;
    this.accType = accType;
    this.region = region;
  }

  @Override
  public void run() {
    MnaStateCallback listener = presenter.progressListener;
    // Re-enables the listener, which stopCapture or onDestroy may have turned off; without this
    // every setLevel call below would be dropped.
    listener.setEnabled(true);
    ProgressTask timerTask = new ProgressTask(this);
    TimerScheduler timer = new TimerScheduler();
    // Ticks start at once and repeat every second while the config fetch below blocks this thread.
    timer.schedulePeriodic(timerTask, 0, 1000, TimeUnit.MILLISECONDS);
    // gameAppId must be a decimal integer string, or Integer.parseInt throws NumberFormatException
    // out of run before any state runnable is posted.
    AccConfigFromCloud config = AccelerateManager.getInstance()
        .getAccConfigWithKey(Integer.parseInt(gameAppId), AccSpeedAppInfoProvider.get());
    presenter.speedBssid = WifiManagerWrapper.Companion.getInstance().getWiFiBssID();
    // Level 8 is set once the config returns, and only then is the first timer stopped.
    presenter.progressListener.setLevel(8);
    timer.stop();

    // Any nonzero errno skips the network probe entirely and posts StopAccelerateStateRunnable.
    if (config.errno == 0) {
      String vpnServerIP = config.getSpeedIp();
      int accPort = config.getSpeedPort();
      TimerTask procTask = new ProgressUpdateTask(this);
      TimerScheduler procTimer = new TimerScheduler();
      procTimer.schedulePeriodic(procTask, 0, 1000, TimeUnit.MILLISECONDS);
      String serverIP = IpUtils.getDomainFirstIp("probe.example");
      // Official builds send to port 31002 and all others to 31001.
      int speedPort = MnaContext.INSTANCE.isOfficial() ? 31002 : 31001;
      String mResult = NetStdRequester
          .requestNetStd(WifiManagerWrapper.Companion.getInstance()
              .getNetType(MnaContext.INSTANCE.getApplicationContext()), accType, 0, vpnServerIP, accPort, serverIP,
              speedPort, gameAppId, region, "0", presenter.isUsePackageFilter);
      presenter.progressListener.setLevel(10);
      procTimer.stop();
      int wifiQuality = 1;
      try {
        // A null or empty reply leaves wifiQuality at 1, which falls through to
        // ClearAccelerateStateRunnable.
        if (mResult != null && mResult.length() > 0) {
          JSONObject jsonObject = new JSONObject(mResult);
          wifiQuality = jsonObject.getInt("wifi");
        }
        // Only a "wifi" value of WIFI_QUALITY_ENABLE (4) enables the accelerate state.
        if (wifiQuality == AccelerationPresenter.WIFI_QUALITY_ENABLE) { presenter.post(new EnableAccelerateStateRunnable(this)); } else {
          presenter.post(new ClearAccelerateStateRunnable(this));
        }
      } catch (JSONException e) {
        e.printStackTrace();
        presenter.post(new ResetAccelerateStateRunnable(this));
      }
    } else {
      presenter.post(new StopAccelerateStateRunnable(this));
    }
  }
}
