/*
 * Names the trace and ping types and lists them in that order.
 */
package com.tencent.mocmna.diagnose.trace

const val TEXT_TRACE = "Trace"
const val PING = "Ping"

val TRACE_TYPES = arrayOf(TEXT_TRACE, PING)
