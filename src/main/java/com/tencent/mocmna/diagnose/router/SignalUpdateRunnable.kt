/*
 * Posts a fresh router snapshot, or null when off Wi-Fi, to the router info LiveData, then
 * reschedules itself after 5000 ms.
 */
package com.tencent.mocmna.diagnose.router

class SignalUpdateRunnable internal constructor(private val viewModel: RouterViewModel) : Runnable {
    override fun run() {
        RouterViewModel.getRouterInfoLiveData(viewModel).postValue(RouterViewModel.getRouterInfoCollector(viewModel).collectRouterInfo())
        RouterViewModel.getHandler(viewModel).postDelayed(this, DELAY_REFRESH_INTERVAL_MS)
    }
}
