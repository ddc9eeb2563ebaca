/*
 * Maps one row of the tb_home_historyinfo table through ORMLite. Every field, private or public,
 * carries @DatabaseField with no column name given, so each is persisted under its own field name.
 * The statistics come in two parallel groups, one with the suffix 7 and one with the suffix 30,
 * each holding int counts and float rates or averages. The getters and setters only copy values
 * and nothing derives one field from another, so callers must fill both groups themselves. ORMLite
 * builds instances through the no-argument constructor and then sets the fields.
 */
package com.tencent.mocmna.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_home_historyinfo")
public class HistoryInfoDB {

    /**
     * The database assigns this when the row is created through ORMLite, and ORMLite writes it
     * back into this field; until then it holds the Java default of 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long updateDate;
    @DatabaseField
    private boolean isWifi;
    @DatabaseField
    private String mac;
    @DatabaseField
    private String ssid;
    @DatabaseField
    public long countDate;

    @DatabaseField
    public int errno = 0;
    /**
     * 最近7天
     */
    @DatabaseField
    public int countUser7;
    @DatabaseField
    public int countGame7;
    @DatabaseField
    public int count4607;
    @DatabaseField
    public float count4607Rate;
    @DatabaseField
    public int countAvgDelay7;
    @DatabaseField
    public float countAvgBandwidth7;
    @DatabaseField
    public int countRedGame7;
    @DatabaseField
    public float countRedRatio7;
    /**
     * 最近1月
     */
    @DatabaseField
    public int countUser30;
    @DatabaseField
    public int countGame30;
    @DatabaseField
    public int count46030;
    @DatabaseField
    public float count46030Rate;
    @DatabaseField
    public int countAvgDelay30;
    @DatabaseField
    public float countAvgBandwidth30;
    @DatabaseField
    public int countRedGame30;
    @DatabaseField
    public float countRedRatio30;

    public float getCount4607Rate() {
        return count4607Rate;
    }

    public void setCount4607Rate(float count4607Rate) {
        this.count4607Rate = count4607Rate;
    }

    public float getCount46030Rate() {
        return count46030Rate;
    }

    public void setCount46030Rate(float count46030Rate) {
        this.count46030Rate = count46030Rate;
    }

    public float getCountAvgBandwidth7() {
        return countAvgBandwidth7;
    }

    public void setCountAvgBandwidth7(float countAvgBandwidth7) {
        this.countAvgBandwidth7 = countAvgBandwidth7;
    }

    public float getCountAvgBandwidth30() {
        return countAvgBandwidth30;
    }

    public void setCountAvgBandwidth30(float countAvgBandwidth30) {
        this.countAvgBandwidth30 = countAvgBandwidth30;
    }


    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows, so queries
     * depend on this one staying.
     */
    public HistoryInfoDB() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public int getCountUser30() {
        return countUser30;
    }

    public void setCountUser30(int countUser30) {
        this.countUser30 = countUser30;
    }

    public int getCountGame30() {
        return countGame30;
    }

    public void setCountGame30(int countGame30) {
        this.countGame30 = countGame30;
    }

    public int getCount46030() {
        return count46030;
    }

    public void setCount46030(int count46030) {
        this.count46030 = count46030;
    }

    public int getCountAvgDelay30() {
        return countAvgDelay30;
    }

    public void setCountAvgDelay30(int countAvgDelay30) {
        this.countAvgDelay30 = countAvgDelay30;
    }

    public int getCountRedGame30() {
        return countRedGame30;
    }

    public void setCountRedGame30(int countRedGame30) {
        this.countRedGame30 = countRedGame30;
    }

    public int getCountUser7() {
        return countUser7;
    }

    public void setCountUser7(int countUser7) {
        this.countUser7 = countUser7;
    }

    public int getCountGame7() {
        return countGame7;
    }

    public void setCountGame7(int countGame7) {
        this.countGame7 = countGame7;
    }

    public int getCount4607() {
        return count4607;
    }

    public void setCount4607(int count4607) {
        this.count4607 = count4607;
    }

    public int getCountAvgDelay7() {
        return countAvgDelay7;
    }

    public void setCountAvgDelay7(int countAvgDelay7) {
        this.countAvgDelay7 = countAvgDelay7;
    }

    public int getCountRedGame7() {
        return countRedGame7;
    }

    public void setCountRedGame7(int countRedGame7) {
        this.countRedGame7 = countRedGame7;
    }

    public float getCountRedRatio7() {
        return countRedRatio7;
    }

    public void setCountRedRatio7(float countRedRatio7) {
        this.countRedRatio7 = countRedRatio7;
    }

    public float getCountRedRatio30() {
        return countRedRatio30;
    }

    public void setCountRedRatio30(float countRedRatio30) {
        this.countRedRatio30 = countRedRatio30;
    }

    public long getCountDate() {
        return countDate;
    }

    public void setCountDate(long countDate) {
        this.countDate = countDate;
    }
}
