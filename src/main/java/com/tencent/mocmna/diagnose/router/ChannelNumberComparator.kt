/*
 * Orders WifiChannelInfo entries by ascending channel number; ChannelInfos uses it for 2.4 GHz
 * entries.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mna.utils.network.WifiUtil.WifiChannelInfo

class ChannelNumberComparator: Comparator<WifiChannelInfo> {
    override fun compare(o1: WifiChannelInfo, o2: WifiChannelInfo): Int {
         return o1.channel.compareTo(o2.channel)
    }
}
