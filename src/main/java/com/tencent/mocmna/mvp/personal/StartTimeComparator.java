/*
 * Orders PvpInfo records by startTime, larger first; equal start times compare as 0.
 */
package com.tencent.mocmna.mvp.personal;

import java.util.Comparator;

import unnamed.PvpInfo;

class StartTimeComparator implements Comparator {
    final PvpInfoModel model;

    StartTimeComparator(PvpInfoModel model) {
        this.model = model;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareStartTime((PvpInfo)first, (PvpInfo)second);
    }

    public int compareStartTime(PvpInfo first, PvpInfo second) {
        int result = 0;

        try {
            if(first.startTime > second.startTime) {
                result = -1;
            } else if(first.startTime < second.startTime) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
