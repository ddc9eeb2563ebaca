/*
 * Skip button handler: it advances through enterNextActivity, which also cancels the countdown,
 * then reports the skip.
 */
package com.tencent.mocmna.base.ad

import android.view.View

import com.tencent.mna.report.MnaReportHelper

internal class SkipClickListener(private val activity: AdsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.enterNextActivity()
        MnaReportHelper.reportClickEventWithName("showpage_skip","-1000")
    }
}
