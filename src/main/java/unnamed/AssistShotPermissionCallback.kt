/*
 * Handles the result of a screenshot permission request. Every outcome shows a long toast and
 * writes the equip status to GameHelperSwitches: 1 on grant, -1 on denial or error. Only a grant
 * also resumes or starts screenshot capture.
 */
package unnamed

import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import com.tencent.mocmna.framework.MnaContext

class AssistShotPermissionCallback internal constructor() : ScreenShotManager.PermissionCallback {
    override fun onGranted(msg: String) {
        ToastUtil.showLong(MnaContext.applicationContext, "截屏权限已授予，识别开启")
        ScreenShotHelper.resumeOrStartShot()
        GameHelperSwitches.setEquipInfo(1)
    }

    override fun onDenied(msg: String) {
        ToastUtil.showLong(MnaContext.applicationContext, "截屏权限未授予，如果要使用识别，请重新加速并授权")
        GameHelperSwitches.setEquipInfo(-1)
    }

    override fun onError(msg: String) {
        GameHelperSwitches.setEquipInfo(-1)
        ToastUtil.showLong(MnaContext.applicationContext, "截屏权限获取失败，无法开启识别，请重新加速尝试")
    }

}
