package com.tencent.mna.api.cloud.acc

import com.google.gson.Gson
import com.tencent.mna.api.MnaCloudHelper
import com.tencent.mna.api.MnaRequestCloud
import org.json.JSONObject
import unnamed.Logger

/**
 * Holds the acceleration config that the cloud last gave for Wi-Fi. Until one arrives, the
 * built-in thresholds of [AccConfigFromCloud] apply.
 */
object AccConfigManager {
    @Volatile
    private var wifiAccConfig = AccConfigFromCloud()

    @Volatile
    private var mobileAccConfig = AccConfigFromCloud()

    fun getWiFiAccConfig(): AccConfigFromCloud = wifiAccConfig

    fun setWiFiAccConfig(config: AccConfigFromCloud) {
        wifiAccConfig = config
    }

    fun get4GAccConfig(): AccConfigFromCloud = mobileAccConfig

    fun set4GAccConfig(config: AccConfigFromCloud) {
        mobileAccConfig = config
    }

    /** Fetches the acceleration config of [appid] over [fd] (0: a fresh socket). */
    fun getAccConf(appid: Int, fd: Int): AccConfigFromCloud = getAccConf(appid, fd, MnaRequestCloud.DEFAULT_NET_ID)

    /** Same, on the network [netId] (the bound cellular network for the mobile channel). */
    fun getAccConf(appid: Int, fd: Int, netId: Int): AccConfigFromCloud =
        parse(MnaCloudHelper.getAccConf(appid, MnaCloudHelper.REQUEST_GAMEIP, fd, netId).let { it.errno to it.json })

    /** Same, sending the access [key] with the request. */
    fun getAccConf(appid: Int, fd: Int, key: String?): AccConfigFromCloud {
        val json = JSONObject()
        if (key != null) json.put("key", key)
        val ret = MnaCloudHelper.getCloudControl(MnaCloudHelper.REQUEST_FLAG_ACC, appid, MnaCloudHelper.REQUEST_GAMEIP, json, fd, MnaRequestCloud.DEFAULT_NET_ID)
        return parse(ret.errno to ret.json)
    }

    private fun parse(ret: Pair<Int, String?>): AccConfigFromCloud {
        val (errno, json) = ret
        if (errno != MnaRequestCloud.Cloud_RET_SUCC || json.isNullOrEmpty()) {
            return AccConfigFromCloud().also { it.errno = if (errno != 0) errno else MnaRequestCloud.Cloud_RET_RECV_JSON_ERROR }
        }
        return try {
            val config = Gson().fromJson(json, AccConfigFromCloud::class.java)
            // the reply's own code ("ret"), when it has one, decides success
            config.errno = JSONObject(json).optInt("ret", 0)
            config
        } catch (e: Exception) {
            Logger.logWarn("AccConfigManager: bad acc config: " + e.message)
            AccConfigFromCloud().also { it.errno = MnaRequestCloud.Cloud_RET_RECV_JSON_ERROR }
        }
    }
}
