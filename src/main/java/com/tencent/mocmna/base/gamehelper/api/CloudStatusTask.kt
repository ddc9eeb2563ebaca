/*
 * Runs one game-status request on the thread that executes it. It first picks the test or tools
 * host and port, then resolves the host to an IPv4 address. It calls the native request on the
 * shared fd until errno is 0 or the attempts run out. After the loop it lets GameHelperCloudApi
 * rebuild that fd on fd errors. Finally it passes errno and the JSON body to the callback, which
 * may be null and is then skipped.
 */
package com.tencent.mocmna.base.gamehelper.api

import com.tencent.mna.api.MnaRequestCloud
import com.tencent.mna.api.tools.MnaDns
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.lib.utils.request.DomainAndIPUtils
import com.tencent.mnavpncomm.jni.entity.CloudRet
import com.tencent.mnavpncomm.wrapper.NetComm
import com.tencent.mocmna.framework.MnaContext
import unnamed.HttpResponseCallback
import unnamed.Logger

internal class CloudStatusTask(private val reqJson: String, private val appId: String, private val callback: HttpResponseCallback?, private val requestType: Int) : Runnable {

    override fun run() {
        Logger.logWarn("GameHelperCloudApi$reqJson")
        val host: String = (if (MnaRequestCloud.isTest())  GameHelperCloudApi.controlHost  else GameHelperCloudApi.toolsHost)
        val port: Int = (if (MnaRequestCloud.isTest())  GameHelperCloudApi.controlPort  else GameHelperCloudApi.toolsPort)
        val requestIp = MnaDns.getDomainFirstIpWithNetId(host,appId,0)
        // A host that doesn't resolve to IPv4 reports Cloud_RET_DNS_ERROR with an empty body and
        // sends nothing.
        if (!DomainAndIPUtils.isIpv4Address(requestIp)) {
            this.callback?.onResponse(MnaRequestCloud.Cloud_RET_DNS_ERROR, "")
            return
        }
        Logger.logWarn("GameHelperCloudApi: ip: $requestIp;port: $port ")
        var cloudRet = CloudRet(MnaRequestCloud.Cloud_RET_DNS_ERROR, "")
        // retryIdx starts at 1 and the loop stops once it reaches 3, so there are at most two
        // attempts. For example, a failure then a success sends two requests, and two failures
        // leave the second failure's errno and body in cloudRet.
        var retryIdx = 1
        while (cloudRet.errno != 0 && retryIdx < 3) {
            cloudRet = NetComm.requestGameStatus(
              GameHelperCloudApi.netFd, requestIp, port, ConvertUtils.parseInt(appId), MnaContext.deviceKey.toInt(),
              requestType, reqJson, GameHelperCloudApi.REQUEST_TIMEOUT_MILLS
            )
            retryIdx++
        }
        // This runs before the callback, so a bad or broken fd from this request is replaced
        // before any caller reacts to the result.
        GameHelperCloudApi.handleFdError(cloudRet.errno)
        Logger.logWarn("GameHelperCloudApi$cloudRet")
        this.callback?.onResponse(cloudRet.errno, cloudRet.json)
    }
}
