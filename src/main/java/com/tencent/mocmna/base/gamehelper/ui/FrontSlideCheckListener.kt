/*
 * Same guard for the front-slide toggle: a blocked mode unchecks the box instead of saving, and
 * any other mode stores the choice through GameHelperSwitches.setFrontSlide.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.CheckBox
import android.widget.CompoundButton
import unnamed.GameHelperManager
import unnamed.GameHelperSwitches
import unnamed.VoiceAnnouncer

internal class FrontSlideCheckListener(private val checkBox: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (GameHelperManager.getCurrentMode().getNotifyStatus() == 0xfffffffd.toInt()) {
            if (isChecked) VoiceAnnouncer.announce("当前模式不支持兵线提醒")
            // Reverting keeps the box in step with the switch, which this branch leaves unchanged.
            checkBox.setChecked(false)
        } else {
            GameHelperSwitches.setFrontSlide(isChecked)
        }
    }
}
