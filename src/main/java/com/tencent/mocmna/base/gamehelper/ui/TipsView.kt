/*
 * Countdown tips layout: updateNum sets the remaining time and reduceNum lowers it by one. Each
 * call posts a TipsNumUpdater through postToUiThread, and that updater reads mTimeLeft when it
 * runs, not when it was posted.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import com.tencent.mna.ext.ThreadManager
import unnamed.R

class TipsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Starts at -1, so "--" shows until updateNum is called. For example, updateNum(3) shows 3,
     * and a following reduceNum shows 2.
     */
    internal var mTimeLeft = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.com_tencent_mna_game_helper_front_tips, this)
    }

    fun reduceNum() {
        mTimeLeft--
        showNum()
    }

    fun updateNum(duration: Int) {
        mTimeLeft = duration
        showNum()
    }

    private fun showNum() {
        ThreadManager.getInstance().postToUiThread(TipsNumUpdater(this))
    }
}
