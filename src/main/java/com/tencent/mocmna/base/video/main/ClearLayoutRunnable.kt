/*
 * Empties the header view of the VideoSubFragment's list fragment and zeroes its padding. Because
 * it changes views, it must run on the UI thread.
 */
package com.tencent.mocmna.base.video.main

import android.widget.LinearLayout

internal class ClearLayoutRunnable(private val fragment: VideoSubFragment) : Runnable {

    override fun run() {
        val layout: LinearLayout = VideoSubFragment.getVideoListFragmentOf(fragment).getHeadView()
        layout.removeAllViews()
        layout.setPadding(0, 0, 0, 0)
    }

}
