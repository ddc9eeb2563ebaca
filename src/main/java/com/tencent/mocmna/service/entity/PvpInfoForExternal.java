/*
 * Holds one pvp record: average delays and delay sequences before and after acceleration,
 * kartinDec, a game appid, a package name and start and end times. The class serves both as an
 * OrmLite row in table pvpInfoForExternal and as a Parcelable for passing between components. All
 * nine fields carry @DatabaseField, so each becomes a column. The same nine fields go through
 * writeToParcel and PvpInfoCreator.parsePvpInfo in one fixed order. Times and delay sequences are
 * plain strings, so their format is whatever the writer stored.
 */
package com.tencent.mocmna.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pvpInfoForExternal")
public class PvpInfoForExternal implements Parcelable {
    /**
     * Android finds this field by name when unparcelling, so it has to stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<PvpInfoForExternal> CREATOR = new PvpInfoCreator();

    /**
     * 平均延时(加速前)
     */
    @DatabaseField
    private int avgDelayPreAcc;
    /**
     * 平均延时(加速后)
     */
    @DatabaseField
    private int avgDelayAfterAcc;
    /**
     * Stored and parcelled as an int like the two averages; it is the third value in the parcel
     * order.
     */
    @DatabaseField
    private int kartinDec;
    /**
     * 记录加速前延时的序列
     */
    @DatabaseField
    private String delayListPreAcc;
    /**
     * 记录加速后延时的序列
     */
    @DatabaseField
    private String delayListAfterAcc;
    /**
     * 游戏的appid
     */
    @DatabaseField
    private String gameAppid;
    /**
     * 游戏包名
     */
    @DatabaseField
    private String packageName;
    /**
     * pvp开始时间
     */
    @DatabaseField
    private String pvpStartTime;
    /**
     * pvp结束时间
     */
    @DatabaseField
    private String pvpEndTime;

    public int getAvgDelayPreAcc() {
        return avgDelayPreAcc;
    }

    public void setAvgDelayPreAcc(int avgDelayPreAcc) {
        this.avgDelayPreAcc = avgDelayPreAcc;
    }

    public int getAvgDelayAfterAcc() {
        return avgDelayAfterAcc;
    }

    public void setAvgDelayAfterAcc(int avgDelayAfterAcc) {
        this.avgDelayAfterAcc = avgDelayAfterAcc;
    }

    public int getKartinDec() {
        return kartinDec;
    }

    public void setKartinDec(int kartinDec) {
        this.kartinDec = kartinDec;
    }

    public String getDelayListPreAcc() {
        return delayListPreAcc;
    }

    public void setDelayListPreAcc(String delayListPreAcc) {
        this.delayListPreAcc = delayListPreAcc;
    }

    public String getDelayListAfterAcc() {
        return delayListAfterAcc;
    }

    public void setDelayListAfterAcc(String delayListAfterAcc) {
        this.delayListAfterAcc = delayListAfterAcc;
    }

    public String getGameAppid() {
        return gameAppid;
    }

    public void setGameAppid(String gameAppid) {
        this.gameAppid = gameAppid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPvpStartTime() {
        return pvpStartTime;
    }

    public void setPvpStartTime(String pvpStartTime) {
        this.pvpStartTime = pvpStartTime;
    }

    public String getPvpEndTime() {
        return pvpEndTime;
    }

    public void setPvpEndTime(String pvpEndTime) {
        this.pvpEndTime = pvpEndTime;
    }

    /**
     * String fields are wrapped in single quotes even when null, so a null gameAppid prints as
     * gameAppid='null'. That output cannot be told apart from the text "null".
     */
    @Override
    public String toString() {
        return "PvpInfoForExternal{" +
                "avgDelayPreAcc=" + avgDelayPreAcc +
                ", avgDelayAfterAcc=" + avgDelayAfterAcc +
                ", kartinDec=" + kartinDec +
                ", delayListPreAcc='" + delayListPreAcc + '\'' +
                ", delayListAfterAcc='" + delayListAfterAcc + '\'' +
                ", gameAppid='" + gameAppid + '\'' +
                ", packageName='" + packageName + '\'' +
                ", pvpStartTime='" + pvpStartTime + '\'' +
                ", pvpEndTime='" + pvpEndTime + '\'' +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors, because every field is an int or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Parcel.writeString accepts null, and readString on the other
     * side returns it as null, so null strings survive the trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(avgDelayPreAcc);
        parcel.writeInt(avgDelayAfterAcc);
        parcel.writeInt(kartinDec);
        parcel.writeString(delayListPreAcc);
        parcel.writeString(delayListAfterAcc);
        parcel.writeString(gameAppid);
        parcel.writeString(packageName);
        parcel.writeString(pvpStartTime);
        parcel.writeString(pvpEndTime);
    }

}
