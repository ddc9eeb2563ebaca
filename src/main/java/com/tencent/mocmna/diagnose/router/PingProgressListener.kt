/*
 * Relays ping callbacks into LiveData: each sample is posted as PingInfo and advances a percent
 * progress, and the final PingResult is posted separately. postValue lets these callbacks come
 * from background threads.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.MutableLiveData
import com.tencent.mna.utils.network.PingListener
import com.tencent.mna.utils.network.PingResult

internal class PingProgressListener(private val totalPingTimes: Int,
                           private val pingInfoObservable: MutableLiveData<PingInfo>,
                           private val pingProgressObservable: MutableLiveData<Int>,
                           private val pingResultObservable: MutableLiveData<PingResult>)
    : PingListener {
    /**
     * Never reset, so a reused instance keeps counting from its old total.
     */
    private var pingCount = 0
    override fun onPingTime(ip: String, delayMills: Int) {
        pingInfoObservable.postValue(PingInfo(ip, delayMills))
        // Integer percent after the increment: 3 of 10 gives 30; a totalPingTimes of 0 throws
        // ArithmeticException.
        pingCount++
        pingProgressObservable.postValue(pingCount * 100 / totalPingTimes)
    }

    override fun onPingResult(pingResult: PingResult) {
        pingResultObservable.postValue(pingResult)
    }
}
