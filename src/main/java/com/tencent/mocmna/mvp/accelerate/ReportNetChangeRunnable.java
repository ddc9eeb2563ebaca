/*
 * Sends one network-change report. It combines the captured old and new net and dt types with
 * session start times, the owner's previous and current set ids, the SIM's multiset id, and the
 * set and proxy ids from AccReportUtils.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccReportUtils;
import unnamed.Logger;

class ReportNetChangeRunnable implements Runnable {

    final AccelerationPresenter owner;
    /**
     * Old and new net and dt types are fixed at construction, so the report describes the change
     * as seen when it was queued.
     */
    final int lastNetType;
    final int netType;
    final int lastDtType;
    final int dtType;

    ReportNetChangeRunnable(AccelerationPresenter presenter, int lastNetType, int netType, int lastDtType, int dtType) {
        this.owner = presenter;
        this.lastNetType = lastNetType;
        this.netType = netType;
        this.lastDtType = lastDtType;
        this.dtType = dtType;
    }

    @Override
    public void run() {

        Logger.logWarn("reportNetChangeEvent");
        int mobileMultisetId = DeviceInfoManager.getInstance().getMobileMutisetId();
        // Only the first two entries are sent, so the array must hold at least two.
        String[] infos = AccReportUtils.getSetAndProxyIds();
        String pvpTime = ReportEntity.sPvpStartTime;
        // Outside a game, the PVP time is sent as "-1000" whatever sPvpStartTime holds.
        if (!VpnStaticVariable.sIsInGame) {
            pvpTime = "-1000";
        }
        MnaReportHelper.reportNetChange(
                ReportEntity.sStartTime,
                ReportEntity.sAccStartTime,
                pvpTime,
                String.valueOf(System.currentTimeMillis()),
                String.valueOf(lastNetType),
                String.valueOf(netType),
                String.valueOf(owner.previousSetId),
                String.valueOf(owner.currentSetId),
                String.valueOf(lastDtType),
                String.valueOf(dtType),
                String.valueOf(mobileMultisetId),
                infos[0],
                infos[1],
                "",
                "");
        // Shifts the current set id into the previous slot after reporting. For example, previous
        // 3 and current 5 reports 3 and 5, then previous becomes 5.
        owner.previousSetId = owner.currentSetId;
    }
}
