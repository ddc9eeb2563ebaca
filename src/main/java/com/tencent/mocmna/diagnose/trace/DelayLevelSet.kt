/*
 * Groups the nullable average, maximum and minimum delay infos with a threshold.
 */
package com.tencent.mocmna.diagnose.trace

class DelayLevelSet(
        val avgInfo: DelayInfo?,
        val maxInfo: DelayInfo?,
        val minInfo: DelayInfo?,
        val threshold: Float
)
