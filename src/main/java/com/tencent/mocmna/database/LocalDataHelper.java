package com.tencent.mocmna.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.database.bean.OverseaGameExtraInfoBean;
import com.tencent.mocmna.database.bean.PvpinfoDB;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * The app's stored match records (PvpinfoDB rows), reached through DatabaseHelper. A row is keyed
 * by its package name and start time.
 */
public class LocalDataHelper {

    /** Opens the database when the app starts. */
    public static void initDB(Context context) {
        DatabaseHelper.getHelper();
    }

    private static Dao<PvpinfoDB, Integer> pvpDao() throws SQLException {
        return DatabaseHelper.getHelper().getPvpinfoDao();
    }

    /** All stored matches in the order they were saved; newest first when descending. */
    public static List<PvpinfoDB> getPvpInfo(boolean descending) {
        try {
            return pvpDao().queryBuilder().orderBy("id", !descending).query();
        } catch (SQLException e) {
            Logger.logError("getPvpInfo failed: " + e);
            return new ArrayList<>();
        }
    }

    /** The stored rows of one match. */
    public static List<PvpinfoDB> getPvpInfo(String startTime, String packageName) {
        try {
            return pvpDao().queryBuilder().where().eq("starttime", new SelectArg(startTime))
                    .and().eq("packagename", new SelectArg(packageName)).query();
        } catch (SQLException e) {
            Logger.logError("getPvpInfo failed: " + e);
            return new ArrayList<>();
        }
    }

    /** Sets the read mark of a match. */
    public static void update(String packageName, String startTime, boolean read) {
        update(packageName, startTime, "flag", read);
    }

    /** Sets the "exceed rate" score of a match. */
    public static void update(String packageName, String startTime, int exceedRate) {
        update(packageName, startTime, "exceedRate", exceedRate);
    }

    private static void update(String packageName, String startTime, String column, Object value) {
        try {
            UpdateBuilder<PvpinfoDB, Integer> builder = pvpDao().updateBuilder();
            builder.updateColumnValue(column, new SelectArg(value));
            builder.where().eq("packagename", new SelectArg(packageName)).and().eq("starttime", new SelectArg(startTime));
            builder.update();
        } catch (SQLException e) {
            Logger.logError("update " + column + " failed: " + e);
        }
    }
    private static Dao<OverseaGameExtraInfoBean, Integer> overseaDao() throws SQLException {
        return DatabaseHelper.getHelper().getOverseaGameExtraInfoDao();
    }

    /** The saved download/install records of the oversea games. */
    public static List<OverseaGameExtraInfoBean> getOverseaGameExtraInfos() {
        try {
            return overseaDao().queryForAll();
        } catch (SQLException e) {
            Logger.logError("getOverseaGameExtraInfos failed: " + e);
            return new ArrayList<>();
        }
    }

    /** Saves the record of a game (keyed by its appId). */
    public static void addOrUpdateOverseaGameExtraInfo(OverseaGameExtraInfoBean info) {
        try {
            overseaDao().createOrUpdate(info);
        } catch (SQLException e) {
            Logger.logError("addOrUpdateOverseaGameExtraInfo failed: " + e);
        }
    }

    public static void removeOverseaGameExtraInfo(OverseaGameExtraInfoBean info) {
        try {
            overseaDao().delete(info);
        } catch (SQLException e) {
            Logger.logError("removeOverseaGameExtraInfo failed: " + e);
        }
    }
}
