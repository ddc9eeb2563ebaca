/*
 * Runs one ping of host with the given packet count and size on the thread that executes it,
 * reporting progress to listener.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mna.utils.network.PingUtil

internal class PingRunnable(
    private val listener: PingProgressListener,
    private val host: String,
    private val packetCount: Int,
    private val packetSize: Int) : Runnable {
    override fun run() {
        PingUtil.getPingResult(listener, host, packetCount, packetSize, true)
    }
}
