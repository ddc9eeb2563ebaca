/*
 * Runnable that, when it runs, logs the acceleration state and sends a start-acceleration report
 * with result "100". It reports only if acceleration has not succeeded and a real acceleration
 * type was chosen. Every input is read from the fragment's fields and ReportEntity's static fields
 * at run time, so the report shows their values when the task fires, not when it was created.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.report.ReportEntity;

import unnamed.AccReportUtils;
import unnamed.EventReporter;
import unnamed.Logger;

class AccTimeoutTask implements Runnable {

    final AccelerateFragment fragment;

    AccTimeoutTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.logWarn("delayReport mIntentVpn == null:" + (fragment.vpnPrepareIntent == null) + ",mHasAccSuccess:" + fragment.isAcc + ",mRealAccType:" + fragment.realAccType);
        // A realAccType of -1 skips the report, and so does a fragment already marked isAcc.
        if ((!fragment.isAcc) && (fragment.realAccType != -1)) {
            ReportEntity.sAccSpeedMode = String.valueOf(fragment.uiAccType);
            // The first two elements of this array are passed as the set id and the proxy id.
            String[] accAndProxy = AccReportUtils.getSetAndProxyIds();
            EventReporter.reportStartAccSpeed(fragment.currentApp.appId, ReportEntity.sAccSpeedMode, "100",
                    String.valueOf(ReportEntity.sSpeedErrcode), ReportEntity.sAccStartTime, ReportEntity.sSpeedIp,
                    accAndProxy[0], accAndProxy[1], ReportEntity.sGetErrno,
                    ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode,
                    "0", "0", "0",ReportEntity.iplistCnt ,ReportEntity.sSpeedTestFdBindFailed,
                    AccReportUtils.getBluetoothInfo(fragment.uiAccType), "-1000");
        }
    }
}
