package com.tencent.mocmna.diagnose.trace

/**
 * 用于页面中汇总显示内网时延、外网时延的数据类
 */
class TraceInfoPair(
    val intranetInfo: DelayLevelSet,
    val extranetInfo: DelayLevelSet
)
