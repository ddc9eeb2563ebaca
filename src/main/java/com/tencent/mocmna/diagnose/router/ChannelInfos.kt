package com.tencent.mocmna.diagnose.router

import com.tencent.mna.utils.network.WifiUtil
import com.tencent.mna.utils.network.WifiUtil.WifiChannelInfo

/**
 * Each band list is built once, on first read, and then reused.
 */
data class ChannelInfos(val bssid: String, val channelInfos: List<WifiChannelInfo>){

    // When several entries share a BSSID, only those with a non-empty SSID are kept
    val channelInfosIn24G by lazy {
        channelInfos.filter {
            WifiUtil.is24GHz(it.frequency)
        }.groupBy { item ->
            item.bssid
        }.map {
            // A lone entry is kept even when its SSID is empty.
            if(it.value.size <= 1) {
                return@map it.value
            }

            // If every entry in the group has an empty SSID, that BSSID drops out entirely.
            return@map it.value.filter { info ->
                info.ssid.isNotEmpty()
            }
        }.flatten().sortedWith(ChannelNumberComparator())
    }

    // When several entries share a BSSID, only those with a non-empty SSID are kept
    val channelInfosIn5G by lazy {
        channelInfos.filter {
            WifiUtil.is5GHz(it.frequency)
        }.groupBy { item ->
            item.bssid
        }.map {
            if(it.value.size <= 1) {
                return@map it.value
            }

            return@map it.value.filter { info ->
                info.ssid.isNotEmpty()
            }
        }.flatten().sortedWith(ChannelNumberComparatorB())
    }

}
