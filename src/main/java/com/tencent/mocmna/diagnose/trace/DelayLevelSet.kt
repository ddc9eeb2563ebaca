package com.tencent.mocmna.diagnose.trace

/**
 * Any of the three infos may be null and must be checked.
 */
class DelayLevelSet(
        val goodInfo: DelayInfo?,
        val normalInfo: DelayInfo?,
        val badInfo: DelayInfo?,
        val threshold: Float
)
