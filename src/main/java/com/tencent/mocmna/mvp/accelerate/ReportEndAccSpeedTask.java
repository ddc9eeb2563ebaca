/*
 * Sends the end-of-acceleration speed report and then resets the shared ReportEntity session
 * fields. The accumulated normal value is split into chunks, and one report is sent per chunk.
 * Each chunk gets an end time spread evenly across the PvP time window, and the last chunk uses
 * the acceleration stop time. Any exception is caught and logged, and in that case the reset at
 * the end does not run.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.report.ReportEntity;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.List;

import unnamed.AccNormalReporter;
import unnamed.AccReportUtils;
import unnamed.EventReporter;
import unnamed.Logger;

class ReportEndAccSpeedTask implements Runnable {
    final AccelerateFragment fragment;

    ReportEndAccSpeedTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // A sVpnStop of "0" makes the stop time the current Unix time in seconds. Otherwise an
            // earlier sAccStopTime is kept.
            if ("0".equals(ReportEntity.sVpnStop)) {
                long currentTime = System.currentTimeMillis() / 1000L;
                ReportEntity.sAccStopTime = String.valueOf(currentTime);
            }

            boolean isInGame = VpnStaticVariable.sIsInGame;
            // Only an in-game session rebuilds sNormalValue from the post and before delay lists.
            // Outside a game, the existing value is chunked as is.
            if (isInGame) {
                AccReportUtils.updateReportCounters();

                List postDelay = ReportEntity.sSpeedPostDelayList;
                List beforeDelay = ReportEntity.sSpeedBeforeDelayList;
                ReportEntity.sNormalValue = AccNormalReporter.joinChannelPairs(
                        postDelay, beforeDelay, postDelay, false);
            }

            // Chunking is done by AccReportUtils.splitIntoChunks, and the number of chunks sets
            // the number of reports sent.
            List<String> normalValueList = AccReportUtils.splitIntoChunks(
                    ReportEntity.sNormalValue);
            String logMsg = "reportEndAccSpeed normalValueList.size:" + normalValueList.size()
                    + "," + ReportEntity.sNormalValue;
            Logger.logDebug(logMsg);

            if (normalValueList != null && normalValueList.size() > 0) {
                String pvpStartTimeStr = ReportEntity.sPvpStartTime;
                // Long.valueOf throws NumberFormatException on a non-numeric time. The catch below
                // then skips both the reports and the reset.
                long pvpStartTime = Long.valueOf(pvpStartTimeStr);
                String pvpEndTimeStr = ReportEntity.sPvpEndTime;
                long pvpEndTime = Long.valueOf(pvpEndTimeStr);
                int listSize = normalValueList.size();
                // Integer division spreads the window evenly. For example, a start of 1000, an end
                // of 1600 and 3 chunks give an interval of 200.
                long timeInterval = (pvpEndTime - pvpStartTime) / listSize;

                for (int i = 0; i < listSize; i++) {
                    String endAccTime = "";
                    int lastIndex = listSize - 1;

                    // Continuing that example, chunk 0 ends at 1200 and chunk 1 at 1400, while the
                    // last chunk uses sAccStopTime instead of 1600.
                    if (i < lastIndex) {
                        long offsetTime = (long) i + 1;
                        long calculatedTime = offsetTime * timeInterval;
                        long totalTime = pvpStartTime + calculatedTime;
                        endAccTime = String.valueOf(totalTime);
                    } else {
                        endAccTime = ReportEntity.sAccStopTime;
                    }

                    String startTime = ReportEntity.sStartTime;
                    String accSwitchModeProcess = ReportEntity.sAccSwitchModeProcess;
                    String accStartTime = ReportEntity.sAccStartTime;
                    String packageName = fragment.currentApp.packageName;
                    String vpnStop = ReportEntity.sVpnStop;
                    boolean isInGameFlag = VpnStaticVariable.sIsInGame;
                    String pvpStartTimeValue = ReportEntity.sPvpStartTime;
                    String wifiPacket = ReportEntity.sWifi_packet;
                    String g4Packet = ReportEntity.s4g_packet;
                    String normalValue = normalValueList.get(i);
                    String speedIp = ReportEntity.sSpeedIp;

                    // Every chunk repeats the same session fields. Only endAccTime and normalValue
                    // differ between reports.
                    EventReporter.reportEndAccSpeed(
                            startTime,
                            accSwitchModeProcess,
                            accStartTime,
                            packageName,
                            endAccTime,
                            vpnStop,
                            "0",
                            true,
                            true,
                            isInGameFlag,
                            pvpStartTimeValue,
                            "-1000",
                            wifiPacket,
                            g4Packet,
                            normalValue,
                            speedIp
                    );

                    // Set to "0" after each report, so from the second chunk on the shared field
                    // reads "0".
                    ReportEntity.sIsAccFromApp = "0";
                }

                // Runs only when at least one chunk was reported, so the next session starts from
                // the current speed mode.
                ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;
            }

            // These resets run only if no exception occurred above. Both delay lists are emptied,
            // so the next in-game report starts from fresh samples.
            ReportEntity.sVpnStop = "-1000";
            ReportEntity.sAccStartTime = "-1000";
            ReportEntity.sPvpStartTime = "-1000";
            ReportEntity.sSpeedPostDelayList.clear();
            ReportEntity.sSpeedBeforeDelayList.clear();
            VpnStaticVariable.sIsInGame = false;

        } catch (Exception e) {
            String errorMsg = e.getMessage();
            Logger.logWarn("reportEndAccSpeed exception:" + errorMsg);
        }
    }
}
