/*
 * Waits for the shared latch to reach zero, then stops the view model's pinging.
 */
package com.tencent.mocmna.diagnose.trace

import java.util.concurrent.CountDownLatch

class AwaitPingTask(
        private val latch: CountDownLatch, private val viewModel: TracePingViewModel,
        private val ips: Set<String>
) : Runnable {
    override fun run() {
        try {
            // An interrupted wait is swallowed, so the stop still happens.
            latch.await()
        } catch (ignored: Exception) {
        }
        viewModel.stopPingInternal()
    }

}
