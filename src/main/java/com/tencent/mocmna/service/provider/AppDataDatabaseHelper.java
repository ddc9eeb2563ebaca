/*
 * Owns the appdata.db SQLite database through OrmLite and builds its schema from the annotated
 * classes GameList and PvpInfoForExternal. getDaoClasses is the one list of tables. onCreate
 * creates each listed table if it is absent. onUpgrade either drops and recreates every table or
 * hands the version step and the tables' CREATE statements to DatabaseUpgrader. It then reruns
 * onCreate so that any table added in this version is created. Raising DATABASE_VERSION is what
 * makes onUpgrade run on a device holding an older file.
 */
package com.tencent.mocmna.service.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.tencent.mocmna.database.base.DatabaseTable;
import com.tencent.mocmna.database.base.DatabaseUpgrader;
import com.tencent.mocmna.service.entity.PvpInfoForExternal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class AppDataDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "SQLiteDatabaseOpenHelper:::";

    private static final String DATABASE_NAME = "appdata.db";
    private static final int DATABASE_VERSION = 4;
    public static final String GAMELIST_TABLE = "gamelist";
    public static final String PVP_TABLE = "pvpInfoForExternal";

    private Dao<PvpInfoForExternal, Integer> pvpInfoDao;

    public AppDataDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 获取需要创建的表类列表
     */
    public List<Class> getDaoClasses() {
        // Tables are created, dropped and upgraded in this list order, and an entity class that is
        // not listed here gets no table.
        List<Class> daoClasses = new ArrayList<Class>();
        daoClasses.add(GameList.class);
        daoClasses.add(PvpInfoForExternal.class);
        Logger.logWarn(TAG + "getDaoClasses, size:" + daoClasses.size());
        return daoClasses;
    }

    /**
     * createTableIfNotExists leaves existing tables and their rows untouched, which lets onUpgrade
     * call this again. A SQLException stops the loop, so classes later in the list are not
     * created, and the exception is only printed.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            for (Class daoClass : getDaoClasses()) {
                TableUtils.createTableIfNotExists(connectionSource, daoClass);
            }
            Logger.logWarn(TAG + "onCreate end");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Logger.logWarn(TAG + "onUpgrade");
        // diff counts version steps: going from 1 to 4 gives 3, which takes the upgrader branch.
        // Only a jump of 10 or more drops and recreates every table, and that loses the rows.
        int diff = newVersion - oldVersion;
        try {
            if (diff >= 10) {
                // 如果升级幅度大于等于10, 删除旧表后重建
                for (Class daoClass : getDaoClasses()) {
                    // Passing true for ignoreErrors lets the drop go on when the table does not
                    // exist.
                    TableUtils.dropTable(connectionSource, daoClass, true);
                    TableUtils.createTableIfNotExists(connectionSource, daoClass);
                }
            } else {
                // 其他情况, 升级
                try {
                    // Exceptions from the upgrader are logged and swallowed, so the onCreate call
                    // that follows still runs.
                    DatabaseUpgrader.upgrade(db, oldVersion, newVersion, getDatabaseTables());
                } catch (Exception e){
                    Logger.logWarn(TAG + "onUpgrade exception:" + e);
                }
            }
            // 创建新增的表
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据库中的表
     */
    private List<DatabaseTable> getDatabaseTables() {
        // Builds one DatabaseTable per class from its table name and its first OrmLite CREATE
        // statement. A class whose DAO is not a BaseDaoImpl, or that yields no statements, is
        // skipped. Any exception ends the loop and returns the tables collected so far, which may
        // be none.
        List<DatabaseTable> tables = new ArrayList<DatabaseTable>();
        try {
            for (final Class daoClass : getDaoClasses()) {
                final Dao dao = getDao(daoClass);
                if (dao instanceof BaseDaoImpl) {
                    DatabaseTableConfig<?> tableConfig = ((BaseDaoImpl<?, ?>) dao).getTableConfig();
                    // Only statements.get(0) is used; any further statements in the list are not
                    // passed on.
                    List<String> statements = TableUtils.getCreateTableStatements(connectionSource, tableConfig.getDataClass());
                    if (!statements.isEmpty()) {
                        DatabaseTable table = new DatabaseTable(tableConfig.getTableName(), statements.get(0));
                        tables.add(table);
                    }
                }
            }
        } catch (Exception exception) {
            Logger.logWarn(TAG + "exception: " + exception);
        }
        return tables;
    }
}
