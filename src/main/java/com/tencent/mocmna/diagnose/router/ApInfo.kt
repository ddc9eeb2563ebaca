/*
 * Wraps one scanned access point as a table row whose columns run channel, SSID, MAC, signal and
 * frequency.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mocmna.diagnose.trace.ui.TableItem

data class ApInfo(
    val ssid: String, val mac: String, val signalVal: Int, val freq: Int, val channel: Int, override val textColor: Int = -1
) : TableItem {
    override val items: List<Any> get() =  listOf(channel, ssid, mac, signalVal, freq)
}
