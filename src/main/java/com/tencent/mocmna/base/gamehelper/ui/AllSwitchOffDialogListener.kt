/*
 * Handles the dialog that confirms turning the master switch off. Only the positive button commits
 * the off state: it saves false, reports the click and refreshes the activity. The negative button
 * puts the switch back on.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.Switch
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mna.report.MnaReportHelper

class AllSwitchOffDialogListener internal constructor(
    private val dialog: CustomDialog,
    private val activity: GameHelperGuideNewActivity,
    private val switchView: Switch
) : OnDialogListener {
    override fun onPositiveClick() {
        dialog.dismiss()
        switchView.setChecked(false)
        Config.writeConfig("KEY_ALL_SWITCH", false)
        MnaReportHelper.reportClickEventWithName("game_assist_all_turn_off", "-1000")
        activity.resetView()
    }

    override fun onNegtiveClick() {
        dialog.dismiss()
        // If this changes the switch's state, any checked-change listener attached to the switch
        // is notified again.
        switchView.setChecked(true)
    }

    /**
     * Leaving the dialog this way does not dismiss it here, and it changes neither the switch nor
     * the saved flag.
     */
    override fun onCloseClick() {}
}
