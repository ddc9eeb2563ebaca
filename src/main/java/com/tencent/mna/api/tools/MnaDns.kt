package com.tencent.mna.api.tools

import android.content.Context
import android.net.ConnectivityManager
import com.tencent.mocmna.framework.MnaContext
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
            else (MnaContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .allNetworks.first { it.toString() == netID.toString() }.getAllByName(domain)
            addresses.firstOrNull { it is Inet4Address }?.hostAddress ?: ""
        } catch (e: Exception) {
            Logger.logWarn("MnaDns: $domain ($appid, net $netID) not resolved: $e")
            ""
        }
    }
}
