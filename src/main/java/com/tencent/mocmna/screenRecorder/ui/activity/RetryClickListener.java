/*
 * Restarts the bandwidth check when the failed bandwidth row is tapped, and limits how often it
 * can run. Retries one and two run at once; later ones run only after more than 30 whole seconds
 * since lastRetryTime.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;

import unnamed.Logger;

/**
 * 重试的监听器。
 */
class RetryClickListener implements View.OnClickListener {
    private final BandwidthCheckFailureTask owner;

    RetryClickListener(BandwidthCheckFailureTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks while a check is still running are ignored; both result tasks set the flag back
        // to true when they finish.
        if (!owner.owner.parentTask.activity.bandwidthDetectHasFinished) {
            return;
        }
        // 前两次重试立即检测，之后需间隔30秒
        owner.owner.parentTask.activity.reBandwidthCheckTimes++;
        if (owner.owner.parentTask.activity.reBandwidthCheckTimes <= 2) {
            owner.owner.parentTask.activity.startBandwidthDetect(owner.owner.parentTask.netType);
            owner.owner.parentTask.activity.lastRetryTime = System.currentTimeMillis();
        } else {
            // Counts whole seconds since the last recorded retry or failure. For example, 12 500
            // ms elapsed gives 12, so the toast asks to wait 18 more seconds; an interval of
            // exactly 30 still counts as too soon.
            long retryTimeInterval = (System.currentTimeMillis() - owner.owner.parentTask.activity.lastRetryTime) / 1000;
            Logger.logWarn("retryTimeInterval:" + retryTimeInterval);
            if (retryTimeInterval <= 30) {
                ToastUtil.showShort(owner.owner.parentTask.activity, "请" + (30 - retryTimeInterval) + "秒后重试！");
            } else {
                owner.owner.parentTask.activity.startBandwidthDetect(owner.owner.parentTask.netType);
            }
        }
    }
}
