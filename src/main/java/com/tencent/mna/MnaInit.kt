/*
 * Runs the app's startup. initCore brings up logging, routing, cloud config, the native vpncomm
 * library, networking, user, video and TTS modules; initExtra sets up device info and push
 * separately. Both are synchronized on the object, and hasInit makes later initCore calls return
 * at once.
 */
package com.tencent.mna

import android.content.Context
import com.tencent.mna.api.MnaCloudHelper
import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.api.ad.IntelDeliveryHelper
import com.tencent.mna.lib.devices.WifiManagerWrapper
import com.tencent.mna.router.MnaRouter
import com.tencent.mna.tts.MnaTTS
import com.tencent.mna.user.MnaUser
import com.tencent.mna.xg.XGHelper
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.lib.video.LibVideo
import unnamed.Logger

/**
 *
 *
 * 主程初始化
 */
object MnaInit {
    var hasInit = false

    @Synchronized
    fun initCore(ctx: Context) {
        if (hasInit) {
            return
        }

        // Set before any step runs, so a step that throws still leaves initCore marked as done and
        // later calls skip it.
        hasInit = true

        // 初始化LOG
        Logger.init(ctx, !MnaContext.isOfficial)
        MnaRouter.initRouter()
        // Cloud config loading calls Logger.setDebugEnabled, so Logger must already be initialized
        // above.
        MnaContext.initModule({ MnaCloudHelper.initCloudConf() }, true)
        //初始化VPNCOMM模块
        initVpncomm()

        // Builds with isOfficial false get full HTTP body logging from MnaNetWorkApi.
        MnaNetWorkApi.init(ctx, !MnaContext.isOfficial)
        MnaUser.init()
        //初始化直播模块
        initPlayerBase(ctx)
        //初始化TTS模块
        initTTS(ctx)
        //初始化IntelDeliveryHelper
        MnaContext.initModule({ IntelDeliveryHelper.fetchNew() }, true)
    }

    /**
     * initExtra has no hasInit guard, so each call repeats device and push setup.
     */
    @Synchronized
    fun initExtra(ctx: Context, processName: String) {
        // 初始化设备和采集信息
        initDevice(ctx)
        //初始化信鸽
        MnaContext.initModule({ XGHelper.initXG(ctx, processName) }, true)

    }

    fun initUserLoginRetBeforeGetUser(openid: String) {
        Logger.logWarn("initUserLoginRetBeforeGetUser in JYGame:$openid")
    }

    private fun initDevice(ctx: Context) {
        MnaContext.initModule({ WifiManagerWrapper.getInstance().init(ctx, !MnaContext.isOfficial) }, true)
    }

    private fun initPlayerBase(appContext: Context) {
        LibVideo.init(appContext, !MnaContext.isOfficial)
    }

    private fun initVpncomm() {
        // Loads the native library behind VpnComm; its native calls, such as ProxyControl's, need
        // this done first.
        System.loadLibrary("vpncomm")
    }

    private fun initTTS(ctx: Context) {
        MnaTTS.initModule(ctx)
    }

}
