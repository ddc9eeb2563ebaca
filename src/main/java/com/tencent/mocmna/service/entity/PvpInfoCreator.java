/*
 * Rebuilds PvpInfoForExternal objects from a Parcel, and Android reaches it through
 * PvpInfoForExternal.CREATOR. parsePvpInfo reads three ints and then six strings in the exact
 * order that writeToParcel writes them. A Parcel carries no field names, so the two methods must
 * change together: one shifted read puts wrong values into every later field.
 */
package com.tencent.mocmna.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PvpInfoCreator implements Parcelable.Creator {
    PvpInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parsePvpInfo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return this.newPvpInfoArray(i);
    }

    /**
     * Only allocates the array, so every slot starts as null.
     */
    public PvpInfoForExternal[] newPvpInfoArray(int i) {
        return new PvpInfoForExternal[i];
    }

    public PvpInfoForExternal parsePvpInfo(Parcel parcel) {
        PvpInfoForExternal pvpInfoForExternal = new PvpInfoForExternal();
        pvpInfoForExternal.setAvgDelayPreAcc(parcel.readInt());
        pvpInfoForExternal.setAvgDelayAfterAcc(parcel.readInt());
        pvpInfoForExternal.setKartinDec(parcel.readInt());
        pvpInfoForExternal.setDelayListPreAcc(parcel.readString());
        pvpInfoForExternal.setDelayListAfterAcc(parcel.readString());
        pvpInfoForExternal.setGameAppid(parcel.readString());
        pvpInfoForExternal.setPackageName(parcel.readString());
        pvpInfoForExternal.setPvpStartTime(parcel.readString());
        pvpInfoForExternal.setPvpEndTime(parcel.readString());
        return pvpInfoForExternal;
    }

}
