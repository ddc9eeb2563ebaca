package com.tencent.mocmna.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.database.bean.OverseaGameExtraInfoBean;
import com.tencent.mocmna.database.bean.PvpinfoDB;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpHeroInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.PvpInfo;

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

    /** Stores a match, with its sample strings; hasRead sets its read mark. */
    public static void savePvpinfo(PvpInfo info, boolean hasRead) {
        PvpinfoDB db = new PvpinfoDB();
        db.setPackagename(info.packageName);
        db.setmAppName(info.appName);
        db.setStarttime(String.valueOf(info.startTime));
        db.setEndtime(String.valueOf(info.endTime));
        db.setLoadMapTime(String.valueOf(info.loadMapTime));
        db.setEnterMapTime(String.valueOf(info.enterMapTime));
        db.setDuration(String.valueOf(info.duration));
        db.setSdkstarttime(String.valueOf(info.sdkStartTime));
        db.setPvpid(info.pvpid);
        db.setOpenid(info.openid);
        db.setNetwork(info.network);
        db.setSingleNetwork(info.singleNetwork);
        db.setNetworkType(info.networkType);
        db.setNetworkKartinCount(info.networkKartinCount);
        db.setQualityKartinCount(info.qualityKartinCount);
        db.setBatteryStart(info.batteryStart);
        db.setBatteryEnd(info.batteryEnd);
        db.setExportIp(info.exportIp);
        db.setSpeedIp(info.speedIp);
        db.setClientIp(info.clientIp);
        db.setSpeedInterval(info.speedInterval);
        db.setSdkSpeedInterval(info.sdkSpeedInterval);
        db.setFpsInterval(info.fpsInterval);
        db.setMoveClickInterval(info.moveClickInterval);
        db.setMoveBuilderString(info.moveBuilderString);
        db.setPvpacctype(info.pvpacctype);
        db.setPvpDataFrom(info.pvpDataFrom);
        db.setGameAppId(info.pvpGameAppID);
        db.setKartinDecNums(info.kartinDecNums);
        db.setDirectAvg(info.directAvg);
        db.setForwardAvg(info.forwardAvg);
        db.setNetEffect(info.netEffect);
        db.setAccEffect(info.accEffect);
        db.setUnicomOrderStaus(info.unicomOrderStatus);
        db.setPvpResult(info.pvpResult);
        db.setHeroUrl(info.heroUrl);
        db.setKda(info.kda);
        db.setMvp(info.mvp);
        db.setNormalvalue(info.normalvalueBuilder.toString());
        db.setMajorchannel(info.majorvalueBuilder.toString());
        db.setMinorchannel(info.minorvalueBuilder.toString());
        db.setCpu(info.cpuBuilder.toString());
        db.setMemory(info.memoryBuilder.toString());
        db.setFps(info.fpsBuilder.toString());
        db.setMove(info.moveBuilder.toString());
        db.setClick(info.clickBuilder.toString());
        db.setFlag(hasRead);
        try {
            pvpDao().create(db);
        } catch (SQLException e) {
            Logger.logError("savePvpinfo failed: " + e);
        }
    }

    /** Writes the hero, result, KDA and MVP mark that the hero lookup found into the match's row. */
    public static void updateHeroPvp(PvpInfo info, PvpHeroInfo heroInfo) {
        String startTime = String.valueOf(info.startTime);
        update(info.packageName, startTime, "heroUrl", heroInfo.getHeroIcon());
        update(info.packageName, startTime, "pvpResult", Integer.valueOf(heroInfo.getGameResult()));
        update(info.packageName, startTime, "kda", heroInfo.getKda());
        update(info.packageName, startTime, "isMvp", heroInfo.isMvp());
    }

    /** Deletes the matches that started more than the given number of days ago. */
    public static void deletePvpInfo(int days) {
        long oldest = System.currentTimeMillis() - days * 24L * 3600 * 1000;
        try {
            List<PvpinfoDB> old = new ArrayList<>();
            for (PvpinfoDB row : pvpDao().queryForAll()) {
                try {
                    if (Long.parseLong(row.getStarttime()) < oldest) old.add(row);
                } catch (NumberFormatException e) {
                    old.add(row);
                }
            }
            pvpDao().delete(old);
        } catch (SQLException e) {
            Logger.logError("deletePvpInfo failed: " + e);
        }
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
