/*
 * Tells the fragment's item active helper that scrolling is idle, packed as a Runnable so it can
 * be posted.
 */
package com.tencent.mocmna.base.video.fragment

internal class ScrollIdleRunnable(private val fragment: VideoListFragment) : Runnable {

    override fun run() {
        fragment.recyclerViewItemActiveHelper.onScrollStateIdle(true)
    }
}
