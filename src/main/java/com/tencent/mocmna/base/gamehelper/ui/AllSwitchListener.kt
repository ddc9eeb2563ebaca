/*
 * Reacts to the master switch on the guide screen. Turning it on saves the all-switch flag as
 * true, reports the click and refreshes the activity's views. Turning it off only hands the switch
 * to the activity to confirm.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import android.widget.Switch
import com.tencent.mna.ext.Config
import com.tencent.mna.report.MnaReportHelper

/**
 * 所有开关开启/关闭
 */
internal class AllSwitchListener(private val activity: GameHelperGuideNewActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            Config.writeConfig("KEY_ALL_SWITCH", true)
            MnaReportHelper.reportClickEventWithName("game_assist_all_turn_on", "-1000")
            activity.resetView()
        } else {
            activity.confirmCloseAll(buttonView as Switch)
        }
    }
}
