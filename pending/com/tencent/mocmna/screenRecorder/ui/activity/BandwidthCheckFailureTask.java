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
        String cpuPt = PerfUtil.getCpuName();
        String cpuName = "";
        if (cpuPt == null || cpuPt.length() <= 0) {
            cpuName = Build.HARDWARE;
        } else {
            cpuName = cpuPt;
        }
        // Runs before the result text, icons and listener below are set, so those are applied
        // last.
        owner.parentTask.accResultView.back2init();
        // This is the same report as on success, but with code "-5" for failure.
        MnaReportHelper.reportScreenRecordInfo("record_userinfo", ReportEntity.sGameAppid, "-1000", "-1000", "bandwidth_上行带宽速率 " + owner.parentTask.accResultView.result + "MB/s(标准:" + owner.parentTask.accResultView.bandCheckLimit + "MB/s),cpuName_" + cpuName, "-5");
        VpnStaticVariable.sBandWidthCheckResult = owner.parentTask.accResultView.result;
        VpnStaticVariable.sRecordEnvironmentResult = "上行带宽速率 " + owner.parentTask.accResultView.result + "MB/s(标准:" + owner.parentTask.accResultView.bandCheckLimit + "MB/s)";
        owner.parentTask.accResultView.mLoading.setVisibility(View.GONE);
        owner.parentTask.accResultView.mBandwidthDetect.setText("上行带宽速率 " + owner.parentTask.accResultView.result + "MB/s(标准:" + owner.parentTask.accResultView.bandCheckLimit + "MB/s)");
        Drawable bandwidthDetectDrawable = owner.parentTask.accResultView.getDrawable(R.drawable.red_gantanhao);
        // The left icon marks the failure and the right icon is the retry hint. Both pass through
        // getHandledDrawable, like the success icon.
        owner.parentTask.accResultView.mBandwidthDetect.setCompoundDrawables(owner.parentTask.accResultView.getHandledDrawable(bandwidthDetectDrawable), null, owner.parentTask.accResultView.getHandledDrawable(owner.parentTask.accResultView.getDrawable(R.drawable.retry)), null);
        owner.parentTask.accResultView.mBandwidthDetectResult.setText("不满足录制要求");
        // Tapping the row now retries. The success path clears this listener again.
        owner.parentTask.accResultView.mBandwidthDetect.setOnClickListener(new RetryClickListener(BandwidthCheckFailureTask.this));

        // Writing 0 replaces any stored success time.
        Config.writeConfig("bandCheckTime", 0l);
        // Starts the 30-second window that RetryClickListener measures once the first two retries
        // are used up.
        owner.parentTask.accResultView.lastRetryTime = System.currentTimeMillis();
        owner.parentTask.accResultView.mBandwidthDetectResult.setVisibility(View.VISIBLE);
        owner.parentTask.accResultView.mAlterMsg.setVisibility(View.GONE);
        // Lets RetryClickListener accept taps.
        owner.parentTask.accResultView.bandwidthDetectHasFinished = true;
        owner.parentTask.accResultView.updateUIStatus(owner.parentTask.status);
    }
}
