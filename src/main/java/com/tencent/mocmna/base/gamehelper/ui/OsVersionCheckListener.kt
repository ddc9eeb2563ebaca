/*
 * Gates an app-level switch by OS version. Above API 28 the box is forced unticked and disabled,
 * with a toast if the user ticked it. Otherwise the state goes to
 * GameHelperSwitches.setAppEnabled.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.os.Build
import android.widget.CheckBox
import android.widget.CompoundButton
import com.tencent.mna.lib.ui.utils.ToastUtil
import unnamed.GameHelperSwitches

internal class OsVersionCheckListener(private val checkBox: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // 屏蔽安卓版本高的手机
            if (isChecked) {
                ToastUtil.showShort(
                    checkBox.getContext(),
                    "手机系统版本过高，暂不支持此功能"
                )
            }
            // Unticking a ticked box re-enters this listener with false. That pass skips the toast
            // and changes nothing, so the recursion stops there.
            checkBox.setChecked(false)
            checkBox.setEnabled(false)
        } else {
            GameHelperSwitches.setAppEnabled(isChecked)
        }
    }
}
