/*
 * Handles taps on the splash image. A non-empty jumpUrl is opened through IntentUtils and the
 * countdown is cancelled, so the splash screen no longer advances on its own.
 */
package com.tencent.mocmna.base.ad

import android.text.TextUtils
import android.view.View

import com.tencent.mna.lib.utils.IntentUtils
import com.tencent.mna.report.MnaReportHelper

internal class JumpClickListener(private val activity: AdsActivity, private val jumpUrl: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            IntentUtils.jumpToOtherApp(jumpUrl, activity)
            val timer = activity.countDownTimer
            timer?.cancel()
            // Only cached ads send the click report with value 1; config splashes send -1000.
            if(activity.isFromAD){
                MnaReportHelper.reportIntelDeliveryInfo("click", activity.reportContent)
                MnaReportHelper.reportClickEventWithName("showpage_click","1")
            }else{
                MnaReportHelper.reportClickEventWithName("showpage_click","-1000")
            }
        }
    }
}
