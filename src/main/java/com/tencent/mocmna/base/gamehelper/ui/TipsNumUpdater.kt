/*
 * Writes the tips view's remaining time into its front number text when run. Any negative value
 * shows "--", so -1 gives "--" and 0 gives "0".
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.widget.TextView
import unnamed.R

internal class TipsNumUpdater(private val tipsView: TipsView) : Runnable {
    override fun run() {
        if (tipsView.mTimeLeft < 0) {
            val numTextView = tipsView.findViewById<TextView>(R.id.front_num)
            numTextView.text = "--"
        } else {
            val numTextView = tipsView.findViewById<TextView>(R.id.front_num)
            numTextView.text = tipsView.mTimeLeft.toString()
        }
    }
}
