/*
 * Answers the device and network queries of PerfInfoProvider for an AccResultView by delegating
 * each call to PerfUtil, Build, WifiManagerWrapper, MobileUtil or WifiUtil, keeping no figures of
 * its own. subscribe does nothing, and unsubscribe calls the inherited release.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.os.Build;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.network.MobileUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mna.utils.performance.MemInfo;
import com.tencent.mna.utils.performance.PerfUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.BasePresenterImpl;

public class PerfInfoPresenter extends BasePresenterImpl<DiagnoseContract.AccResultView> implements DiagnoseContract.PerfInfoProvider {


    @Override
    public void unsubscribe() {
        release();
    }

    public PerfInfoPresenter(DiagnoseContract.AccResultView view) {
        super(view);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void refreshTimestamp() {
        String timestamp = String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取cpu占用率
     */
    @Override
    public double getCpuUsage() {
        // The application context is used, so these lookups don't depend on an activity being
        // attached.
        return PerfUtil.getCpuUsage(MnaContext.INSTANCE.getApplicationContext());
    }

    /**
     * 可用内存和总内存
     */
    @Override
    public MemInfo getMemInfo() {
        return PerfUtil.getTotalAndFreeMemory(MnaContext.INSTANCE.getApplicationContext());
    }

    @Override
    public long getUploadBytes() {
        return PerfUtil.getUploadBytes();
    }

    @Override
    public long getDownloadBytes() {
        return PerfUtil.getDownloadBytes();
    }

    @Override
    public double getDownloadRate(long diff, long interval) {
        // Both arguments pass through unchanged, so their units are whatever PerfUtil expects.
        return PerfUtil.getDownloadRate(diff, interval);
    }

    @Override
    public double getUploadRate(long diff, long diffSec) {
        return PerfUtil.getUploadRate(diff, diffSec);
    }

    /**
     * 手机机型
     */
    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * android 版本号
     */
    @Override
    public String getOsVersion() {
        // Example: release "9" with SDK_INT 28 gives "9(SDK 28)".
        return Build.VERSION.RELEASE + "(SDK " + (Build.VERSION.SDK_INT) + ")";
    }

    @Override
    public int getWifiSignalLevel() {
        // Adds 1 to the wrapper's level, e.g. 2 becomes 3; getMobileSignalLevel applies no such
        // offset.
        return WifiManagerWrapper.Companion.getInstance().getSignalLevel() + 1;
    }

    @Override
    public int getMobileSignalLevel() {
        return MobileUtil.getSignalLevel();
    }

    @Override
    public int getTerminalCount() {
        // Returns WifiUtil's cached count as is.
        return WifiUtil.getCachedTerminalCount();
    }
}
