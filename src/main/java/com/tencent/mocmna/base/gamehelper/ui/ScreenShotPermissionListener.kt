/*
 * Drives equipment recognition from a checkbox. Ticking it starts or resumes shooting when
 * permission is already held, or otherwise requests permission through GameAssistManager with a
 * ScreenShotPermissionCallback. Unticking records -5 and pauses shooting.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CheckBox
import android.widget.CompoundButton
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import unnamed.GameAssistManager
import unnamed.GameHelperSwitches
import unnamed.GameProcessManager
import unnamed.ScreenShotHelper

internal class ScreenShotPermissionListener(internal val checkBox: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if (ScreenShotManager.hasShotPermission()) {
                GameHelperSwitches.setEquipInfo(1)
                ScreenShotHelper.resumeOrStartShot()
            } else {
                // The request is made only when GameProcessManager reports fewer than one process.
                // Otherwise no request is sent and nothing else changes here.
                if (GameProcessManager.getProcessCount() < 1) {
                    GameAssistManager.requestScreenShot(ScreenShotPermissionCallback(this))
                }
            }
        } else {
            GameHelperSwitches.setEquipInfo(-5)
            ScreenShotHelper.pauseShot()
        }
    }
}
