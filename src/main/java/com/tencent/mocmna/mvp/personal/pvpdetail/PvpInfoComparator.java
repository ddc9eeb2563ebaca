/*
 * Orders PvpInfo objects by startTime with the newest first. compare casts both arguments and
 * hands them to compareByTimestamp, which returns -1 when the first starts later, 1 when it starts
 * earlier and 0 when the times are equal.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import java.util.Comparator;

import unnamed.PvpInfo;

/**
 * Sorts by start time, newest first.
 *
 */

final class PvpInfoComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // The comparator is raw, so an element that is not a PvpInfo throws ClassCastException
        // here, outside the try block.
        PvpInfo pvpInfo1 = (PvpInfo) lhs;
        PvpInfo pvpInfo2 = (PvpInfo) rhs;
        return compareByTimestamp(pvpInfo1, pvpInfo2);
    }

    public int compareByTimestamp(PvpInfo pvpInfo1, PvpInfo pvpInfo2){
        try{
            if (pvpInfo1.startTime > pvpInfo2.startTime) {
                return -1;
            } else if (pvpInfo1.startTime < pvpInfo2.startTime) {
                return 1;
            }
            return 0;
        }catch (Exception e){
                e.printStackTrace();
                return 0;
        }
    }
}
