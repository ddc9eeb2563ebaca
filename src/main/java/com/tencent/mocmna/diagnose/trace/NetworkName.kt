/*
 * Turns a trace location into a display label: each valid kind appends its own fixed tag to the
 * location, other kinds get fixed text.
 */
package com.tencent.mocmna.diagnose.trace

fun TraceLocation.describeNetwork(): String = when (this) {
    is TraceLocation.Invalid -> "内网"
    is TraceLocation.Valid.Resolved -> "${location}(移动)"
    is TraceLocation.Valid.Partial -> "${location}(联通)"
    is TraceLocation.Valid.Approximate -> "${location}(电信)"
    is TraceLocation.Valid.Estimated -> "${location}(其他)"
    is TraceLocation.Unknown -> "未知"
}
