/*
 * Groups the interfaces that tie the diagnose screen together: a provider of device and network
 * figures with its result view, the speed-test view callbacks, the presenter that drives the test
 * and the model behind it. Implementations talk only through these types, so any class that
 * honours each call can stand in for a view. PerfInfoPresenter, bound to AccResultView, is the
 * shown PerfInfoProvider.
 */
package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.utils.performance.MemInfo;
import com.tencent.mocmna.mvp.BaseView;
import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenter;

import unnamed.DiagnosisInfo;
import unnamed.GameDiagResult;

public interface DiagnoseContract {


    interface PerfInfoProvider extends BasePresenter {

        void refreshTimestamp();

        /**
         * 获取cpu占用率
         */
        double getCpuUsage();

        /**
         * 可用内存和总内存
         */
        MemInfo getMemInfo();

        long getUploadBytes();

        long getDownloadBytes();

        /**
         * PerfInfoPresenter hands both arguments unchanged to PerfUtil.getDownloadRate, and
         * getUploadRate does the same with PerfUtil.getUploadRate.
         */
        double getDownloadRate(long diff, long interval);

        double getUploadRate(long diff, long diffSec);

        /**
         * 手机机型
         */
        String getDeviceModel();

        /**
         * android 版本号
         */
        String getOsVersion();

        /**
         * wifi信号强度
         */
        int getWifiSignalLevel();

        /**
         * PerfInfoPresenter returns MobileUtil's level as is, whereas its getWifiSignalLevel adds
         * 1 to the wrapper's value.
         */
        int getMobileSignalLevel();

        int getTerminalCount();

    }

    interface AccResultView extends BaseView {

        void showCloudResult(DiagnosisInfo info, AccConfigFromCloud accConfigFromCloud);

        void showDetail(int type, int index, String txt, boolean result);

        void onDiagnoseStatus(int step);

        void hideLoading();

        void showEmpty();
    }


    interface DiagnoseCallback extends BaseView {

        void showWifiDiagnosis(DiagnosisInfo routerInfo);

        void showMobileDiagnosis(DiagnosisInfo diagnosisInfo);

        String getGameAppId();

        void resetUi();

        void showMessage(String code);

        void stopUpdate();

        void onStartDiagnoseResult(int code);

        void setResultText(String text);

        /**
         * Whole seconds of diagnoseTimeMs already elapsed, truncated, as ProgressUpdater computes
         * them; e.g. 18999 ms elapsed gives 18.
         */
        void updateElapsedTime(int elapseSeconds);

        void addPushDelay(int seqId, int delay, int lastUpdatePackets);

        void addDelay1(int seqId, int delay);

        void addDelay2(int seqId, int delay);

        void addPushDataDelay(int seqId, int delay, int lastUpdatePackets);

        void onNetworkTypeChanged(boolean wifi, boolean mobile, boolean others);

        void onSpeedResult(GameDiagResult gameDiagResult);

        /**
         * ProgressUpdater passes the share of diagnoseTimeMs already elapsed as a whole percent,
         * raised to 0 when negative, and calls updateElapsedTime right after.
         */
        void updateProgress(int percent);

        void hideProgress();

        void onResumeUpdate();

        void updateUiAfterNetChange();

        void setLimitLine(int max);

        void setUsePackageFilter(boolean usePackageFilter);

        /** Whether the device diagnosis passed (its flag is 0). */
        void setShowFlag(boolean passed);

        void restartVpnView();

        void setAccelerating(boolean isAccelerating);

        void showTitle(String title);

        void hideTips();
    }

    /**
     * The diagnose screen's presenter (DiagnosePresenter).
     */
    interface Presenter extends BasePresenter {
        void onDetach();

        /**
         * DiagnoseTimerTask calls this from its Timer thread each time it runs while the fragment
         * is active.
         */
        void onViewCreated();

        /** Ends the running speed test; clickMode 0 marks a natural expiry. */
        void onTimeout(int clickMode);

        void updateResult(DiagnosisInfo diagnosisInfo, AccConfigFromCloud config);

        /**
         * Takes the same four values AppSelectListener stores on the fragment when a game is
         * picked: wifiDelayOffset, mobileDelayOffset, gameAppId and usePackageFilter.
         */
        void startTest(int wifiDelayOffset, int mobileDelayOffset, String appId, boolean usePackageFilter);
    }

    /**
     * Device figures for the diagnose presenter (DiagnoseModel).
     */
    interface Model extends BaseModel {
        void init();

        void release();

        long getTxBytes();

        long getRxBytes();

        MemInfo getMemInfo();

        /** Bytes per second sent since startBytes was read at startMillis. */
        double getTxTraffic(long startBytes, long startMillis);

        /** Bytes per second received since startBytes was read at startMillis. */
        double getRxTraffic(long startBytes, long startMillis);

        String getStatusText();

        String getDetailText();
    }
}
