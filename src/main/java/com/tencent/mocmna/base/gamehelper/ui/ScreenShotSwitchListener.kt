/*
 * Turns equipment recognition on only when screen-capture permission is held. Without it, the
 * listener unticks the switch and asks the fragment to show the permission dialog. Turning the
 * switch off records -5.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import android.widget.Switch
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import unnamed.GameHelperSwitches

/**
 * 截图权限获取
 */
internal class ScreenShotSwitchListener(private val fragment: GameHelperGuideFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if (ScreenShotManager.hasShotPermission()) {
                GameHelperSwitches.setEquipInfo(1)
            } else {
                // This untick re-enters the listener with false, so setEquipInfo(-5) runs before
                // the dialog appears.
                buttonView.setChecked(false)
                fragment.showPermissionDialog(fragment.activity!!, buttonView as Switch)
            }
        } else {
            GameHelperSwitches.setEquipInfo(-5)
        }
    }
}
