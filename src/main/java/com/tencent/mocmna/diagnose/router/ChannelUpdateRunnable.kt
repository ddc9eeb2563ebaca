/*
 * Collects channel info, stores its 2.4G and 5G lists on the view model (both null when off
 * Wi-Fi), publishes it through LiveData, then reschedules itself.
 */
package com.tencent.mocmna.diagnose.router

class ChannelUpdateRunnable internal constructor(private val viewModel: RouterViewModel) : Runnable {
    override fun run() {
        val channelInfos = RouterViewModel.getRouterInfoCollector(viewModel).collectChannelInfo()

        viewModel.channelInfos24G = channelInfos?.channelInfosIn24G
        viewModel.channelInfos5G = channelInfos?.channelInfosIn5G

        RouterViewModel.getChannelAnalysisLiveData(viewModel).postValue(channelInfos)
        // Reposting itself repeats the refresh every 5000 ms.
        RouterViewModel.getHandler(viewModel).postDelayed(this, DELAY_REFRESH_INTERVAL_MS)
    }
}
