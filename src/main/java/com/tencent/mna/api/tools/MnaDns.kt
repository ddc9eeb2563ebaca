package com.tencent.mna.api.tools

import com.tencent.mna.lib.utils.network.IpUtils
import java.net.Inet4Address
import java.net.InetAddress
import unnamed.Logger

/**
 * Name lookups for the app's servers.
 */
object MnaDns {

    /**
     * The first IPv4 address of the domain, looked up on the network whose id is netID (0: the
     * default network), or "" when it does not resolve there.
     */
    @JvmStatic
    fun getDomainFirstIpWithNetId(domain: String, appid: String, netID: Int): String {
        return try {
            val addresses = if (netID == 0) InetAddress.getAllByName(domain)
            else IpUtils.getNetwork(netID)?.getAllByName(domain) ?: emptyArray()
            addresses.firstOrNull { it is Inet4Address }?.hostAddress ?: ""
        } catch (e: Exception) {
            Logger.logWarn("MnaDns: $domain ($appid, net $netID) not resolved: $e")
            ""
        }
    }
}
