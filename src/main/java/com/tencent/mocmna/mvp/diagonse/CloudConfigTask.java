/*
 * Prepares and starts one UDP link-quality test for an app id. It fetches the cloud acceleration
 * config and reads which network paths are up. It then picks sockets and server endpoints, derives
 * timing from the overall diagnose time and hands the filled LrcConfig to
 * UdpQualityTester.startUdpLoop. Samples come back through the loss and log listeners registered
 * on the presenter. Errors go to presenter.reportError: -1 for a failed config fetch, -5 for
 * anything thrown, or the loop's own nonzero code.
 */
package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccModeManager;
import unnamed.AccelerateManager;
import unnamed.Logger;
import unnamed.AccSpeedState;
import unnamed.UdpQualityTester;

class CloudConfigTask implements Runnable {
    final DiagnosePresenter presenter;
    final String appId;
    /**
     * Copied unchanged into the config as wifiDelayOffset and mobileDelayOffset.
     */
    final boolean usePackageFilter;
    final int wifiDelayOffset, mobileDelayOffset;

    CloudConfigTask(DiagnosePresenter presenter, String appId, boolean usePackageFilter, int wifiDelayOffset, int mobileDelayOffset) {
        super();
        this.presenter = presenter;
        this.appId = appId;
        this.usePackageFilter = usePackageFilter;
        this.wifiDelayOffset = wifiDelayOffset;
        this.mobileDelayOffset = mobileDelayOffset;
    }

    @Override
    public void run() {
        int sock = 0;
        try {
            long startTime = System.currentTimeMillis();
            // Per-run state is cleared before the listeners can deliver samples, so flags and
            // samples from an earlier run do not mix into this run's result.
            presenter.recvFlags = 0;
            presenter.sampleState.reset();
            // Listeners are registered ahead of startUdpLoop so the loop's first callbacks have a
            // receiver.
            UdpQualityTester.setLossListener(presenter.recvListener);
            UdpQualityTester.setLogListener(presenter.statusListener);
            UdpQualityTester.LrcConfig config = new UdpQualityTester.LrcConfig();
            Logger.logDebug("LRCConfig request cloud again appid:" + appId);

            // Integer.parseInt throws for a non-numeric app id, which the catch below reports as
            // -5. A nonzero errno reports -1, posts ErrorNotifier to show progress -1 and returns
            // before any socket is created.
            presenter.accConfig = AccConfigManager.INSTANCE.getAccConf(Integer.parseInt(appId), 0);
            if (presenter.accConfig.errno != 0) {
                Logger.logFatal("LRCConfig request speed ip error");
                presenter.reportError(-1);
                presenter.post(new ErrorNotifier(this));
                return;
            }
            if (presenter.isViewAttached()) {
                // The cloud high-delay threshold is drawn as the limit line; the same value is
                // later set as highDelayStd.
                presenter.view.setLimitLine(presenter.accConfig.getKPLValue().getHighDelay());
            }
            NetComm.setNetCommHandler(new DiagnosePresenter.NetCommHandlerImpl());
            NetworkUtil.DtTypeInfo info = NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext());

            boolean isWifiAvailable = NetworkUtil.checkDtTypeAvailable(info.dtType, NetworkUtil.DT_WIFI);
            boolean is4GAvailable = NetworkUtil.checkDtTypeAvailable(info.dtType, NetworkUtil.DT_MOBILE);
            boolean isAuxi = NetworkUtil.checkDtTypeAvailable(info.dtType, NetworkUtil.DT_WIFI_AUXILIARY);
            // Acceleration counts as on only when a VPN path is up and its address equals the
            // expected tunnel address.
            presenter.accEnabled = NetworkUtil.checkDtTypeAvailable(info.dtType, NetworkUtil.DT_VPN) &&
                    "10.2.0.1".equals(info.vpnIp);
            Logger.logDebug("dtTypeInfo:" + info.toString() + "isWifiAvailable:" + isWifiAvailable +
                    ",is4GAvailable:" + is4GAvailable + ",isAuxi:" + isAuxi + ",isVpnAvailable:" + presenter.accEnabled);

            // Package filtering is used only when it was requested and acceleration is on. Each
            // key hashes the device id with the current time, so every run gets fresh keys, and
            // the extra text keeps the mobile key apart from the main one.
            if (this.usePackageFilter && presenter.accEnabled) {
                config.isUsePackageFilter = true;
                config.clientkey = (PhoneUtil.getDeviceId() + String.valueOf(System.currentTimeMillis())).hashCode();
                config.mobileClientkey = (PhoneUtil.getDeviceId() + "mobile" + String.valueOf(System.currentTimeMillis())).hashCode();
                presenter.packageFilterInUse = true;
            }
            Logger.logDebug("mIsUsePackageFilter:" + presenter.packageFilterInUse);

            // These masks change info.dtType, which later becomes originDtType and is given to
            // isDualNetAvailable; the availability booleans above were read before masking and
            // keep the original values.
            if (VpnStaticVariable.sIs4gMode && !presenter.diagnoseStarted) {
                info.dtType = info.dtType & ~NetworkUtil.DT_WIFI;
            }
            if (!"10.2.0.1".equals(info.vpnIp)) {
                info.dtType = info.dtType & ~NetworkUtil.DT_VPN;
            }

            int res = 0;
            presenter.diagnoseStarted = false;
            if (!presenter.diagnoseStarted) {
                // A single negotiation retry; this count is subtracted from the time budget when
                // timeoutMills is computed.
                config.negRetryTimes = 1;
            } else {
                String[] args = Config.readConfig("DualSendInterval", "1_2_10").split("_");
                config.negRetryTimes = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(args, 1, ""), 2);
                sock = NetComm.getFd(500);
                res = AccSpeedState.getInstance().bindFd(sock);
                if (res != 0) {
                    res = AccSpeedState.getInstance().bindFd(sock);//再次绑定下
                }
                if (presenter.sendFd < 1) {
                    presenter.sendFd = NetComm.getFd(500);
                }
                config.mobileSockfd = presenter.sendFd;
                config.mobileSpeedIp = presenter.accConfig.getSpeedIp();
                config.mobileSpeedport = presenter.accConfig.getSpeedPort();
                config.mobilePushIp = presenter.accConfig.getSpeedIp();
                config.mobilePushport = presenter.accConfig.getSpeedPort();
                Logger.logWarn(";mIsDoubleSend:" + presenter.diagnoseStarted + ", res:" + res + ", mProtectedFd:" + sock);
            }

            config.originDtType = info.dtType;
            if (presenter.isDualNetAvailable(config, info)) {
                // recvFd is created once and kept on the presenter; a value below 1 means no
                // descriptor yet.
                if (presenter.recvFd < 1) {
                    presenter.recvFd = NetComm.getFd(500);
                }
                String mobileSpeedIp = AccelerateManager.getInstance().diagnoseBindFd(presenter.accConfig.getSpeedDomain());
                Logger.logDebug("speedSvrDomain:" + presenter.accConfig.getSpeedDomain() + ",mobileSpeedIp:" + mobileSpeedIp);
                int proxyState = AccelerateManager.getInstance().bindFd(presenter.recvFd);
                // Mobile availability is read again here, after binding, instead of reusing
                // is4GAvailable.
                boolean is4GAvailable_ = NetworkUtil.checkDtTypeAvailable(NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext()).dtType, NetworkUtil.DT_MOBILE);
                Logger.logDebug(";is4GAvailable_ = " + is4GAvailable_ + ";res = " + proxyState);
                // Since && binds tighter than ||, this reads as: ((mobile up and not mode 11) or
                // (no acceleration, auxiliary Wi-Fi and mode 11)) with Wi-Fi up, or else a special
                // acceleration mode. Only then does the mobile leg use recvFd and the resolved IP;
                // otherwise recvFd is unbound.
                if (((is4GAvailable_ && 11 != VpnStaticVariable.sUIClickMode)
                        || (!presenter.accEnabled && isAuxi && 11 == VpnStaticVariable.sUIClickMode))
                        && isWifiAvailable
                        || AccModeManager.isSpecialAccMode(VpnStaticVariable.sUIClickMode)) {
                    config.mobileSockfd = presenter.recvFd;
                    config.mobileSpeedIp = mobileSpeedIp;
                    config.mobileSpeedport = presenter.accConfig.getSpeedPort();
                    config.mobilePushIp = mobileSpeedIp;
                    config.mobilePushport = presenter.accConfig.getSpeedPort();
                    Logger.logWarn(";mobileSpeedIp = " + mobileSpeedIp);
                } else if (presenter.recvFd > 0) {
                    AccelerateManager.getInstance().unbindFd(presenter.recvFd);
                }
            }

            if (presenter.sendFd < 1) {
                presenter.sendFd = NetComm.getFd(500);
                Logger.logWarn("LRCConfig recreate fd:" + presenter.sendFd);
            }
            config.isDebugMode = presenter.diagnoseStarted;
            config.sockfd = presenter.diagnoseStarted ? sock : presenter.sendFd;
            config.speedIp = presenter.accConfig.getSpeedIp();
            config.speedport = presenter.accConfig.getSpeedPort();
            config.pushIp = presenter.accConfig.getSpeedIp();
            config.pushport = presenter.accConfig.getSpeedPort();
            config.sendInterval = SrConfig.getSendInterval();
            config.sendLen = SrConfig.getSendLen();
            config.recvLen = SrConfig.getRecvLen();
            config.pushLen = SrConfig.getPushLen();
            config.pushIntv = SrConfig.getPushInterval();
            config.svrTimerPostpone = 0.6f;
            int costTime = (int) (System.currentTimeMillis() - startTime);
            // Setup time counts as at least 500 ms in the budget below.
            if (costTime < 500) {
                costTime = 500;
            }

            config.negSingleTimeoutMills = DiagnosePresenter.retryIntervalMs;
            config.waitingMills = DiagnosePresenter.defaultTimeoutMs;
            // The test length is whatever remains of the total diagnose time after setup, retries
            // and the final wait. For example, 30000 total, 800 setup, one 1000 retry and 2000
            // waiting leave 26200.
            config.timeoutMills = DiagnosePresenter.diagnoseTimeMs - costTime - config.negRetryTimes * config.negSingleTimeoutMills - config.waitingMills;
            // A push interval of 0 falls back to 30 pushes. Otherwise pushes fill the test length,
            // each spaced by the interval plus the 0.6 postpone: 26200 / (100 + 0.6) truncates to
            // 260.
            config.pushTimes = (config.pushIntv == 0) ? 30 : (int) (config.timeoutMills / (config.pushIntv + config.svrTimerPostpone));
            config.highDelayStd = presenter.accConfig.getKPLValue().getHighDelay();
            config.upLossRateMaxStd = presenter.accConfig.getKPLValue().getUpLossRateMax();
            config.upHighDelayRateMaxStd = presenter.accConfig.getKPLValue().getUpHighDelayRateMax();
            // The secondary path's high-delay rate limit defaults to the main one and is replaced
            // by the Bluetooth limit when acceleration is on with UI type 5.
            config.upViceHighDelayRateMaxStd = presenter.accConfig.getKPLValue().getUpHighDelayRateMax();
            if (VpnStaticVariable.sIsAcc && 5 == VpnStaticVariable.sUIAccType) {
                config.upViceHighDelayRateMaxStd = presenter.accConfig.getKPLValue().getBluetoothHighDelayRateMax();
            }
            config.pushLossRateMaxStd = presenter.accConfig.getKPLValue().getPushLossRateMax();

            config.wifiDelayOffset = wifiDelayOffset;
            config.mobileDelayOffset = mobileDelayOffset;
            Logger.logDebug("LRCConfig:" + config +
                    ";is4GAvailable = " + is4GAvailable + ";isWifiAvailable = " + isWifiAvailable + "; isVpnAvailable = " + presenter.accEnabled);

            // Only a nonzero return is reported, and the code goes to reportError unchanged.
            res = UdpQualityTester.startUdpLoop(config);
            if (res != 0) {
                presenter.reportError(res);
            }
            Logger.logDebug("LRCConfig suss:" + res);
        } catch (Throwable e) {
            Logger.logFatal("LRCConfig exception:" + e.getMessage());
            presenter.reportError(-5);
        } finally {
            // Only sock is closed here; sendFd and recvFd stay open on the presenter for later
            // runs. A sock of 0 means none was obtained.
            if (sock > 0) {
                NetComm.closeFd(sock);
            }
        }
    }
}
