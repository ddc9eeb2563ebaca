/*
 * Replaces the adapter's whole item list with the items of one VideoListResult and redraws it,
 * packed as a Runnable so it can be posted.
 */
package com.tencent.mocmna.base.video.fragment

import com.tencent.mocmna.base.video.data.VideoListResult

internal class AdapterDataUpdater(
    private val adapter: VideoCardAdapter,
    private val fragment: VideoListFragment,
    private val data: VideoListResult
) : Runnable {
    override fun run() {
        adapter.getData().apply {
            clear()
            addAll(data.items)
        }
        // The backing list is cleared and refilled in place, so only a full data-set change tells
        // the RecyclerView to rebind every row.
        adapter.notifyDataSetChanged()
    }
}
