/*
 * Singleton listener that hands each checked-state change of its button to
 * GameHelperSwitches.setInviteEnabled, keeping no state of its own.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import unnamed.GameHelperSwitches

internal object InviteToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        GameHelperSwitches.setInviteEnabled(isChecked)
    }
}
