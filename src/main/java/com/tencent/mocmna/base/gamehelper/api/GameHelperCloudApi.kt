/*
 * Holds the hosts, ports, request codes and shared native fd for game-status requests.
 * sendRequestJson tags the JSON with os "1" and mnaversion, then passes its text to sendRequest.
 * sendRequest hands each request to a CloudStatusTask on the ThreadManager pool, so the callback
 * runs on a worker thread. Each task uses netFd and then calls handleFdError, which swaps netFd
 * for a newly opened fd after a bad-fd or I/O error.
 */
package com.tencent.mocmna.base.gamehelper.api

import com.tencent.mna.ext.ThreadManager
import com.tencent.mnavpncomm.wrapper.NetComm
import com.tencent.mocmna.framework.MnaContext
import org.json.JSONObject
import unnamed.HttpResponseCallback
import unnamed.Logger

object GameHelperCloudApi {

    internal var controlHost = "control-test.example"
    internal var controlPort = 19012
    internal var toolsHost = "tools.example"
    internal var toolsPort = 17005
    internal const val REQUEST_TIMEOUT_MILLS = 500
    private const val FD_TIMEOUT_MILLS = 300
    /**
     * Evaluates to 1000, twice REQUEST_TIMEOUT_MILLS of 500.
     */
    var matchRequestType = REQUEST_TIMEOUT_MILLS * 2

    var statusRequestType = 1001
    var mapLoadingStatus = 1
    var gameStartedStatus = 2
    /**
     * Opened with a 300 ms timeout when the object is first loaded and replaced in handleFdError.
     */
    internal var netFd = NetComm.getFd(FD_TIMEOUT_MILLS)
    var lastStatus = 0
    var errorCount = 0;

    fun sendRequestJson(appid: String, requestType: Int, reqJson: JSONObject, callback: HttpResponseCallback?) {
        reqJson.put("os", 1.toString())
        reqJson.put("mnaversion",MnaContext.versionCode)
        sendRequest(appid,requestType,reqJson.toString(), callback)
    }

    fun sendRequest(appid: String, requestType: Int, reqJson: String, callback: HttpResponseCallback?) {
        ThreadManager.getInstance().execute(CloudStatusTask(reqJson, appid, callback, requestType))
    }

    // Rebuilds the request fd when the last request reported a broken fd
    internal fun handleFdError(errCode: Int) {
        // Only ERR_BAD_FD and ERR_IO trigger a rebuild; any other result keeps the current fd.
        if (errCode == NetComm.ERR_BAD_FD || errCode == NetComm.ERR_IO) {
            Logger.logDebug("requestGameStatus checkIfRebuildReqFd fd broken, errCode:$errCode")
            NetComm.closeFd(netFd)
            netFd = NetComm.getFd(FD_TIMEOUT_MILLS)
        }
    }
}
