package com.tencent.mocmna.base.gamehelper.tools

import unnamed.Logger

class ScreenShotTask internal constructor(private val mgr: ScreenShotter) : Runnable {
    override fun run() {
        // 定时截图
        try {
            if (mgr.paused) {
                Logger.logWarn("${mgr.tag}screen is stop")
                return
            }

            val t0 = System.currentTimeMillis()
            val reader = mgr.imageReader!!
            // With no new frame this is null. Listeners then get null, and the close below throws
            // into the catch.
            val image = reader.acquireNextImage()

            mgr.shotListener?.onResult(image)
            // The image is closed right after onResult because the reader holds only one.
            // Listeners must finish with it inside the callback.
            image.close()

            val t1 = System.currentTimeMillis()
            Logger.logWarn("${mgr.tag}elapse:[${t1 - t0}] onResult ${image != null}")
        } catch (e: Exception) {
            Logger.logWarn("${mgr.tag}startScreenShot e:$e")
        }
    }


}
