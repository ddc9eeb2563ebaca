/*
 * Reports a network change for one app, built from the old and new net and dt types given to the
 * constructor, the current and previous ping values, the mobile multiset id, and the set and proxy
 * ids. Each run shifts the ping values so that the next report's previous value is this report's
 * value. Any exception during the report is caught and logged at debug level, so a failed report
 * never reaches the thread running this task.
 */
package com.tencent.mocmna.service;

import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccReportUtils;
import unnamed.Logger;

class NetChangeReporter implements Runnable {
    final AccSpeedService service;
    final int oldNetType;
    final int oldDtType;
    final int newNetType;
    final int newDtType;
    final String appId;
    final String extraInfo;

    NetChangeReporter(AccSpeedService service,
                      int oldNetType, int oldDtType,
                      int newNetType, int newDtType, String appId, String extraInfo) {
        this.service = service;
        this.oldNetType = oldNetType;
        this.oldDtType = oldDtType;
        this.newNetType = newNetType;
        this.newDtType = newDtType;
        this.appId = appId;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        Logger.logWarn("reportNetChangeEvent");
        try {
            int mobileMutisetId = DeviceInfoManager.getInstance().getMobileMutisetId();
            String[] setAndProxyId = AccReportUtils.getSetAndProxyIds();
            // Index 2 of getSetAndProxyIds is stored as lastPingValue before reporting; if
            // reportNetChange throws, lastPingValue keeps the new value but previousPingValue is
            // not shifted.
            service.lastPingValue = setAndProxyId[2];
            String pvpStartTime = ReportEntity.sPvpStartTime;
            // Outside a game the pvp start time is sent as "-1000" in place of sPvpStartTime.
            if (VpnStaticVariable.sIsInGame == false) {
                pvpStartTime = "-1000";
            }
            MnaReportHelper.reportNetChange(ReportEntity.sStartTime,
                    ReportEntity.sAccStartTime,
                    pvpStartTime,
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(oldNetType),
                    String.valueOf(oldDtType),
                    String.valueOf(service.previousPingValue),
                    String.valueOf(service.lastPingValue),
                    String.valueOf(newNetType),
                    String.valueOf(newDtType),
                    String.valueOf(mobileMutisetId),
                    setAndProxyId[0],
                    setAndProxyId[1],appId, extraInfo);
            // Done after reporting, so the next report's previous value is this report's ping
            // value. For example, ping "35" now is sent as the previous value next time.
            service.previousPingValue = service.lastPingValue;
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }
    }
}
