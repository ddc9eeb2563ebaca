/*
 * Renders each ChannelInfos update onto the channel-map screen: both channel charts, the 2.4G and
 * 5G access-point tables, and the conclusion. On a non-null update the charts get the per-band
 * lists with the BSSID, then each table is cleared and refilled from the view model's per-band
 * lists through buildApInfoList, and last analyzeChannelEnvironment's result goes to the fragment.
 * Every view lookup uses view!!, so updates must arrive while the fragment's view exists.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.Observer
import android.view.View
import com.tencent.mocmna.ui.chart.WifiChannelChart
import unnamed.R
import java.util.Collections

class ConclusionObserver<T>(private val fragment: ChannelMapFragment) : Observer<ChannelInfos> {
    override fun onChanged(bssidChannelInfo: ChannelInfos?) {
        showConclusion(bssidChannelInfo)
    }

    private fun showConclusion(bssidChannelInfo: ChannelInfos?) {
        // Null clears both charts and tables and hides the conclusion card; the conclusion texts
        // keep their previous values.
        if (bssidChannelInfo == null) {
            fragment.view!!.findViewById<View>(R.id.layout_router_conclusion).visibility = View.GONE
            fragment.view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_24g).setWifiChannelData(Collections.emptyList(), "")
            fragment.view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_5g).setWifiChannelData(Collections.emptyList(), "")
            fragment.tableItems24G.clear()
            fragment.tableItems5G.clear()
            return
        }

        // channelInfosIn24G and channelInfosIn5G are lazy, so the first access here does the band
        // filtering, per-BSSID SSID filtering and channel sorting.
        fragment.view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_24g).setWifiChannelData(bssidChannelInfo.channelInfosIn24G, bssidChannelInfo.bssid)
        fragment.view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_5g).setWifiChannelData(bssidChannelInfo.channelInfosIn5G, bssidChannelInfo.bssid)

        // Clearing before refilling keeps repeated updates from piling up rows; if channelInfos24G
        // is null the table stays empty.
        fragment.tableItems24G.clear()
        val ap24G = fragment.routerViewModel.channelInfos24G
        if (ap24G != null) {
            fragment.routerViewModel.buildApInfoList(ap24G, bssidChannelInfo.bssid).forEach {
                fragment.tableItems24G.addItem(it)
            }
        }

        // As with 2.4G, the table stays empty when ap5G is null.
        fragment.tableItems5G.clear()
        val ap5G = fragment.routerViewModel.channelInfos5G
        if (ap5G != null) {
            fragment.routerViewModel.buildApInfoList(ap5G, bssidChannelInfo.bssid).forEach {
                fragment.tableItems5G.addItem(it)
            }
        }

        // Runs only after charts and tables are filled; this path never changes
        // layout_router_conclusion visibility itself.
        fragment.showConclusion(fragment.routerViewModel.analyzeChannelEnvironment(bssidChannelInfo))
    }
}
