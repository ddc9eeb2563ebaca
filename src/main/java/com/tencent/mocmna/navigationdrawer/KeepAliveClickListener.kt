/*
 * Starts TransparentActivity from the hosting fragment when the tutorial item is tapped, then
 * reports a keep_live_slidebar click event.
 */
package com.tencent.mocmna.navigationdrawer

import android.content.Intent
import android.os.Build
import android.view.View
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mocmna.base.keepalive.TransparentActivity

class KeepAliveClickListener( private val fragment: NavigationItemFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.activity, TransparentActivity::class.java))
        // The sixth field carries the device's manufacturer and brand in the form
        // "manufacturer:X,brand:Y"; the timestamp is milliseconds divided by 1000.
        MnaReportHelper.reportClickEvent((System.currentTimeMillis() / 1000).toString(), "keep_live_slidebar","1",
                "-1000", "-1000", "manufacturer:${Build.MANUFACTURER},brand:${Build.BRAND}", "-1000",
                "-1000")
    }
}
