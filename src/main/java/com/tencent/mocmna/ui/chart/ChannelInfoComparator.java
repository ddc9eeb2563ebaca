/*
 * Sorts Wi-Fi channel records by channel, then by signal level in dBm, both ascending, so the
 * strongest network on a channel comes last.
 */
package com.tencent.mocmna.ui.chart;

import com.tencent.mna.utils.network.WifiUtil;

import java.util.Comparator;

/**
 * 信道信息比较器: 按信道升序, 同一信道按信号强度升序
 */
final class ChannelInfoComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareChannels((WifiUtil.WifiChannelInfo) lhs,
                (WifiUtil.WifiChannelInfo) rhs);
    }

    public int compareChannels(WifiUtil.WifiChannelInfo lhs,
                               WifiUtil.WifiChannelInfo rhs) {
        // Subtraction gives the sign, e.g. channel 36 against 40 returns -4.
        if (lhs.channel != rhs.channel) {
            return (lhs.channel - rhs.channel);
        }
        return (lhs.signalLevelDbm - rhs.signalLevelDbm);
    }
}
