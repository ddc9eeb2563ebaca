package com.tencent.mna.api.tools

import java.net.Inet4Address
import java.net.InetAddress
import unnamed.Logger

/**
 * Name lookups for the app's servers.
 */
object MnaDns {

    /** The first IPv4 address of the domain, or "" when it does not resolve. */
    @JvmStatic
    fun getDomainFirstIpWithNetId(domain: String, appid: String, netID: Int): String {
        return try {
            InetAddress.getAllByName(domain).firstOrNull { it is Inet4Address }?.hostAddress ?: ""
        } catch (e: Exception) {
            Logger.logWarn("MnaDns: $domain ($appid, net $netID) not resolved: $e")
            ""
        }
    }
}
