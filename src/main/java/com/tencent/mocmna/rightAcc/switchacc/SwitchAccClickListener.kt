/*
 * Handles the Switch acceleration button. It raises the VPN start or stop flag, selects the Switch
 * acc app when starting, reports the action under "switch", and then routes to the main screen on
 * its acc tab.
 */
package com.tencent.mocmna.rightAcc.switchacc

import android.view.View

import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter
import com.tencent.mna.user.right.RightAccConfig
import com.tencent.mocmna.vpn.VpnStaticVariable

import java.util.HashMap

import unnamed.AppListManager

class SwitchAccClickListener constructor(private val stopAcc: Boolean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // stopAcc comes from SwitchAccFragment and is true when acceleration was already running
        // for the Switch app, so the button then stops it.
        if (!stopAcc) {
            VpnStaticVariable.sIsStartRightAcc = true
            AppListManager.setCurrentApp(RightAccConfig.getSwitchAccAppid())
            MnaReportHelper.reportRightInfo(
                "switch",
                "start_switch_acc",
                "-1000",
                "-1000"
            )
        } else {
            VpnStaticVariable.sIsStopRightAcc = true
            MnaReportHelper.reportRightInfo(
                "switch",
                "stop_switch_acc",
                "-1000",
                "-1000"
            )
        }
        // Both branches end here, so starting and stopping alike return the user to the acc tab.
        val map: MutableMap<String, String> = HashMap()
        map["tab"] = "acc_tab"
        MnaRouter.open("main", map)

    }

}
