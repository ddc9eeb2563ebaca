/*
 * Handles the dialog that asks for screen-capture permission. The positive button requests it
 * through ScreenShotManager, and ScreenShotResultListener updates the switch. The negative button
 * records -5 and unticks the equipment checkbox.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.app.Activity
import android.widget.CheckBox
import android.widget.Switch
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import unnamed.R
import unnamed.GameHelperSwitches

class ScreenShotDialogListener internal constructor(
    internal val dialog: CustomDialog,
    private val activity: Activity,
    internal val switchView: Switch
) : OnDialogListener {
    override fun onPositiveClick() {
        dialog.dismiss()
        ScreenShotManager.requestScreenShot(activity, ScreenShotResultListener(this))
    }

    override fun onNegtiveClick() {
        dialog.dismiss()
        try {
            GameHelperSwitches.setEquipInfo(-5)
            // findViewById returns null when the activity has no such view, and the safe call then
            // skips it. Any exception here is only printed.
            val checkBox = activity.findViewById<CheckBox>(R.id.game_helper_equipment)
            checkBox?.setChecked(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCloseClick() {
    }
}
