/*
 * Applies a passed upload bandwidth check to the screen-recorder activity, reached through
 * SpeedTestCallback's parentTask. It publishes the rate and message to VpnStaticVariable, shows a
 * green result with no retry action, reports the result with the CPU name, and records the check
 * time in Config. It then calls createScreenCapture on the activity, so in this path capture setup
 * follows a passing check. Finally it marks detection finished and refreshes the UI for the task's
 * network type.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.performance.PerfUtil;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.R;

/**
 * 带宽检测成功后的任务。
 */
class BandwidthCheckSuccessTask implements Runnable {
    final SpeedTestCallback owner;

    BandwidthCheckSuccessTask(SpeedTestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Uses the same CPU name fallback as the failure task: Build.HARDWARE when PerfUtil
        // returns null or an empty string.
        String cpuPt = PerfUtil.getCpuName();
        String cpuName = "";
        if (cpuPt == null || cpuPt.length() <= 0) {
            cpuName = Build.HARDWARE;
        } else {
            cpuName = cpuPt;
        }

        VpnStaticVariable.sBandWidthCheckResult = owner.parentTask.activity.bandwidthResult;
        VpnStaticVariable.sRecordEnvironmentResult = "上行带宽速率 " + owner.parentTask.activity.bandwidthResult + "MB/s(标准:" + owner.parentTask.activity.bandCheckLimit + "MB/s)";

        owner.parentTask.activity.mBandwidthDetect.setText("上行带宽速率 " + owner.parentTask.activity.bandwidthResult + "MB/s(标准:" + owner.parentTask.activity.bandCheckLimit + "MB/s)");
        // Resetting the counter gives a later failure two immediate retries again before the
        // 30-second wait in RetryClickListener applies.
        owner.parentTask.activity.reBandwidthCheckTimes = 0;
        owner.parentTask.activity.mLoading.setVisibility(View.GONE);
        // Drops any retry listener left by an earlier failure, so tapping the row no longer
        // restarts the check.
        owner.parentTask.activity.mBandwidthDetect.setOnClickListener(null);
        MnaReportHelper.reportScreenRecordInfo("record_userinfo", ReportEntity.sGameAppid, "-1000", "-1000", "bandwidth_上行带宽速率 " + owner.parentTask.activity.bandwidthResult + "MB/s(标准:" + owner.parentTask.activity.bandCheckLimit + "MB/s),cpuName_" + cpuName, "0");
        Drawable bandwidthDetectDrawable = owner.parentTask.activity.getDrawable(R.drawable.bandwidth_detection_ok);
        // Only a left drawable is set; passing null on the right clears the retry icon that the
        // failure task puts there.
        owner.parentTask.activity.mBandwidthDetect.setCompoundDrawables(owner.parentTask.activity.getHandledDrawable(bandwidthDetectDrawable), null, null, null);
        owner.parentTask.activity.mBandwidthDetectResult.setText("满足录制要求，请放心使用录制功能");

        // Stores the time of this passing check; the failure task writes 0 to the same key.
        Config.writeConfig("bandCheckTime", System.currentTimeMillis());
        owner.parentTask.activity.createScreenCapture();
        owner.parentTask.activity.mBandwidthDetectResult.setVisibility(View.VISIBLE);
        owner.parentTask.activity.mAlterMsg.setVisibility(View.GONE);
        owner.parentTask.activity.bandwidthDetectHasFinished = true;
        owner.parentTask.activity.updateUIStatus(owner.parentTask.netType);
    }
}
