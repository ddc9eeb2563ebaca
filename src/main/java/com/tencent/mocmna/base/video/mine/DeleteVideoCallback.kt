/*
 * Handles a successful delete request by showing a long toast on the application context, then
 * setting the originating listener's item view to GONE; no other outcome is overridden here.
 */
package com.tencent.mocmna.base.video.mine

import android.view.View

import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.video.api.action.VideoActionApi
import com.tencent.mocmna.framework.MnaContext

/**
 * 删除视频回调
 */
internal class DeleteVideoCallback(val clickListener: DeleteVideoClickListener) : VideoActionApi.RetrofitCallback() {

    override fun onSuccess() {
        ToastUtil.showLong(MnaContext.applicationContext, "删除成功")
        clickListener.itemView.visibility = View.GONE
    }

}
