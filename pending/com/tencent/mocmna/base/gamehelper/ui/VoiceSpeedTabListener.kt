package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mna.tts.MnaTTS
import unnamed.TabSelectListener

class VoiceSpeedTabListener: TabSelectListener  {
    override fun onTabReselect(position: Int) {

    }

    /**
     * The tab index is passed on unchanged as the voice speed.
     */
    override fun onTabSelect(position: Int) {
        MnaTTS.setVoiceSpeed(position)
    }

}
