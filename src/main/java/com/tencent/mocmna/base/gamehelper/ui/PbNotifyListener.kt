/*
 * Asks OKHelper to turn the notification setting on or off to match its button. It passes a
 * PbNotifyResultListener, which sets the button to the state OKHelper reports back.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import com.tencent.onekey.OKHelper

internal class PbNotifyListener(internal val fragment: GameHelperGuideFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        OKHelper.getInstance().setPBNofity(
            fragment.activity, isChecked,
            PbNotifyResultListener(this, buttonView)
        )
    }
}
