/*
 * Applies a screen-capture permission result to the switch of the ScreenShotDialogListener that
 * asked for it. A grant records 1 and ticks the switch. A denial or error records -1, shows a
 * toast and unticks it.
 */
package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import unnamed.GameHelperSwitches

class ScreenShotResultListener internal constructor(private val parent: ScreenShotDialogListener) : ScreenShotManager.PermissionCallback {
    override fun onGranted(msg: String) {
        ToastUtil.showLong(parent.dialog.getContext(), "截屏权限已授予，识别开启")
        GameHelperSwitches.setEquipInfo(1)
        // In each method setEquipInfo runs before setChecked, so any checked-change listener on
        // the switch that calls setEquipInfo writes last.
        parent.switchView.setChecked(true)
    }

    override fun onDenied(msg: String) {
        GameHelperSwitches.setEquipInfo(-1)
        ToastUtil.showLong(
            parent.dialog.getContext(),
            "截屏权限未授予，无法开启识别"
        )
        parent.switchView.setChecked(false)
    }

    override fun onError(msg: String) {
        ToastUtil.showLong(
            parent.dialog.getContext(),
            "截屏权限获取失败，无法开启识别"
        )
        GameHelperSwitches.setEquipInfo(-1)
        parent.switchView.setChecked(false)
    }
}
