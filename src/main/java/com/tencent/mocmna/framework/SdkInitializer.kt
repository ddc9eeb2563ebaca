package com.tencent.mocmna.framework

import android.content.Context
import android.util.Log

import com.tencent.beacon.event.UserAction
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.cmocmna.framework.R
import com.tencent.mna.lib.utils.device.DisplayUtil

import com.tencent.mna.ext.Config
import unnamed.Logger

/**
 * 各个SDK的生命周期管理类
 */
object SdkInitializer {

    /**
     * 是否已经初始化
     */
    var isInitialized = false

    /**
     * init
     * @param ctx Context
     */
    @Synchronized
    fun initialize(ctx: Context) {
        // The flag is set before any work is done, so a failure below is not retried on a later
        // call.
        if (isInitialized) {
            return
        }
        isInitialized = true
        Config.init(MnaContext.applicationContext, "config.default", !MnaContext.isOfficial)
        Config.loadLoaclFile(ctx, "config.others", !MnaContext.isOfficial)

        if (!MnaContext.isOfficial) {
            Log.e(MnaContext.tag, "———————————————————————— 版本信息 ————————————————————————")
            Log.e(MnaContext.tag, "isDebug: " + MnaContext.isDebug + " ;isOfficial: " + MnaContext.isOfficial)
            Log.e(MnaContext.tag, "tag: " + MnaContext.tag)
            Log.e(MnaContext.tag, "version: " + MnaContext.versionNameAndCode)
            Log.e(MnaContext.tag, "DeviceId: " + MnaContext.deviceId + " ;DeviceKey: " + MnaContext.deviceKey)
            Log.e(MnaContext.tag, "APPInstalledTime: " + MnaContext.APPInstalledTime + " ;VersionInstalledTime: " + MnaContext.versionInstalledTime)
            Log.e(MnaContext.tag, "———————————————————————— 版本信息 ————————————————————————")
        }
        // isDebug is always false here, so Beacon logging stays off.
        initBeacon(ctx, false)
        initModules(ctx)
        // Width takes the shorter side and height the longer one, whatever the orientation. For
        // example, 2340x1080 in landscape gives width 1080 and height 2340.
        val sX = DisplayUtil.getRealScreenSizeX(MnaContext.applicationContext)
        val sY = DisplayUtil.getRealScreenSizeY(MnaContext.applicationContext)
        MnaContext.setScreenWidth(Math.min(sX, sY))
        MnaContext.setScreenHeight(Math.max(sX, sY))
    }

    /**
     * 设置用户ID
     * @param openid String
     */
    fun setUserId(openid: String) {
        Logger.logWarn("initUserLoginRetBeforeGetUser in JYGame:$openid")
        // The same id goes to both Beacon and the crash reporter.
        UserAction.setUserID(openid)
        CrashReport.setUserId(openid)
    }

    /**
     * 初始化灯塔
     * @param context Context
     * @param isDebug Boolean
     */
    private fun initBeacon(context: Context, isDebug: Boolean) {
        // Any Beacon failure is logged and swallowed, so initialization continues.
        try {
            UserAction.initUserAction(context)
            UserAction.setLogAble(isDebug, isDebug)
            UserAction.setAppKey(MnaContext.applicationContext?.getString(R.string.appid_beacon))
            // If deviceKey is null, the template turns it into the text "null".
            UserAction.setUserID("${MnaContext.deviceKey}")
            UserAction.setAppVersion(MnaContext.versionNameAndCode)
            Logger.logWarn("初始化灯塔成功")
        } catch (e: Exception) {
            Logger.logFatal("初始化灯塔失败")
        }
    }

    /**
     * 批量初始化sdk
     * @param context Context
     */
    private fun initModules(context: Context) {
        MnaContext.initModule(CrashReportInitializer(context), false)
    }
}
