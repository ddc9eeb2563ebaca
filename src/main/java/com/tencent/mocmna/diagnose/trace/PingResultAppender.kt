package com.tencent.mocmna.diagnose.trace

import com.tencent.mna.utils.network.PingUtil
import unnamed.Logger

class PingResultAppender(private val owner: PingResultListenerFactory) : PingUtil.IPingResultListener {
    override fun onPingResult(resultLine: String) {
        // results from a listener that is no longer the active one are dropped
        if (this != owner.viewModel.pingListener) {
            return
        }
        Logger.logWarn("[TracePingViewModel] resultLine: $resultLine")
        // Appends with a trailing newline and reposts the whole accumulated text, not just the new
        // line.
        owner.viewModel.currentHost += resultLine + "\n"
        owner.viewModel.mCurrentHostLiveData.postValue(owner.viewModel.currentHost)
    }
}
