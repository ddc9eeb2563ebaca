/*
 * Passes each check change from the bound toggle straight to GameHelperSwitches as the
 * match-notification enabled flag.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import unnamed.GameHelperSwitches

internal object MatchSwitchCheckListener: CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        GameHelperSwitches.setMatchEnabled(isChecked)
    }
}
