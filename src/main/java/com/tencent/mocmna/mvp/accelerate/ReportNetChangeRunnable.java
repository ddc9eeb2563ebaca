package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccReportUtils;
import unnamed.Logger;

class ReportNetChangeRunnable implements Runnable {

    final AccelerationPresenter owner;
    final int firstValue;
    final int secondValue;
    final int thirdValue;
    final int fourthValue;

    ReportNetChangeRunnable(AccelerationPresenter presenter, int first, int second, int third, int fourth) {
        this.owner = presenter;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
        this.fourthValue = fourth;
    }

    @Override
    public void run() {

        Logger.logWarn("reportNetChangeEvent");
        int mobileMultisetId = DeviceInfoManager.getInstance().getMobileMutisetId();
        // infos must hold at least two entries; indexes 0 and 1 are read below.
        String[] infos = AccReportUtils.getSetAndProxyIds();
        String pvpTime = ReportEntity.sPvpStartTime;
        if (!VpnStaticVariable.sIsInGame) {
            // Replaced even when sPvpStartTime is set, whenever sIsInGame is false.
            pvpTime = "-1000";
        }
        MnaReportHelper.reportNetChange(
                ReportEntity.sStartTime,
                ReportEntity.sAccStartTime,
                pvpTime,
                String.valueOf(System.currentTimeMillis()),
                String.valueOf(firstValue),
                String.valueOf(secondValue),
                String.valueOf(owner.errorCodeFirst),
                String.valueOf(owner.errorCodeSecond),
                String.valueOf(thirdValue),
                String.valueOf(fourthValue),
                String.valueOf(mobileMultisetId),
                infos[0],
                infos[1],
                "",
                "");
        // Shifts the current code into the previous slot after reporting. For example, first 3 and
        // second 5 reports 3 and 5, then first becomes 5.
        owner.errorCodeFirst = owner.errorCodeSecond;
    }
}
