/*
 * Sends JSON requests to a cloud control server through NetComm and returns a CloudRet whose errno
 * is 0 on success or one of the codes below. The server is the release or test host and port,
 * chosen by isTest, and is resolved to an IPv4 address through MnaDns for a given network id.
 * getCloudControl adds login and device fields to the caller's JSON before calling get.
 * getCloudTrace forwards its JSON unchanged with fd and net id 0. Both try up to RETRY_TIMES.
 */
package com.tencent.mna.api

import android.os.Build
import android.text.TextUtils
import com.tencent.mna.api.tools.MnaDns
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.lib.utils.request.DomainAndIPUtils
import com.tencent.mnavpncomm.jni.entity.CloudRet
import com.tencent.mnavpncomm.wrapper.NetComm
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager
import org.json.JSONObject
import unnamed.Logger

object MnaRequestCloud {


    const val TAG = "MnaRequestCloud"
    const val DEFAULT_ERRNO = -1
    const val DEFAULT_NET_ID = 0
    const val DEFAULT_FD_ID = 0

    const val APP_CONTROL_PORT = 31006

    const val APP_RELEASE_CONTROL_IP = "control.vpn.example"
    const val APP_TEST_CONTROL_IP = "control-test.vpn.example"
    const val APP_TEST_CONTROL_PORT = 31003

    const val RETRY_TIMES = 3


    const val KEY_CLOUD_ENV_IS_DEBUG = "cloudIsDebug"

    fun isTest(): Boolean {
        // An empty stored value means the switch was never set, so the build's debug flag decides;
        // any stored value is read as the switch instead.
        if (TextUtils.isEmpty(Config.readConfig(KEY_CLOUD_ENV_IS_DEBUG,""))){
            return MnaContext.isDebug
        }else{
            return Config.isSwitchEnabled(KEY_CLOUD_ENV_IS_DEBUG, false)
        }
    }

    const val Cloud_RET_SUCC = 0
    //发送太长
    const val Cloud_RET_SEND_TOO_LARGE = 20000
    //发送加密错误
    const val Cloud_RET_SEND_ENCYPT_ERROR = 20001
    //发送出错
    const val Cloud_RET_SEND_ERROR = 21000

    //建立连接相关
    const val Cloud_RET_CONNECT_ERROR = 10000

    //接收协议头出错(超过了最大值，接收预期之外的数值)
    const val Cloud_RET_RECV_HEADER_ERROR = 30000
    //接收协议出错
    const val Cloud_RET_RECV_JSON_ERROR = 31000
    //接收消息太大
    const val Cloud_RET_RECV_TOO_LARGE = 32002
    //接收解密出错
    const val Cloud_RET_RECV_DECYPT_ERROR = 32003
    //DNS解析失败
    const val Cloud_RET_DNS_ERROR = 55555

    //MNA Socket异常错误码
    const val Cloud_RET_SOCKET_ERROR = 44444

    private fun get(appid: Int, json: JSONObject?, tcpFd: Int, netID: Int, retryTimes: Int): CloudRet {
        // The release host is resolved even in test mode and then replaced, so test mode costs two
        // lookups.
        var cloudHost = MnaDns.getDomainFirstIpWithNetId(APP_RELEASE_CONTROL_IP, appid.toString(), netID)
        var cloudPort = APP_CONTROL_PORT
        if (isTest()) {
            cloudHost = MnaDns.getDomainFirstIpWithNetId(APP_TEST_CONTROL_IP, appid.toString(), netID)
            cloudPort = APP_TEST_CONTROL_PORT
        }

        // A result that is not an IPv4 address, such as an empty string, returns
        // Cloud_RET_DNS_ERROR with an empty json and sends nothing.
        if (!DomainAndIPUtils.isIpv4Address(cloudHost)) return CloudRet(Cloud_RET_DNS_ERROR, "")

        Logger.logWarn(TAG + ": ip: " + cloudHost + ";port: " + cloudPort + " ");
        Logger.logWarn(TAG + ": json :" + json?.toString());

        // Starting from a non-success value makes the loop run at least once when retryTimes is
        // above 0.
        var cloudRet = CloudRet(Cloud_RET_DNS_ERROR, "")
        var index = 0;
        // index starts at 0, so retryTimes 3 gives at most 3 requests, and retryTimes 0 or less
        // sends none and returns Cloud_RET_DNS_ERROR.
        while (cloudRet.errno != Cloud_RET_SUCC && index < retryTimes) {
            // Every try reuses the same host, port, fd and JSON text, and the last CloudRet is
            // kept whether or not it succeeded.
            cloudRet = NetComm.requestCloud(DEFAULT_ERRNO, cloudHost, cloudPort, appid, json?.toString(), tcpFd)
            index++
        }

        Logger.logWarn(TAG + ": errno :" + cloudRet.errno + " ;json: " + cloudRet.json);
        return cloudRet
    }

    fun getCloudControl(flag: Int, appid: Int, json: JSONObject?, tcpFd: Int, netID: Int): CloudRet {
        // A non-null json is changed in place, so the caller's object gains these fields, and
        // existing keys of the same names are overwritten.
        var mJson = json ?: JSONObject()
        try {
            mJson.put("appid", appid)
            mJson.put("flag", flag)
            // With no login the openid is null, and putting null removes the key rather than
            // storing a null value.
            mJson.put("openid", LoginManager.loginRet?.openId)
            mJson.put("model", Build.MODEL)
            // The suffix is appended to the id as text, so a device id "abc" is sent as "abc_1".
            mJson.put("devid", MnaContext.deviceId + "_1")
            mJson.put("devkey", MnaContext.deviceKey)
            mJson.put("appversion", MnaContext.versionCode)
            mJson.put("appTag", MnaContext.tag)
            mJson.put("channel", MnaContext.channelID)
        } catch (e: Exception) {
            // A failed put is only printed, so the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace()
        }
        return get(appid, mJson, tcpFd, netID, RETRY_TIMES)
    }

    fun getCloudTrace(json: JSONObject?): CloudRet {
        // Net id 0 is passed on to the DNS lookup as well, and the fd is 0.
        return get(ConvertUtils.parseInt("YOUR_APP_ID"), json, DEFAULT_FD_ID, DEFAULT_NET_ID, RETRY_TIMES);
    }
}
