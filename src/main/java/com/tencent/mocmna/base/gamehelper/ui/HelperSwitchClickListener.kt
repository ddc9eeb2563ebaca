/*
 * On each click, flips the checked state of the activity's helper_switch, which fires any
 * checked-change listener attached to that switch.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.view.View
import android.widget.Switch
import unnamed.R

internal class HelperSwitchClickListener(private val activity: GameHelperGuideNewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val helperSwitch = activity.findViewById<Switch>(R.id.helper_switch)
        helperSwitch.isChecked = !activity.findViewById<Switch>(R.id.helper_switch).isChecked
    }
}
