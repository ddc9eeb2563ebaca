package com.tencent.mocmna.diagnose.router

/**
 * 路由器信息基本诊断结论
 */
data class RouterInfoConclusion (
    val signalConclusion: Conclusion,
    val channelConclusion: Conclusion)
