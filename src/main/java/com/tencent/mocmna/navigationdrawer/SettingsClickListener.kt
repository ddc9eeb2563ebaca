/*
 * Reports a user_setting click stamped in seconds, so 1700000000123 ms becomes "1700000000", then
 * opens the "setting" route.
 */
package com.tencent.mocmna.navigationdrawer

import android.view.View
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter

object SettingsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MnaReportHelper.reportClickEvent((System.currentTimeMillis() / 1000).toString(), "user_setting", "1", "-1000", "-1000", "-1000", "-1000", "-1000")
        MnaRouter.open("setting")
    }
}
