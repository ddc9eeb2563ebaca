/*
 * Fetches cloud-control data, tagging each request with a flag constant, an appid and a version
 * string. getCloudControl is the single path into MnaRequestCloud and puts version and gameIP into
 * the JSON body. getCloudConfAndSave stores a successful reply in Config, which the startup and
 * app-list requests use. The update, message and flow-saving requests run on ThreadManager and
 * pass errno and JSON to a callback. Values saved in Config are read back later, for example
 * appLog right after the init request.
 */
package com.tencent.mna.api

import com.tencent.mna.ext.Config
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mnavpncomm.jni.entity.CloudRet
import com.tencent.mocmna.framework.MnaContext
import org.json.JSONObject
import unnamed.HttpResponseCallback
import unnamed.Logger

/**
 *
 *
 * 获取云控
 */
object MnaCloudHelper {

    //启动时获取配置
    const val REQUEST_FLAG_INIT = 0xB

    //获取最新版本信息
    const val REQUEST_FLAG_UPDATE = 0xC

    const val REQUEST_FLAG_ACC = 0xD

    //获取运营活动
    const val REQUEST_FLAG_MSG = 0xE

    //拉取游戏列表
    const val REQUEST_FLAG_APP_LIST = 0xF

    const val REQUEST_FLAG_INTELLI_FLOW_SAVING = 0x10

    const val REQUEST_FLAG_RIGHT = 0x11

    //使用的GAME IP
    const val REQUEST_GAMEIP = "0"

    fun getAppid() : Int {
        return ConvertUtils.parseInt(Config.readConfig("appID", "1106283169"), 1106283169)
    }

    /**
     * 仅仅用于更新信息和APP列表
     * 允许更多APP的使用
     */
    fun getAppidForUpdateAndAPPList() : Int {
        // getAppid() is passed as the parseInt default, for when this key is unset or empty.
        return ConvertUtils.parseInt(Config.readConfig("appidForUpdateAndList", ""), getAppid())
    }

    fun getVersion(flag : Int) : String {
        // Only ACC requests with accDebug equal to 1 (case-insensitive) get the alternate version;
        // every other request uses the configured version.
        if (REQUEST_FLAG_ACC == flag && Config.readConfig("accDebug", "").equals("1", true)) {
            return "4004"
        }

        return Config.readConfig("version", "4504")
    }

    /**
     * 获取云控
     */
    fun getCloudControl(flag : Int, appid : Int, gameIP :String, json : JSONObject?, tcpFd : Int, netID : Int) : CloudRet {
        // A caller's JSON object is changed in place; null gets a fresh object.
        var params = json
        if (params  == null) {
            params = JSONObject()
        }

        try {
            params.put("version", getVersion(flag))
            params.put("gameIP", gameIP)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return MnaRequestCloud.getCloudControl(flag, appid, params, tcpFd, netID)
    }

    private fun getCloudConfAndSave(flag: Int, gameId : Int) : CloudRet {
        // Config requests carry no game IP, socket fd or network ID: "0" and zeros.
        val cloudRet = getCloudControl(flag, gameId, REQUEST_GAMEIP, null, 0, 0)
        if (0 == cloudRet.errno) {
            val s = System.currentTimeMillis()
            try {
                val jsonObject = JSONObject(cloudRet.json)
                Config.writeConfigs(jsonObject)
                // Builds country and area joined together, then isp and client IP after slashes;
                // missing fields become empty strings through optString.
                Config.writeConfig("userClientInfo", jsonObject.optString("cli_country") + jsonObject.optString("cli_area") + "/" + jsonObject.optString("cli_isp") + "/" +jsonObject.optString("clientip"), false)
            } catch (e: Throwable) {
                Logger.logWarn("MnaRequestCloud:getAndSave:" + e.message)
                // A parse or save failure turns a successful errno into the JSON error code, so
                // callers see a failure even though the request itself succeeded.
                cloudRet.errno = MnaRequestCloud.Cloud_RET_RECV_JSON_ERROR
            }

            val e = System.currentTimeMillis()
            Logger.logWarn("MnaRequestCloud:getAndSave: start: " + s + " ;end: " + e + " ; duration: " + (e - s))
        }

        return cloudRet
    }

    /**
     * 初始化获取云控参数
     */
    fun initCloudConf() {
        // INIT is fetched and saved first so that appLog, read next, reflects it. In official
        // builds, debug logging is then on only when appLog is above 0. RIGHT is fetched last.
        Logger.logWarn("MnaRequestCloud:initCloudConf " + REQUEST_FLAG_INIT + ":" + getCloudConfAndSave(REQUEST_FLAG_INIT, getAppid()))

        if (MnaContext.isOfficial) {
            Logger.setDebugEnabled(Config.readConfig("appLog", 0) > 0)
        }

        Logger.logWarn("MnaRequestCloud:initCloudConf " + REQUEST_FLAG_RIGHT + ":" + getCloudConfAndSave(REQUEST_FLAG_RIGHT, getAppid()))
    }

    fun getUpdateInfo(responseHandler : HttpResponseCallback) {
        // Runs on ThreadManager, so the callback fires on a worker thread, not the caller's.
        ThreadManager.getInstance().execute(Runnable {
            val cloudRet = getCloudControl(REQUEST_FLAG_UPDATE, getAppidForUpdateAndAPPList(), REQUEST_GAMEIP, null, 0, 0)
            responseHandler.onResponse(cloudRet.errno, cloudRet.json)
        })
    }

    /**
     * 获取加速参数
     */
    fun getAccConf(appid: Int, gameIP: String, fd: Int, netID : Int) : CloudRet {
        return getCloudControl(REQUEST_FLAG_ACC, appid, gameIP, null, fd, netID)
    }

    /**
     * Same as the four-argument overload with netID 0.
     */
    fun getAccConf(appid: Int, gameIP: String, fd: Int) : CloudRet {
        return getCloudControl(REQUEST_FLAG_ACC, appid, gameIP, null, fd, 0)
    }

    fun getMsg(responseHandler: HttpResponseCallback) {
        ThreadManager.getInstance().execute(Runnable {
            val cloudRet = getCloudControl(REQUEST_FLAG_MSG, getAppid(), REQUEST_GAMEIP, null, 0, 0)
            Logger.logWarn("MnaRequestCloud:updateAppList: errno :" + cloudRet.errno + " ;json:  " + cloudRet.json +" ")
            responseHandler.onResponse(cloudRet.errno, cloudRet.json)
        })
    }

    fun getIntelliFlowSavingModeControlConfig(appid : Int, responseHandler: HttpResponseCallback, json: JSONObject?) {
        ThreadManager.getInstance().execute(Runnable {
            val cloudRet = getCloudControl(REQUEST_FLAG_INTELLI_FLOW_SAVING, appid, REQUEST_GAMEIP, json, 0, 0)
            Logger.logWarn("MnaRequestCloud:getIntelliFlowSavingModeControlConfig: errno :" + cloudRet.errno + " ;json:  " + cloudRet.json +" ")
            responseHandler.onResponse(cloudRet.errno, cloudRet.json)
        })
    }

    /**
     * Unlike getUpdateInfo, this blocks the caller's thread, saves the list into Config and
     * returns only errno.
     */
    fun fetchAppList(): Int {
        // 更新APP列表
        return getCloudConfAndSave(REQUEST_FLAG_APP_LIST, getAppidForUpdateAndAPPList()).errno
    }

}
