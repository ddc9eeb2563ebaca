/*
 * Shared values for router diagnosis: tab titles, the channel table layout, a blank-string
 * fallback, the refresh interval, pass standards and HTML line templates for ping summaries.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mocmna.diagnose.trace.ui.TableColumn
import com.tencent.mocmna.diagnose.trace.ui.TableColumns

/**
 * Array order sets tab order: router diagnosis first, channel chart second.
 */
val tabTitles = arrayOf(
    ROUTER_TAB_TITLE,
    CHANNEL_TAB_TITLE)

fun buildChannelTable(): TableColumns {
    val columns = listOf(
        TableColumn("信道", 1),
        TableColumn("名称", 4),
        TableColumn("MAC", 4),
        TableColumn("强度(dBm)", 2),
        TableColumn("频率(MHz)", 2))

    return TableColumns(columns)
}

/**
 * Only a zero-length string falls back, so " ".isNotEmptyOr("-") still returns " ".
 */
fun String.isNotEmptyOr(placeHolder: String): String {
    return if (isEmpty()) placeHolder else this
}

const val ROUTER_TAB_TITLE = "路由器诊断"
const val CHANNEL_TAB_TITLE = "信道图谱"
const val DELAY_REFRESH_INTERVAL_MS = 5000L
const val PING_LATENCY_STANDARD_MS = 100
const val HIGH_DELAY_STANDARD_MS = 40
const val LOSS_STANDARD_PERCENT = 100
const val GREEN_COLOR_HTML = "'#00FF00'"
const val RED_COLOR_HTML = "'#FF0000'"
/**
 * Arguments are the quoted color literal, measured ms and standard ms; font tags take effect only
 * when the text is rendered as HTML.
 */
const val DELAY_LINE_TEMPLATE = "• 平均延迟: <font color=%s>%d ms</font> (标准: %d ms)\n"
/**
 * Takes threshold, color, rate and standard; %% prints a percent sign, so (40, RED_COLOR_HTML,
 * 12.5, 5.0) shows 12.50 % against 5.00 %.
 */
const val HIGH_DELAY_LINE_TEMPLATE = "• 高延迟(大于 %d ms)包率: <font color=%s>%.2f %%</font> (标准: %.2f %%)\n"
const val LOSS_LINE_TEMPLATE = "• 丢包率: <font color=%s>%.2f %%</font> (标准: %.2f %%)\n"
const val PING_SAMPLE_COUNT = 6
const val CHANNEL_SCAN_LIMIT = 8
const val SIGNAL_RETRY_COUNT = 3
const val CHANNEL_RETRY_COUNT = 3
const val CHANNEL_CLEAN_TEXT = "当前信道环境较干净"
const val CHANNEL_CROWDED_TEXT = "当前信道AP数较多, 存在同频干扰"
const val NEIGHBOR_CLEAN_TEXT = "相邻信道环境较干净"
const val NEIGHBOR_CROWDED_TEXT = "相邻信道AP数较多, 存在相邻信道干扰"
