/*
 * Exposes the gamelist and pvpInfoForExternal tables of AppDataDatabaseHelper to other components
 * through content URIs. onCreate builds the helper and a UriMatcher for three paths, under an
 * authority made from the running package name plus AUTHORITY_SUFFIX. Every other method switches
 * on that matcher and throws IllegalArgumentException for an unmatched URI. The appdatas and
 * pvpInfoForExternal paths address whole tables, while appdata/<id> narrows the gamelist table to
 * one gameid. delete, insert and update call notifyChange on the given URI so that observers such
 * as AppDataObserver hear of the change; query sends no notification.
 */
package com.tencent.mocmna.service.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class AppDataContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.tencent.mocmna.service.provider.AppDataContentProvider";
    private static final String LEGACY_AUTHORITY = "com.tencent.cmocmna.service.provider.AppDataContentProvider";
    private static final int APPDATAS_CODE = 0;
    private static final int APPDATA_CODE = 1;
    public static final int PVP_URI_CODE = 2;
    public static final String AUTHORITY_SUFFIX = ".service.provider.AppDataContentProvider";
    /**
     * Static, so it is shared by all instances. It stays empty until onCreate runs, and getType
     * builds its MIME strings from it.
     */
    private static String authority = "";
    /**
     * 用于匹配URI
     */
    private static UriMatcher uriMatcher;
    /**
     * Created in onCreate. Each CRUD method opens a writable database through it.
     */
    private AppDataDatabaseHelper dbHelper;

    /**
     * Returns the number of rows deleted. On a collection URI the caller's selection passes
     * straight through, so a null selection empties the whole table. The notification after the
     * switch is sent only for a matched URI, because the default case throws first.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (uriMatcher.match(uri)) {
            case APPDATAS_CODE:
                count = db.delete(AppDataDatabaseHelper.GAMELIST_TABLE, selection, selectionArgs);
                break;
            case APPDATA_CODE:
                // parseId reads the last path segment as a number; the "#" in the matcher pattern
                // has already ensured it is numeric.
                long gameId = ContentUris.parseId(uri);

                // The row id from the URI is added with "and" to any caller selection. For
                // example, appdata/7 with selection "name=?" becomes "(name=?) and gameid=7".
                // selectionArgs still bind only the caller's placeholders.
                String where = "gameid=" + gameId;
                // A null or blank selection leaves only the id condition, so appdata/7 with a null
                // selection deletes where gameid=7.
                if (!(selection == null || "".equals(selection.trim()))) {
                    where = "(" + selection + ") and " + where;
                }
                count = db.delete(AppDataDatabaseHelper.GAMELIST_TABLE, where,
                        selectionArgs);
                break;
            case PVP_URI_CODE:
                count = db.delete(AppDataDatabaseHelper.PVP_TABLE, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("unknown uri"
                        + uri.toString());

        }
        // 通知数据已经改变
        getContext().getContentResolver().notifyChange(uri, null);
        return count;

    }

    /**
     * Collection paths return the vnd.android.cursor.dir type and the single-row path returns
     * vnd.android.cursor.item. For a package p, appdata/3 gives
     * vnd.android.cursor.item/p.service.provider.AppDataContentProvider.appdata.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case APPDATAS_CODE:
                return "vnd.android.cursor.dir/" + authority + ".appdatas";
            case APPDATA_CODE:
                return "vnd.android.cursor.item/" + authority + ".appdata";//返回MIME
            case PVP_URI_CODE:
                return "vnd.android.cursor.dir/" + authority + ".pvpInfoForExternal";
            default:
                throw new IllegalArgumentException("unknown uri" + uri.toString());
        }
    }

    /**
     * Because the authority comes from the installing package, only URIs whose authority is that
     * package name plus AUTHORITY_SUFFIX match here. Any other authority gets NO_MATCH and makes
     * the methods throw. The helper constructor does not open the database; the first
     * getWritableDatabase call does.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new AppDataDatabaseHelper(getContext());
        authority = getContext().getPackageName() + AUTHORITY_SUFFIX;
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "appdatas", APPDATAS_CODE);
        // "#" matches only a numeric segment, so appdata/abc is unmatched and rejected.
        uriMatcher.addURI(authority, "appdata/#", APPDATA_CODE);
        uriMatcher.addURI(authority, "pvpInfoForExternal", PVP_URI_CODE);

        return true;
    }

    /**
     * Only the two collection URIs accept inserts; appdata/<id> falls to the default case and
     * throws. SQLiteDatabase.insert returns -1 when the insert fails, and that value is appended
     * unchanged, giving a URI such as .../appdatas/-1.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case APPDATAS_CODE:
                long rowid = db.insert(AppDataDatabaseHelper.GAMELIST_TABLE, "name,packagename,iconurl,appid", values);
                // 通知数据已经改变
                getContext().getContentResolver().notifyChange(uri, null);
                //返回新插入数据的Uri
                return ContentUris.withAppendedId(uri, rowid);
            case PVP_URI_CODE:
                long pvpRowId = db.insert(AppDataDatabaseHelper.PVP_TABLE, null, values);
                // 通知数据已经改变
                getContext().getContentResolver().notifyChange(uri, null);
                //返回新插入数据的Uri
                return ContentUris.withAppendedId(uri, pvpRowId);
            default:
                throw new IllegalArgumentException("unknown uri" + uri.toString());

        }
    }

    /**
     * Reads through a writable database. The caller owns the returned cursor and must close it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case APPDATAS_CODE:
                cursor = db.query(AppDataDatabaseHelper.GAMELIST_TABLE, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case APPDATA_CODE:
                long gameId = ContentUris.parseId(uri);

                // Uses the same gameid filter as delete; the id is concatenated as a plain number,
                // which parseId guarantees.
                String where = "gameid=" + gameId;
                if (!(selection == null || "".equals(selection.trim()))) {
                    where = "(" + selection + ") and " + where;
                }
                cursor = db.query(AppDataDatabaseHelper.GAMELIST_TABLE, projection, where,
                        selectionArgs, null, null, sortOrder);
                break;
            case PVP_URI_CODE:
                cursor = db.query(AppDataDatabaseHelper.PVP_TABLE, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("unknown uri" + uri.toString());
        }
        return cursor;

    }

    /**
     * Returns the number of rows changed. As with delete, a null selection on a collection URI
     * updates every row of that table.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (uriMatcher.match(uri)) {
            case APPDATAS_CODE:
                count = db.update(AppDataDatabaseHelper.GAMELIST_TABLE, values, selection, selectionArgs);
                break;
            case APPDATA_CODE:
                long gameId = ContentUris.parseId(uri);

                String where = "gameid=" + gameId;
                if (!(selection == null || "".equals(selection.trim()))) {
                    where = "(" + selection + ") and " + where;
                }
                count = db.update(AppDataDatabaseHelper.GAMELIST_TABLE, values, where,
                        selectionArgs);
                break;
            case PVP_URI_CODE:
                count = db.update(AppDataDatabaseHelper.PVP_TABLE, values, selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("unknown uri"
                        + uri.toString());

        }
        // 通知数据已经改变
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
