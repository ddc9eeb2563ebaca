/*
 * Gives access to a vendor lookup database file, t_mac_info.db, whose contents come from the app
 * asset t_mac_info rather than being built by ORMLite. The asset has compression type COM_TYPE_GZ
 * and is copied into the app's databases directory. getHelper copies it with forceUpdate true
 * before building the shared instance. onCreate copies it again with forceUpdate false, and
 * onUpgrade copies it with forceUpdate true. The instance caches one String-keyed DAO, which is
 * dropped on close.
 */
package com.tencent.mocmna.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.tencent.mna.utils.file.FileUtil;
import com.tencent.mocmna.database.bean.VendorInfoDB;

import java.sql.SQLException;

import unnamed.Logger;

public class ExternalDatabaseHelper extends OrmLiteSqliteOpenHelper
{
    /**
     * Although named as a table, this is the database file name. It is passed to the open helper
     * and used as the file name for the asset copy.
     */
    public static final String TABLE_NAME = "t_mac_info.db";
    private static final String LOCAL_COM_DATABASE_NIC = "t_mac_info";
    private static final int LOCAL_COM_TYPE_DATABASE_NIC = FileUtil.COM_TYPE_GZ;
    /**
     * initDbFromAsset is static and reads this path, so the path must be assigned before any copy
     * runs.
     */
    private static String sDefaultDatabasePath = "";

    private static final String TAG = "ExternalDatabaseHelper";
    private static ExternalDatabaseHelper instance = null;

    private Dao<VendorInfoDB, String> mVendorDao;

    private Context mContext;

    private ExternalDatabaseHelper(Context context)
    {
        // The version is fixed at 1, so onUpgrade runs only if the opened file reports a lower
        // version.
        super(context, TABLE_NAME, null, 1);
        Logger.logWarn("ExternalDatabaseHelper：Construct");
        mContext = context;
        sDefaultDatabasePath = "/data/data/" + mContext.getPackageName() + "/databases";
    }

    public static synchronized ExternalDatabaseHelper getHelper(Context context)
    {
        if(null == instance)
        {
            synchronized(ExternalDatabaseHelper.class)
            {
                if(null == instance)
                {
                    // The constructor has not run yet at this point, so the path is set here
                    // before the first copy.
                    sDefaultDatabasePath = "/data/data/" + context.getPackageName() + "/databases";
                    // The copy happens before construction so the file is already in place when
                    // the helper first opens the database.
                    initDbFromAsset(context, true);
                    instance = new ExternalDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource)
    {
        Logger.logWarn("ExternalDatabaseHelper：onCreate");
        // mContext is set in the constructor, which has finished by the time the database is
        // opened and this callback fires.
        initDbFromAsset(mContext, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
            int newVersion)
    {
        Logger.logWarn("ExternalDatabaseHelper：onUpgrade");
        initDbFromAsset(mContext, true);
    }

    @Override
    public void close()
    {
        super.close();
        Logger.logWarn("ExternalDatabaseHelper：closeSocket");
        // Clearing the cached DAO makes getVendorDao fetch a new one after the helper is reopened.
        mVendorDao = null;
    }

    public Dao<VendorInfoDB, String> getVendorDao() throws SQLException
    {
        if(mVendorDao == null)
        {
            mVendorDao = getDao(VendorInfoDB.class);
        }
        return mVendorDao;
    }

    private static void initDbFromAsset(Context context, boolean forceUpdate)
    {
        try
        {
            // This logs the files directory, not the databases path the asset is copied to.
            Logger.logWarn("[DEFAULT PATH]:" + context.getFilesDir().getAbsolutePath());

            com.tencent.mna.utils.file.FileUtil.copyAssetToPath(context, LOCAL_COM_DATABASE_NIC,
                    sDefaultDatabasePath, TABLE_NAME, LOCAL_COM_TYPE_DATABASE_NIC,
                    com.tencent.mna.utils.file.FileUtil.COM_TYPE_NONE, forceUpdate);

        } catch(Exception e)
        {
            // A failed copy is only printed, and the helper then opens whatever file is at the
            // path.
            e.printStackTrace();
        }
    }

}
