/*
 * Holds a short gateway ping summary plus texts for average delay, high delay and drops.
 */
package com.tencent.mocmna.diagnose.router

data class PingGatewayConclusion(
    val shortConclusion: String,
    val avgDelayDesc: String,
    val highDelayDesc: String,
    val dropDesc: String
)
