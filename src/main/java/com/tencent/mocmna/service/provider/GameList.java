/*
 * Maps one row of the gamelist table for OrmLite. gameid is a generated key, and name,
 * packagename, iconurl and appid are plain string columns. The provider's insert lists these same
 * column names and its appdata/<id> filter uses gameid, so renaming a field changes the column the
 * provider reads and writes. The no-argument constructor lets OrmLite create instances, and the
 * other two build rows with or without an id.
 */
package com.tencent.mocmna.service.provider;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = AppDataDatabaseHelper.GAMELIST_TABLE)
public class GameList {

    /**
     * generatedId means the database assigns this value on insert, which is why the four-argument
     * constructor leaves it null.
     */
    @DatabaseField(generatedId = true)
    private Integer gameid;

    @DatabaseField
    private String name;

    @DatabaseField
    private String packagename;

    @DatabaseField
    private String iconurl;

    @DatabaseField
    private String appid;

    public GameList() {
    }

    public GameList(String name, String packagename, String iconurl, String appid) {
        this.name = name;
        this.packagename = packagename;
        this.iconurl = iconurl;
        this.appid = appid;
    }

    /**
     * Sets gameid directly instead of leaving it for the database to assign.
     */
    public GameList(Integer gameid, String name, String packagename, String iconurl, String appid) {
        this.gameid = gameid;

        this.name = name;
        this.packagename = packagename;
        this.iconurl = iconurl;
        this.appid = appid;
    }

    public Integer getGameid() {
        return gameid;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads and writes the same gameid field as getGameid and setGameid; the two pairs are
     * interchangeable.
     */
    public Integer getGameId() {
        return gameid;
    }

    public void setGameId(Integer id) {
        this.gameid = id;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * The output is labelled AppData, not GameList.
     */
    @Override
    public String toString() {
        return "AppData{" +
                "gameid=" + gameid +
                ", name='" + name + '\'' +
                ", packagename='" + packagename + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }
}
