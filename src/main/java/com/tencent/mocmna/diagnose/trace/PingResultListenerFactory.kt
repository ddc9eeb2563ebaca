/*
 * Creates a new PingResultAppender bound to this factory's view model on each invocation.
 */
package com.tencent.mocmna.diagnose.trace

class PingResultListenerFactory(val viewModel: TracePingViewModel) : () -> PingResultAppender {
    override fun invoke(): PingResultAppender {
        return createListener()
    }

    fun createListener(): PingResultAppender {
        return PingResultAppender(this)
    }
}
