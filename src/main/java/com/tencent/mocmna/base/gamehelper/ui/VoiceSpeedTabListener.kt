/*
 * Sends the selected tab's index to MnaTTS as the voice speed, with no mapping in between;
 * reselecting a tab does nothing.
 */
package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mna.tts.MnaTTS
import com.flyco.tablayout.listener.OnTabSelectListener as TabSelectListener

class VoiceSpeedTabListener: TabSelectListener  {
    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        MnaTTS.setVoiceSpeed(position)
    }

}
