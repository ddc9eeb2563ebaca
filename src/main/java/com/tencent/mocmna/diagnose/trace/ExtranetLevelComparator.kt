/*
 * Orders delay levels by ascending lower threshold for the extranet table.
 */
package com.tencent.mocmna.diagnose.trace

class ExtranetLevelComparator : Comparator<DelayLevel> {
    override fun compare(o1: DelayLevel, o2: DelayLevel): Int {
        return o1.lowThresMills.compareTo(o2.lowThresMills)
    }

}
