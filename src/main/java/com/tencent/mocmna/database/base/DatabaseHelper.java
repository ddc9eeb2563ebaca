/*
 * Manages the app's SQLite database through ORMLite as one shared instance built from the
 * application context, and hands out cached DAOs for its entity types. getDaoClasses is the single
 * list of entity classes that creation, upgrade and downgrade all walk. On upgrade, a version jump
 * of ten or more drops and recreates every listed table. A smaller jump hands the table
 * definitions built by getTables to DatabaseUpgrader, which migrates columns. Either path then
 * runs onCreate to create any table still missing. Downgrade drops and recreates every listed
 * table, so stored rows are discarded.
 */
package com.tencent.mocmna.database.base;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.tencent.mocmna.database.bean.HistoryInfoDB;
import com.tencent.mocmna.database.bean.OverseaGameExtraInfoBean;
import com.tencent.mocmna.database.bean.PvpinfoDB;
import com.tencent.mocmna.database.bean.SDKDataReportInfoDb;
import com.tencent.mocmna.framework.MnaContext;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BandWidthResult;
import unnamed.Logger;
import unnamed.NoticeInfoDB;

/**
 * Database helper class used to manage the creation and upgrading of the database. This class also provides
 * the DAOs used by the other classes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
    // name of the database file
    private static final String DATABASE_NAME = "mna_app_data.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 23;
    private static final String TAG = "DatabaseHelper:::";

    /**
     * onUpgrade compares newVersion - oldVersion against this value to choose between
     * drop-and-recreate and column migration. For example, going from 13 to 23 gives 10, which
     * wipes all tables, while going from 14 to 23 gives 9, which migrates.
     */
    public static final int MIN_FORCE_RECREATE_VERSION_GAP_FROM_OLD = 10;

    // the DAO object we use to access the HistoryInfoDB table
    private Dao<HistoryInfoDB, Integer> historyInfoDao;

    private Dao<PvpinfoDB, Integer> pvpinfoDao;

    private Dao<OverseaGameExtraInfoBean, Integer> mOverseaGameExtraInfoDao;

    private Dao<SDKDataReportInfoDb, Integer> mSDKDataReportInfoDao;

    private Dao<BandWidthResult, Integer> mBandWidthConclusionResult;

    private static DatabaseHelper sInstance;

    /**
     * Lazily builds the shared helper. The method is static synchronized, so it and the inner
     * block both lock DatabaseHelper.class, and every caller gets the same instance.
     */
    public static synchronized DatabaseHelper getHelper()
    {
        if(null == sInstance)
        {
            synchronized(DatabaseHelper.class)
            {
                if(null == sInstance)
                {
                    sInstance = new DatabaseHelper();
                }
            }
        }

        return sInstance;
    }

    private DatabaseHelper()
    {
        // Opens mna_app_data.db with the default cursor factory at version 23. The onCreate,
        // onUpgrade or onDowngrade callback runs when the database is first opened, not here.
        super(MnaContext.INSTANCE.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        Logger.logWarn(TAG + "Constructor called");
    }

    /**
     * Builds a new list on each call, and its order is the order tables are created and dropped
     * in. NoticeInfoDB has no cached getter below, but its table is still created, migrated and
     * dropped with the rest.
     */
    public static List<Class> getDaoClasses()
    {
        List<Class> daoClasses = new ArrayList<Class>();
        daoClasses.add(HistoryInfoDB.class);
        daoClasses.add(PvpinfoDB.class);
        daoClasses.add(OverseaGameExtraInfoBean.class);
        daoClasses.add(SDKDataReportInfoDb.class);
        daoClasses.add(BandWidthResult.class);
        daoClasses.add(NoticeInfoDB.class);
        Logger.logWarn(TAG + "getDaoClasses, size:" + daoClasses.size());
        return daoClasses;
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource)
    {
        Logger.logWarn(TAG + "onCreate");
        try
        {
            // createTableIfNotExists lets onUpgrade call this again after migrating without
            // failing on tables that exist. An SQLException ends the loop, so classes later in the
            // list are skipped and the error is only printed.
            for(final Class daoClass : getDaoClasses())
            {
                TableUtils.createTableIfNotExists(connectionSource, daoClass);
            }
            Logger.logWarn(TAG + "onCreate end");
        } catch(final SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
     * the various data to match the new version number.
     */
    @Override
    public void onUpgrade(
            final SQLiteDatabase database,
            final ConnectionSource connectionSource,
            final int oldVersion,
            final int newVersion)
    {
        Logger.logWarn(TAG + "onUpgrade");
        // For example, an upgrade from 20 to 23 gives 3, which takes the DatabaseUpgrader branch.
        final int versionGap = newVersion - oldVersion;
        try
        {
            if(versionGap >= MIN_FORCE_RECREATE_VERSION_GAP_FROM_OLD)
            {
                for(final Class daoClass : getDaoClasses())
                {
                    // The true flag ignores drop errors, so a table absent from the old database
                    // does not abort the loop.
                    TableUtils.dropTable(connectionSource, daoClass, true);
                    TableUtils.createTableIfNotExists(connectionSource, daoClass);
                }
            } else
            {
                try
                {
                    // Exceptions are only logged, so a partly migrated database still goes on to
                    // onCreate.
                    DatabaseUpgrader.upgrade(database, oldVersion, newVersion, getTables());
                } catch(final Exception e)
                {
                    Logger.logWarn(TAG + "onUpgrade exception:" + e);
                }
            }

            // Runs after both branches, so any table that was not rebuilt or migrated, such as one
            // getTables failed to describe, is created here.
            onCreate(database, connectionSource);
        } catch(final SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
        try
        {
            // This callback gets no ConnectionSource from the base class, so one is wrapped around
            // the raw database for TableUtils.
            final ConnectionSource downgradeSource = new AndroidConnectionSource(db);
            for(final Class daoClass : getDaoClasses())
            {
                TableUtils.dropTable(downgradeSource, daoClass, true);
                TableUtils.createTableIfNotExists(downgradeSource, daoClass);
            }

            Logger.logWarn(TAG + "onDowngrade end");
        } catch(final SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void close()
    {
        super.close();
        Logger.logWarn(TAG + "closeSocket");
    }

    /**
     * For each entity class, takes the first statement ORMLite would generate to create its table
     * and pairs it with the table name. DatabaseUpgrader compares these against the old schema.
     * Only DAOs that are BaseDaoImpl instances contribute, and any further statements are not
     * used. On any exception the list built so far is returned.
     */
    private List<DatabaseTable> getTables()
    {
        final ArrayList<DatabaseTable> tables = new ArrayList<DatabaseTable>();

        try
        {
            final Iterable<Class> classes = getDaoClasses();
            for(final Class daoClass : classes)
            {
                final Dao dao = getDao(daoClass);
                if(dao instanceof BaseDaoImpl)
                {
                    final DatabaseTableConfig tableConfig = ((BaseDaoImpl)dao).getTableConfig();
                    // Uses the helper's own connectionSource field from the base class to generate
                    // the statements.
                    final List<String> createTableStatements = TableUtils.getCreateTableStatements(connectionSource,
                            tableConfig.getDataClass());
                    if(!createTableStatements.isEmpty())
                    {
                        final DatabaseTable table = new DatabaseTable(tableConfig.getTableName(),
                                createTableStatements.get(0));
                        tables.add(table);
                    }
                }
            }
        } catch(final Exception e)
        {
            Logger.logWarn(TAG + "exception: " + e);
        }

        return tables;
    }

    /**
     * Returns the Database Access Object (DAO) for the HistoryInfoDB class. It will create it or just give the cached
     * value.
     */
    public Dao<HistoryInfoDB, Integer> getHistoryInfoDao() throws SQLException
    {
        if(historyInfoDao == null)
        {
            historyInfoDao = getDao(HistoryInfoDB.class);
        }
        return historyInfoDao;
    }

    /**
     * The DAO is cached in a field for the helper's lifetime, and close() does not clear it. The
     * getters below follow the same pattern.
     */
    public Dao<PvpinfoDB, Integer> getPvpinfoDao() throws SQLException
    {
        if(pvpinfoDao == null)
        {
            pvpinfoDao = getDao(PvpinfoDB.class);
        }
        return pvpinfoDao;
    }

    public Dao<OverseaGameExtraInfoBean, Integer> getOverseaGameExtraInfoDao() throws SQLException
    {
        if(mOverseaGameExtraInfoDao == null)
        {
            mOverseaGameExtraInfoDao = getDao(OverseaGameExtraInfoBean.class);
        }
        return mOverseaGameExtraInfoDao;
    }

    public Dao<SDKDataReportInfoDb, Integer> getSDKDataReportInfoDao() throws SQLException
    {
        if(null == mSDKDataReportInfoDao)
        {
            mSDKDataReportInfoDao = getDao(SDKDataReportInfoDb.class);
        }
        return mSDKDataReportInfoDao;
    }

    /**
     * Despite its name, this returns the cached DAO for BandWidthResult rows.
     */
    public Dao<BandWidthResult, Integer> getBandWidthConclusionResult() throws SQLException
    {
        if(null == mBandWidthConclusionResult)
        {
            mBandWidthConclusionResult = getDao(BandWidthResult.class);
        }
        return mBandWidthConclusionResult;
    }
}
