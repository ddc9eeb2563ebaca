/*
 * Pings one host through PingUtil with the view model's listener, then counts down the shared
 * latch. AwaitPingTask stops pinging once that latch reaches zero.
 */
package com.tencent.mocmna.diagnose.trace

import android.app.Application
import com.tencent.mna.utils.network.PingUtil
import java.util.concurrent.CountDownLatch

class LatchPingTask(
        private val host: String,
        private val latch: CountDownLatch,
        private val viewModel: TracePingViewModel,
        private val ips: Set<String>
) : Runnable {
    override fun run() {
        PingUtil.getPingResult(
                viewModel.mPingListener,
                host,
                200,
                100,
                PingUtil.isPingRouter(viewModel.getApplication<Application>(), host)
        )
        latch.countDown()
    }

}
