/*
 * Starts and stops the HTTP proxy, either through the in-process ProxyServer singleton or through
 * the native VpnComm layer. The native path shares httpListenPort: a failed start moves up to the
 * next port, and stop resets it, so the next start begins again at DEFAULT_PORT.
 */
package com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio

import com.tencent.mnavpncomm.wrapper.VpnComm
import com.tencent.mocmna.framework.MnaContext
import unnamed.Logger

object ProxyControl {

    val DEFAULT_PORT = 9988
    /**
     * Port handed to the native proxy; after doStartByNative it holds the port of the last
     * attempt.
     */
    var httpListenPort = DEFAULT_PORT

    fun doStart() : Boolean {
        val proxyServer = ProxyServer.getInstance()
        // Returns false without calling start when the server already runs; otherwise the result
        // of start.
        return  if (proxyServer.isRunning()) {
            false
        } else {
            proxyServer.start()
        }
    }

    fun doStop() : Boolean {
        val proxyServer = ProxyServer.getInstance()
        return  if (!proxyServer.isRunning()) {
            false
        } else {
            proxyServer.stop()
        }
    }

    fun  doStartByNative(appid : Int ,devkey: Int, proxyIp: String , proxyPort: Int) : Boolean {
        var ret : Int = -1
        var times = 0
        // Up to ten attempts, each failure moving to the next port; failures at 9988 and 9989
        // followed by a success leave httpListenPort at 9990.
        while (ret != 0 && times < 10) {
            ret = VpnComm.postHttpProxyInThread(httpListenPort,appid,devkey,proxyIp,proxyPort, MnaContext.isDebug)
            ++times
            if (ret != 0) {
                ++httpListenPort
            }
            Logger.logWarn("doStartByNative ret:${ret},times:${times},httpListenPort:${httpListenPort}")
        }
        return  if (ret == 0) {
            true
        } else {
            false
        }
    }

    fun  doStopByNative() : Boolean {
        Logger.logWarn("doStartByNative stopHttpProxy")
        VpnComm.stopHttpProxy()
        httpListenPort = DEFAULT_PORT
        return true
    }

}
