/*
 * Passes each checked-state change of its button straight to GameHelperSwitches.setDiedEnabled,
 * with no local state or checks.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import unnamed.GameHelperSwitches

internal object DiedToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        GameHelperSwitches.setDiedEnabled(isChecked)
    }
}
