/*
 * Drives the splash countdown, rewriting the skip label on each tick and advancing like a skip
 * click when time runs out.
 */
package com.tencent.mocmna.base.ad

import android.os.CountDownTimer
import android.widget.TextView

import com.tencent.mna.report.MnaReportHelper
import com.tencent.mocmnan.base.ad.R

class SkipCountDownTimer(private val activity: AdsActivity, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 2990 ms left shows 3s and 990 ms shows 1s.
        activity.findViewById<TextView>(R.id.skip_btn).text = ((millisUntilFinished / 1000 + 1).toString() + "s 跳过")

    }

    override fun onFinish() {
        activity.enterNextActivity()
        MnaReportHelper.reportClickEventWithName("showpage_time3s","-1000")
    }
}
