/*
 * Handles taps on the drawer's about item. It reports an about_num click event stamped in whole
 * seconds, then opens the "about" route.
 */
package com.tencent.mocmna.navigationdrawer

import android.view.View
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter

object AboutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MnaReportHelper.reportClickEvent((System.currentTimeMillis() / 1000).toString(), "about_num", "1", "-1000", "-1000", "-1000", "-1000", "-1000")
        MnaRouter.open("about")
    }
}
