/*
 * Turns the report of the finished UDP quality loop into a GameDiagResult and posts it for
 * display. Failures are detected first; a valid report has its counts, rates and thresholds copied
 * across and graded overall, for the main path and for the redundant path. After grading, recvFd
 * is unbound when present, and the result goes to presenter.saveLogForHttp. It is then posted
 * through DiagnosisResultNotifier.
 */
package com.tencent.mocmna.mvp.diagonse;

import unnamed.AccelerateManager;
import unnamed.GameDiagResult;
import unnamed.Logger;
import unnamed.UdpQualityTester;

class DiagnosisResultTask implements Runnable {
    final DiagnosePresenter presenter;
    final int clickMode;

    DiagnosisResultTask(DiagnosePresenter presenter, int mode) {
        super();
        this.presenter = presenter;
        this.clickMode = mode;
    }

    @Override
    public void run() {
        try {
            UdpQualityTester.QualityReport qLog = UdpQualityTester.buildReport();
            GameDiagResult res = new GameDiagResult();
            // Dual-tunnel comes from presenter.hasAllFlags on recvFlags, which CloudConfigTask
            // resets to 0 before each run.
            res.isDualTunnel = presenter.hasAllFlags(presenter.recvFlags);
            res.reserved = clickMode;
            // Failure checks run in order: a missing report gives -3, then no game packets sent
            // gives -1, then no push packets gives -2. Only a report passing all three is graded.
            if (null == qLog) {
                res.summaryType = -3;
                res.summaryDesc = "测试失败，上下行包异常";
                res.summaryHtmlColor = "#f3595b";
                Logger.logFatal("Diagnosis result: 自动测试失败: 上下行包异常");
            } else if (qLog.gameSendCount <= 0) {
                res.summaryType = -1;
                res.summaryDesc = "测试失败，无法进行发包操作";
                res.summaryHtmlColor = "#f3595b";
                Logger.logFatal("Diagnosis result: 自动测试失败：无法进行发包操作");
            } else if (qLog.pushSendCount <= 0) {
                res.summaryType = -2;
                res.summaryDesc = "测试失败，收包异常";
                res.summaryHtmlColor = "#f3595b";
                Logger.logFatal("Diagnosis result: 自动测试失败：push包协商失败");
            } else {
                res.detailResult = qLog.getReportText(res.isDualTunnel);
                res.upAvgDelay = qLog.avgDelay;
                res.upPacks = qLog.gameSendCount;
                res.upLossPacks = qLog.gameLossCount;
                res.upHighPacks = qLog.highDelayCount;
                res.upLossRate = qLog.lossRate;
                res.upHighRate = qLog.highDelayRate;
                res.pushPacks = qLog.pushSendCount;
                res.pushLossPacks = qLog.pushLossCount;
                res.pushLossRate = qLog.pushLossRate;
                res.highDelayStd = qLog.standardDelay;
                res.upHighRateThreshold1 = qLog.highDelayRateStandard;
                // The second threshold is one point above the first, e.g. 5.0 gives 6.0.
                res.upHighRateThreshold2 = res.upHighRateThreshold1 + 1.0;
                res.upLossRateMax = qLog.lossRateStandard;
                res.pushLossRateMax = qLog.pushLossRateStandard;
                res.reservedValue = qLog.mobileHighDelayRateStandard;

                res.upMainHighDelayCount = qLog.firstPkgHighDelayCount;
                res.upMainLossCount = qLog.firstPkgLossCount;
                res.pushMainLossCount = qLog.pushFirstLossCount;

                res.upRddHighDelayCount = qLog.redundantHighDelayCount;
                res.upRddLossCount = qLog.redundantLossCount;
                res.pushRddLossCount = qLog.pushRedundantLossCount;

                res.upMainDelayAvg = qLog.firstPkgAvgDelay;
                res.upRddDelayAvg = qLog.redundantAvgDelay;

                // Rates are scaled by 100 before being compared with the thresholds, and equality
                // counts as stable. A high-delay rate of 0.05 against 5.0, with a loss of 0.01
                // against 2.0, gives stable.
                if (Double.compare(res.upHighRate * 100.d, res.upHighRateThreshold1) <= 0 &&
                        Double.compare(res.upLossRate * 100.d, res.upLossRateMax) <= 0) {
                    res.summaryDesc = "稳定";
                    res.summaryHtmlColor = "#29d4f4";
                } else {
                    res.summaryDesc = "不稳定";
                    res.summaryHtmlColor = "#f3595b";
                }

                res.upMainLossRate = qLog.firstPkgLossRate;
                res.upMainHighDelayRate = qLog.firstPkgHighDelayRate;
                res.pushMainLossRate = qLog.pushFirstLossRate;

                // The main path is graded from first-packet rates against the same two thresholds.
                if (Double.compare(res.upMainHighDelayRate * 100.d, res.upHighRateThreshold1) <= 0 &&
                        Double.compare(res.upMainLossRate * 100.d, res.upLossRateMax) <= 0) {
                    res.mainSummaryDesc = "Wi-Fi稳定";
                    res.mainSummaryHtmlColor = "#29d4f4";
                } else {
                    res.mainSummaryDesc = "Wi-Fi不稳定";
                    res.mainSummaryHtmlColor = "#f3595b";
                }

                res.upRddLossRate = qLog.redundantLossRate;
                res.upRddHighDelayRate = qLog.redundantHighDelayRate;
                res.pushRddLossRate = qLog.pushRedundantLossRate;

                // The redundant path uses the mobile high-delay threshold, copied into
                // reservedValue, but shares the main loss threshold.
                if (Double.compare(res.upRddHighDelayRate * 100.d, res.reservedValue) <= 0 &&
                        Double.compare(res.upRddLossRate * 100.d, res.upLossRateMax) <= 0) {
                    res.minorSummaryDesc = "4G稳定";
                    res.minorSummaryHtmlColor = "#29d4f4";
                } else {
                    res.minorSummaryDesc = "4G不稳定";
                    res.minorSummaryHtmlColor = "#f3595b";
                }
                // These flags use strict greater-than, so a value exactly at its threshold is
                // neither flagged nor graded unstable; the fields are left untouched when within
                // range.
                if (res.upAvgDelay > res.highDelayStd) {
                    res.avgDelayType = 1;
                }
                if (res.upLossRate * 100.0 > res.upLossRateMax) {
                    res.upLossType = 1;
                }
                if (res.upHighRate * 100.0 > res.upHighRateThreshold1) {
                    res.upHighType = 1;
                }
                if (res.pushLossRate * 100.0 > res.pushLossRateMax) {
                    res.pushLossType = 1;
                }
            }
            // The receive fd is unbound only when one has been created.
            if (presenter.recvFd > 0) {
                AccelerateManager.getInstance().unbindFd(presenter.recvFd);
            }
            // Runs for failure results as well, so those are saved and posted too.
            presenter.saveLogForHttp(res);
            Logger.logWarn("LRCConfig: " + res.toString());
            presenter.post(new DiagnosisResultNotifier(this, res));
        } catch (Throwable ignored) {
        }
    }
}
