package com.tencent.mocmna.diagnose.trace

/**
 * Pairs a measured delay with its address; no range check is applied to delayMills.
 */
class PingDelayResult(
        val ip: String,
        val delayMills: Int
)
