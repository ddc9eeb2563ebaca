/*
 * Sets its button to the checked state that OKHelper reports after a phone setting change, so the
 * UI follows the outcome.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CompoundButton
import com.tencent.onekey.OKHelper

internal class PbPhoneResultListener(private val button: CompoundButton) : OKHelper.OnPBPhoneChangeListener {
    override fun onResult(isChecked: Boolean) {
        button.setChecked(isChecked)
    }
}
