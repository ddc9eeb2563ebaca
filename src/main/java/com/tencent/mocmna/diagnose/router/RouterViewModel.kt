/*
 * Drives the router diagnosis screen: it polls router info, runs gateway pings and scans nearby
 * Wi-Fi, and publishes each result through LiveData. All background work goes through one Handler
 * on ThreadManager looper 1, so the runnables run one at a time in post order and publish with
 * postValue rather than setValue. The router-info loop and the two channel tasks start from init
 * and reschedule themselves. The refresh methods cancel a pending copy before posting, so only one
 * chain of each exists. onCleared stops the ping and drops every queued task, ending those loops,
 * while the build and analyze methods turn collected data into display conclusions on the caller's
 * thread.
 */
package com.tencent.mocmna.diagnose.router

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.graphics.Color
import android.os.Handler
import android.support.v4.content.ContextCompat
import com.tencent.mna.api.cloud.acc.AccConfigManager
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.devices.WifiManagerWrapper
import com.tencent.mna.utils.network.PingResult
import com.tencent.mna.utils.network.PingUtil
import com.tencent.mna.utils.network.WifiUtil
import java.util.Locale

class RouterViewModel(application: Application) : AndroidViewModel(application) {
    private val routerInfoCollector = RouterInfoCollector(application)
    /**
     * Single background looper shared by every task here; because tasks queue behind each other, a
     * slow task delays the others.
     */
    private val handler = Handler(ThreadManager.getInstance().getLooper(1))
    private val routerInfoLiveData = MutableLiveData<RouterInfo>()
    private val routerInfoRefresher = SignalUpdateRunnable(this)
    val routerInfo: LiveData<RouterInfo> = routerInfoLiveData
    /**
     * Read from the Wi-Fi acceleration config on first access only, so later config changes are
     * not seen.
     */
    val highDelayThresMills: Int by lazy(PingHighDelayProvider())

    // speed test
    var speedTestTimes = 100
    /**
     * This field and speedTestTimes are plain values that SettingsFragment prefills and
     * overwrites, with no range check applied.
     */
    var speedTestInterval = 40
    private val speedTestStatusMutable = MutableLiveData<PingInfo>()
    val speedTestStatus: LiveData<PingInfo> = speedTestStatusMutable
    private val speedTestProgressMutable = MutableLiveData<Int>()
    val speedTestProgress: LiveData<Int> = speedTestProgressMutable
    private val speedTestResultMutable = MutableLiveData<PingResult>()
    val speedTestResult: LiveData<PingResult> = speedTestResultMutable

    // mult channel cache
    private val channelAnalysisMutable = MutableLiveData<ChannelInfos>()
    val channelAnalysis: LiveData<ChannelInfos> = channelAnalysisMutable
    var channelInfos5G: List<WifiUtil.WifiChannelInfo>? = null
    var channelInfos24G: List<WifiUtil.WifiChannelInfo>? = null
    private val channelUpdateTask = ChannelUpdateRunnable(this)
    private val wifiScanTask = WifiScanRunnable(this)

    /**
     * Starts the router-info poll and both channel tasks as soon as the view model is created.
     */
    init {
        refreshRouterInfo()
        refreshChannelScans()
    }

    fun isWifiConnected(): Boolean = routerInfoCollector.isWifiConnected()

    /**
     * Runs a full collection on the calling thread just to read the gateway; the result is null
     * when the collector returns nothing.
     */
    fun getGatewayIp(): String? = routerInfoCollector.collectRouterInfo()?.gateWayIp

    fun refreshRouterInfo() {
        // Removing first keeps a single self-reposting chain; posting twice would make two loops
        // refresh at double rate.
        handler.removeCallbacks(routerInfoRefresher)
        handler.post(routerInfoRefresher)
    }

    fun buildConclusion(routerInfo: RouterInfo): RouterInfoConclusion = routerInfoCollector.buildConclusion(routerInfo)

    fun startPingTest(gateWayIp: String, pingTimes: Int, packetSize: Int) {
        // A fresh listener per test ties the progress and final result to this call's pingTimes.
        val progressListener = PingProgressListener(pingTimes, speedTestStatusMutable, speedTestProgressMutable, speedTestResultMutable)
        handler.post(PingRunnable(progressListener, gateWayIp, pingTimes, packetSize))
    }

    fun buildPingSummary(pingResult: PingResult): PingGatewayConclusion? {
        // Only flags 1 and 2 produce a summary: 1 colors all three lines green and 2 colors them
        // all red, whatever each metric's own value.
        if (pingResult.pingResultFlag != 1 && pingResult.pingResultFlag != 2) return null
        val color = if (pingResult.pingResultFlag == 1) "'#00FF00'" else "'#FF0000'"
        // Locale.US keeps the decimal point fixed; for example, avgDelay 12 with a 30 ms limit and
        // flag 1 yields a green "12 ms" followed by "(标准: 30 ms)".
        val avgDelayLine = String.format(Locale.US, "• 平均延迟: <font color=%s>%d ms</font> (标准: %d ms)\n", color, pingResult.avgDelay, AccConfigManager.getWiFiAccConfig().KPLValue.pingAvgMax)
        // %% prints a literal percent sign, and the threshold and rate limit come from the same
        // config read again for each line.
        val highDelayLine = String.format(Locale.US, "• 高延迟(大于 %d ms)包率: <font color=%s>%.2f %%</font> (标准: %.2f %%)\n", AccConfigManager.getWiFiAccConfig().KPLValue.pingHighDelay, color, pingResult.highDelayRate, AccConfigManager.getWiFiAccConfig().KPLValue.pingHighDelayRateMax)
        val lossLine = String.format(Locale.US, "• 丢包率: <font color=%s>%.2f %%</font> (标准: %.2f %%)\n", color, pingResult.lossRate, AccConfigManager.getWiFiAccConfig().KPLValue.pingLossRateMax)
        return PingGatewayConclusion(pingResult.pingResultDesc, avgDelayLine, highDelayLine, lossLine)
    }

    fun refreshChannelScans() {
        // Both tasks are cancelled before reposting, so rescans never run in duplicate chains.
        handler.removeCallbacks(channelUpdateTask)
        handler.removeCallbacks(wifiScanTask)
        handler.post(channelUpdateTask)
        handler.post(wifiScanTask)
    }

    fun buildApInfoList(channelInfos: List<WifiUtil.WifiChannelInfo>, bssid: String): List<ApInfo> {
        // Keeps input order; only the row whose bssid equals the given one gets holo_orange_light
        // text, and the rest keep the default -1 color.
        return channelInfos.map {
            val ssid = it.ssid.isNotEmptyOr("<unknown>")
            if (it.bssid == bssid) ApInfo(ssid, it.bssid, it.signalLevelDbm, it.frequency, it.channel, ContextCompat.getColor(getApplication(), android.R.color.holo_orange_light))
            else ApInfo(ssid, it.bssid, it.signalLevelDbm, it.frequency, it.channel)
        }
    }

    /**
     * Finds the connected AP by bssid, first in the 2.4 GHz list and then in the 5 GHz list, and
     * grades crowding on its channel and on the channels one above and one below. If neither list
     * has it, both channel rows get the empty conclusion and only the signal is graded.
     */
    fun analyzeChannelEnvironment(channelInfos: ChannelInfos): ChannelMapConclusion {
        val mac = channelInfos.bssid
        var apInfo = channelInfos.channelInfosIn24G.firstOrNull { mac == it.bssid }
        if (apInfo != null) {
            var curChannelCnt = 0
            var adjacentChannelCnt = 0
            var lowerAdjacentChannelCnt = 0
            channelInfos.channelInfosIn24G.forEach {
                // apInfo is a var captured by the lambda, so Kotlin cannot smart-cast it and !! is
                // needed; the AP itself is in the list, so curChannelCnt is at least 1.
                if (apInfo!!.channel == it.channel) curChannelCnt++
                if (apInfo!!.channel + 1 == it.channel) adjacentChannelCnt++
                if (apInfo!!.channel - 1 == it.channel) lowerAdjacentChannelCnt++
            }
            // Example: on channel 6 with 5 APs there, 2 on 7 and 3 on 5, the current count 5 is
            // below 6 (green), but the busier side is 3, which is not below 3 (red).
            val maxAdjacentChannelCnt = maxOf(adjacentChannelCnt, lowerAdjacentChannelCnt)

            // The signal grade adds 1 to the wrapper's signal level before evaluating it.
            return ChannelMapConclusion(
                if (6 > curChannelCnt) Conclusion("当前信道环境较干净", Color.GREEN)
                else Conclusion("当前信道AP数较多, 存在同频干扰", Color.RED),
                if (3 > maxAdjacentChannelCnt) Conclusion("相邻信道环境较干净", Color.GREEN)
                else Conclusion("相邻信道AP数较多, 存在相邻信道干扰", Color.RED),
                routerInfoCollector.evaluateSignal(WifiManagerWrapper.getInstance().getSignalLevel() + 1)
            )
        }
        apInfo = channelInfos.channelInfosIn5G.firstOrNull { mac == it.bssid }
        if (apInfo != null) {
            var curChannelCnt = 0
            var adjacentChannelCnt = 0
            var lowerAdjacentChannelCnt = 0
            channelInfos.channelInfosIn5G.forEach {
                if (apInfo!!.channel == it.channel) curChannelCnt++
                if (apInfo!!.channel + 1 == it.channel) adjacentChannelCnt++
                if (apInfo!!.channel - 1 == it.channel) lowerAdjacentChannelCnt++
            }
            val maxAdjacentChannelCnt = maxOf(adjacentChannelCnt, lowerAdjacentChannelCnt)

            // 5 GHz turns red only at 8 APs on the current channel, against 6 for 2.4 GHz; the
            // adjacent rule is the same.
            return ChannelMapConclusion(
                if (8 > curChannelCnt) Conclusion("当前信道环境较干净", Color.GREEN)
                else Conclusion("当前信道AP数较多, 存在同频干扰", Color.RED),
                if (3 > maxAdjacentChannelCnt) Conclusion("相邻信道环境较干净", Color.GREEN)
                else Conclusion("相邻信道AP数较多, 存在相邻信道干扰", Color.RED),
                routerInfoCollector.evaluateSignal(WifiManagerWrapper.getInstance().getSignalLevel() + 1)
            )
        }

        return ChannelMapConclusion(
            RouterConclusionColors.getEmptyConclusion(),
            RouterConclusionColors.getEmptyConclusion(),
            routerInfoCollector.evaluateSignal(WifiManagerWrapper.getInstance().getSignalLevel() + 1)
        )
    }

    override fun onCleared() {
        super.onCleared()
        PingUtil.endPing()
        // Null removes every pending task, which is what stops the self-reposting runnables;
        // without it they would keep the view model alive and keep polling.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Serves as the lazy initializer for highDelayThresMills.
     */
    private class PingHighDelayProvider: Function0<Int> {
        override fun invoke(): Int = AccConfigManager.getWiFiAccConfig().KPLValue.pingHighDelay
    }

    /**
     * Holds a strong reference to the view model. It reposts itself every
     * DELAY_REFRESH_INTERVAL_MS until onCleared removes it.
     */
    private class SignalUpdateRunnable(private val viewModel: RouterViewModel): Runnable {
        override fun run() {
            viewModel.routerInfoLiveData.postValue(viewModel.routerInfoCollector.collectRouterInfo())
            viewModel.handler.postDelayed(this, DELAY_REFRESH_INTERVAL_MS)
        }
    }

    private class PingRunnable(
        private val progressListener: PingProgressListener,
        private val gateWayIp: String,
        private val pingTimes: Int,
        private val packetSize: Int
    ): Runnable {
        override fun run() {
            // Progress and the final result reach LiveData only through progressListener.
            PingUtil.ping(gateWayIp, pingTimes, packetSize, progressListener)
        }
    }

    /**
     * While Wi-Fi is disconnected, this posts whatever scanWifiList returns and retries after
     * DELAY_REFRESH_INTERVAL_MS. Once connected, it posts one ChannelInfos of the wrapper's
     * macAddr with an empty list and stops rescheduling.
     */
    private class ChannelUpdateRunnable(private val viewModel: RouterViewModel): Runnable {
        override fun run() {
            if (!viewModel.isWifiConnected()) {
                viewModel.channelAnalysisMutable.postValue(
                    WifiManagerWrapper.getInstance().scanWifiList(null, viewModel.channelAnalysisMutable)
                )
                viewModel.handler.postDelayed(this, DELAY_REFRESH_INTERVAL_MS)
                return
            }
            viewModel.channelAnalysisMutable.postValue(
                ChannelInfos(WifiManagerWrapper.getInstance().macAddr, listOf())
            )
        }
    }

    /**
     * Repeats a scan, handing the LiveData to scanWifiList, only while Wi-Fi stays connected; on
     * the first disconnected run it stops, and only refreshChannelScans restarts it.
     */
    private class WifiScanRunnable(private val viewModel: RouterViewModel): Runnable {
        override fun run() {
            if (!viewModel.isWifiConnected()) return
            WifiManagerWrapper.getInstance().scanWifiList(null, viewModel.channelAnalysisMutable)
            viewModel.handler.postDelayed(this, DELAY_REFRESH_INTERVAL_MS)
        }
    }

    /**
     * Accessors for the top-level refresh runnables of this package (SignalUpdateRunnable,
     * ChannelUpdateRunnable, WifiScanRunnable).
     */
    companion object {
        internal fun getRouterInfoCollector(viewModel: RouterViewModel) = viewModel.routerInfoCollector
        internal fun getHandler(viewModel: RouterViewModel) = viewModel.handler
        internal fun getRouterInfoLiveData(viewModel: RouterViewModel) = viewModel.routerInfoLiveData
        internal fun getChannelAnalysisLiveData(viewModel: RouterViewModel) = viewModel.channelAnalysisMutable
    }
}
