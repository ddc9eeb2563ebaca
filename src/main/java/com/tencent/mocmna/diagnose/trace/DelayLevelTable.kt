/*
 * Sorts the intranet and extranet levels by lower threshold and maps a delay to the band it falls
 * in.
 */
package com.tencent.mocmna.diagnose.trace

class DelayLevelTable(intranetLevels: List<DelayLevel>, extranetLevels: List<DelayLevel>) {
    val intranetLevels: List<DelayLevel> = intranetLevels.sortedWith(IntranetLevelComparator())
    val extranetLevels: List<DelayLevel> = extranetLevels.sortedWith(ExtranetLevelComparator())

    fun findIntranetLevel(delayMills: Float): DelayLevel {
        // With thresholds 0, 50 and 100, a delay of 70 stops at index 2 and returns the 50 band,
        // and anything below 50 returns the first band.
        for (i in 1 until intranetLevels.size) {
            if (delayMills < intranetLevels[i].lowThresMills) {
                return intranetLevels[i - 1]
            }
        }
        // Delays at or above the top threshold land here, and an empty list makes last() throw.
        return intranetLevels.last()
    }

    fun findExtranetLevel(delayMills: Float): DelayLevel {
        for (i in 1 until extranetLevels.size) {
            if (delayMills < extranetLevels[i].lowThresMills) {
                return extranetLevels[i - 1]
            }
        }
        return extranetLevels.last()
    }
}
