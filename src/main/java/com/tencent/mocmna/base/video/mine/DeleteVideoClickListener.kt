/*
 * Holds one video row's data; a click sends a delete request for its videoId and gameId, and the
 * callback hides itemView when the request succeeds.
 */
package com.tencent.mocmna.base.video.mine

import android.view.View

import com.tencent.mna.video.api.action.VideoActionApi

internal class DeleteVideoClickListener(
    val itemView: View,
    val status: Int,
    val time: String,
    val dealMsg: String,
    val videoId: String,
    val gameId: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        VideoActionApi.deleteMyVideo(videoId, gameId, DeleteVideoCallback(this))
    }
}
