/*
 * Completes a permission request started by ScreenShotPermissionListener. A grant records 1 and
 * resumes or starts shooting. A denial or error unticks the parent's checkbox, shows a toast and
 * records -1.
 */
package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import unnamed.GameHelperSwitches
import unnamed.ScreenShotHelper

class ScreenShotPermissionCallback internal constructor(private val parent: ScreenShotPermissionListener) : ScreenShotManager.PermissionCallback {
    override fun onGranted(msg: String) {
        ToastUtil.showLong(parent.checkBox.getContext(), "截屏权限已授予，装备识别开启")
        GameHelperSwitches.setEquipInfo(1)
        ScreenShotHelper.resumeOrStartShot()
    }

    override fun onDenied(msg: String) {
        // If the checkbox still has its ScreenShotPermissionListener, unticking it runs that
        // listener with false, which writes -5 and pauses shooting. The setEquipInfo(-1) below
        // then writes last.
        parent.checkBox.setChecked(false)
        ToastUtil.showLong(
            parent.checkBox.getContext(),
            "截屏权限未授予，无法开启装备识别"
        )
        GameHelperSwitches.setEquipInfo(-1)
    }

    override fun onError(msg: String) {
        parent.checkBox.setChecked(false)
        ToastUtil.showLong(
            parent.checkBox.getContext(),
            "截屏权限获取失败，无法开启装备识别"
        )
        GameHelperSwitches.setEquipInfo(-1)
    }
}
