/*
 * Asks OKHelper to turn the phone setting on or off as the button changes. A PbPhoneResultListener
 * later sets the button to the reported result.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import com.tencent.onekey.OKHelper

internal class PbPhoneSwitchListener(private val fragment: GameHelperGuideFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        OKHelper.getInstance().setPBPhone(
            fragment.activity, isChecked, PbPhoneResultListener(buttonView)
        )
    }
}
