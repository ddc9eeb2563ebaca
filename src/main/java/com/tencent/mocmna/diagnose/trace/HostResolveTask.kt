/*
 * Resolves a hostname to its first IPv4 address and posts that address as location info stamped
 * with the current time.
 */
package com.tencent.mocmna.diagnose.trace

import java.net.Inet4Address
import java.net.InetAddress

class HostResolveTask(
        private val viewModel: TracePingViewModel, private val hostname: String
) : Runnable {
    override fun run() {
        var hostAddress = ""
        try {
            // No IPv4 result or a failed lookup leaves the address empty, and it is still posted.
            val physicalAddress = InetAddress.getAllByName(hostname).first { it is Inet4Address }

            hostAddress = physicalAddress.hostAddress ?: ""
        } catch (ignored: Exception) {
        }
        viewModel.locationInfoLiveData.postValue(IpLocationInfo(hostAddress, "", System.currentTimeMillis()))
    }
}
