/*
 * Handles the result of a follow request and redraws the subscribe button.
 */
package com.tencent.mocmna.base.video.kol

import android.widget.TextView
import com.tencent.mna.video.api.action.VideoActionApi
import com.tencent.mocmna.base.video.data.HeadInfo
import unnamed.R
import unnamed.Logger

class SubscribeCallback(private val info: HeadInfo, private val listener: SubscribeClickListener) : VideoActionApi.RetrofitCallback() {
    override fun onError(code: Int, msg: String) {
        // Every error takes the same path as a login error.
        onLoginError(code, msg)
    }
    /**
     * Redraws from the listener's info and leaves every flag unchanged; does nothing when the
     * fragment has no view.
     */
    override fun onLoginError(errorCode: Int, msg: String) {
        val view = listener.fragment.view ?: return
        VideoActionApi.updateSub(view.findViewById<TextView>(R.id.subscribe), listener.info.subscribed)
    }

    override fun onSuccess() {
        Logger.logWarn("onSuccess")
        // Flips the flag in place, so the held object keeps the new state even if the view check
        // below returns early.
        info.subscribed = !info.subscribed
        // The button is drawn from the flipped object.
        val view = listener.fragment.view ?: return
        VideoActionApi.updateSub(view.findViewById<TextView>(R.id.subscribe), info.subscribed)
    }

}
