/*
 * Rebuilds the list fragment's head view from a list response, adding one view from getMyDoingView
 * for each kept video.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.video.api.entity.BaseVideoListRsp

internal class VideoListUpdateTask(
    val activity: MyVideoListActivity,
    val response: BaseVideoListRsp
) : Runnable {

    override fun run() {
        val list = activity.listFragment.getHeadView()
        list.removeAllViews()
        // Status is parsed as an integer and only values above zero are kept, so "2" gets a view
        // and "0" does not.
        val filterList = response.videoList.filter { video -> ConvertUtils.parseInt(video.status) > 0 }
        filterList.map { video ->
            list.addView(
                activity.getMyDoingView(video.videoID, video.gameID, video.time, video.dealMsg, ConvertUtils.parseInt(video.status))
            )
        }
    }

}
