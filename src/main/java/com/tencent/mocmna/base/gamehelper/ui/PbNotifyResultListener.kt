/*
 * Receives OKHelper's answer to a notification change and sets the button to the reported state.
 * Only when that state is on does it call setPBWhitelist with false for each of the ids 1 to 5,
 * using the parent's fragment activity.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import com.tencent.onekey.OKHelper

internal class PbNotifyResultListener(
    private val parent: PbNotifyListener,
    private val button: CompoundButton
) : OKHelper.OnPBNotifyChangeListener {
    override fun onResult(isChecked: Boolean) {
        // If this differs from the button's current state, the button's own checked-change
        // listener is notified again.
        button.setChecked(isChecked)
        if (isChecked) {
            OKHelper.getInstance().setPBWhitelist(
                parent.fragment.activity, 1, false
            )
            OKHelper.getInstance().setPBWhitelist(
                parent.fragment.activity, 2, false
            )
            OKHelper.getInstance().setPBWhitelist(
                parent.fragment.activity, 3, false
            )
            OKHelper.getInstance().setPBWhitelist(
                parent.fragment.activity, 4, false
            )
            OKHelper.getInstance().setPBWhitelist(
                parent.fragment.activity, 5, false
            )
        }
    }
}
