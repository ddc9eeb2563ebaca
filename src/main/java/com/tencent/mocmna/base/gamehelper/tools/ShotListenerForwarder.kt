package com.tencent.mocmna.base.gamehelper.tools

import android.media.Image
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotter.ShotListener
import unnamed.Logger

/**
 * Forwarder 是 Proxy 模式的一种变体，允许转发一个或多个操作到另一个对象
 */
class ShotListenerForwarder internal constructor(
    private val listener: ShotListener?
) : ShotListener {

    override fun onFinish() {
        Logger.logFatal("ScreenShotManager:::onFinish ")
        // With a null listener, both callbacks only log.
        listener?.onFinish()
    }

    override fun onResult(image: Image?) {
        Logger.logError("ScreenShotManager::: onResult ${image != null} ")
        // The image is passed on unchanged. ScreenShotTask closes it once onResult returns, so it
        // must not be kept.
        listener?.onResult(image)
    }

}
