/*
 * Orders delay levels by ascending lower threshold for the intranet table.
 */
package com.tencent.mocmna.diagnose.trace

class IntranetLevelComparator : Comparator<DelayLevel> {
    override fun compare(o1: DelayLevel, o2: DelayLevel): Int {
        return o1.lowThresMills.compareTo(o2.lowThresMills)
    }

}
