/*
 * Runs after an upload bandwidth check fails and turns the screen-recorder activity's bandwidth
 * row into a red warning with a retry icon. It reaches the activity through SpeedTestCallback's
 * parentTask and reports the measured rate, the required limit and the CPU name. It also publishes
 * the same rate and message into VpnStaticVariable. It then installs a RetryClickListener, clears
 * the stored check time, and marks detection finished so that retry clicks are accepted.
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
 * 带宽检测失败后的任务。
 */
class BandwidthCheckFailureTask implements Runnable {
    final SpeedTestCallback owner;

    BandwidthCheckFailureTask(SpeedTestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The CPU name from PerfUtil is preferred; when it is null or empty, the Build.HARDWARE
        // board name goes into the report instead.
        String cpuPt = PerfUtil.getCpuName();
        String cpuName = "";
        if (cpuPt == null || cpuPt.length() <= 0) {
            cpuName = Build.HARDWARE;
        } else {
            cpuName = cpuPt;
        }
        owner.parentTask.activity.back2init();
        // The last argument "-5" differs from the "0" that the success task sends for the same
        // record_userinfo event.
        MnaReportHelper.reportScreenRecordInfo("record_userinfo", ReportEntity.sGameAppid, "-1000", "-1000", "bandwidth_上行带宽速率 " + owner.parentTask.activity.bandwidthResult + "MB/s(标准:" + owner.parentTask.activity.bandCheckLimit + "MB/s),cpuName_" + cpuName, "-5");
        VpnStaticVariable.sBandWidthCheckResult = owner.parentTask.activity.bandwidthResult;
        VpnStaticVariable.sRecordEnvironmentResult = "上行带宽速率 " + owner.parentTask.activity.bandwidthResult + "MB/s(标准:" + owner.parentTask.activity.bandCheckLimit + "MB/s)";
        owner.parentTask.activity.mLoading.setVisibility(View.GONE);
        owner.parentTask.activity.mBandwidthDetect.setText("上行带宽速率 " + owner.parentTask.activity.bandwidthResult + "MB/s(标准:" + owner.parentTask.activity.bandCheckLimit + "MB/s)");
        Drawable bandwidthDetectDrawable = owner.parentTask.activity.getDrawable(R.drawable.red_gantanhao);
        owner.parentTask.activity.mBandwidthDetect.setCompoundDrawables(owner.parentTask.activity.getHandledDrawable(bandwidthDetectDrawable), null, owner.parentTask.activity.getHandledDrawable(owner.parentTask.activity.getDrawable(R.drawable.retry)), null);
        owner.parentTask.activity.mBandwidthDetectResult.setText("不满足录制要求");
        // Each failure installs a fresh retry listener on the row; the success task removes it by
        // setting the click listener to null.
        owner.parentTask.activity.mBandwidthDetect.setOnClickListener(new RetryClickListener(BandwidthCheckFailureTask.this));

        // Storing 0 here, where the success path stores the current time, leaves no timestamp of a
        // passing check behind.
        Config.writeConfig("bandCheckTime", 0l);
        // Starts the 30-second cooldown window that RetryClickListener measures once two retries
        // have been used.
        owner.parentTask.activity.lastRetryTime = System.currentTimeMillis();
        owner.parentTask.activity.mBandwidthDetectResult.setVisibility(View.VISIBLE);
        owner.parentTask.activity.mAlterMsg.setVisibility(View.GONE);
        // RetryClickListener ignores clicks until this flag is true, so it must be set before a
        // tap on the row can restart the check.
        owner.parentTask.activity.bandwidthDetectHasFinished = true;
        owner.parentTask.activity.updateUIStatus(owner.parentTask.netType);
    }
}
