/*
 * Forwards ping callbacks to the view model, posting each per-IP delay and each final result to
 * its own LiveData and logging both.
 */
package com.tencent.mocmna.diagnose.trace

import com.tencent.mna.utils.network.PingListener
import com.tencent.mna.utils.network.PingResult
import unnamed.Logger

class TracePingListener(private val viewModel: TracePingViewModel) : PingListener {
    override fun onPingTime(ip: String, delayMills: Int) {
        Logger.logWarn("onPingTime($ip, $delayMills)")
        // postValue lets this callback arrive off the main thread.
        viewModel.mPingDelayLiveData.postValue(PingDelayResult(ip, delayMills))
    }

    override fun onPingResult(pingResult: PingResult) {
        Logger.logWarn("onPingResult($pingResult)")
        viewModel.mPingResultLiveData.postValue(pingResult)
    }
}
