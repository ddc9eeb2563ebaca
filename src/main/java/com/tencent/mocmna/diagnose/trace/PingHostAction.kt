/*
 * Logs the host and starts a PingUtil ping to it that reports to the view model's current
 * pingListener. It runs when invoked as a plain function.
 */
package com.tencent.mocmna.diagnose.trace

import com.tencent.mna.utils.network.PingUtil
import unnamed.Logger

class PingHostAction(private val viewModel: TracePingViewModel, private val host: String) :
        () -> Unit {
    override fun invoke() {
        ping()
    }

    fun ping() {
        Logger.logWarn("[TracePingViewModel] ping: $host")
        PingUtil.ping(host, 10, viewModel.pingListener)
    }
}
