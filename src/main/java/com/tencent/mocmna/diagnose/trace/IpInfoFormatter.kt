package com.tencent.mocmna.diagnose.trace

/** Location cell of a trace hop: the cloud's location, "内网" for private IPs, blank if unknown. */
object IpInfoFormatter {
    @JvmStatic
    fun format(location: TraceLocation): String = when (location) {
        is TraceLocation.Invalid -> "内网"
        is TraceLocation.Unknown -> ""
        else -> location.location
    }
}
