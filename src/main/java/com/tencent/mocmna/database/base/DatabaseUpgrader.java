package com.tencent.mocmna.database.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.Logger;

/**
 * Migrates an existing SQLite schema to a list of target tables by comparing each table's columns
 * with the stored CREATE statement.
 */
public class DatabaseUpgrader
{
    private static final String TAG = "DatabaseUpgrader:::";
    private static final String TEMP_SUFFIX = "_tmp";

    public static void upgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion,
                               final List<DatabaseTable> tables)
    {
        // With no targets nothing is changed, including tables already present.
        if(tables == null || tables.isEmpty())
        {
            Logger.logDebug(TAG + "DatabaseTable tables is null or empty");
            return;
        }

        final Map<String, DatabaseTable> oldTables = getOldTables(db);
        for(final DatabaseTable table : tables)
        {
            // Keys are table names read from sqlite_master, so a target whose name is absent there
            // is created fresh.
            final DatabaseTable oldTable = oldTables.get(table.mName);
            if(oldTable == null)
            {
                // create table
                db.execSQL(table.mCreateSql);
                Logger.logDebug(TAG + "DatabaseTable " + table.mName + " is a new table. Create it directly");
            } else
            {
                // Only reached after a hit, so the map here is always the HashMap, never the
                // immutable empty map.
                oldTables.remove(table.mName);
                if(oldTable.equalsColumns(table))
                {
                    Logger.logDebug(TAG + "DatabaseTable " + table.mName + " doesn't need update");
                } else
                {
                    // These steps must run in this order. The old table is renamed to free its
                    // name, the new one is created, matching columns are copied across, and then
                    // the temp table is dropped. For example, "history" becomes "history_tmp"
                    // during the copy.
                    final String tempTableName = table.mName + TEMP_SUFFIX;
                    Logger.logDebug(TAG + "Update table: " + table.mName);
                    alterTableName(db, oldTable.mName, tempTableName);
                    db.execSQL(table.mCreateSql);

                    // If there are no common columns, copyData does nothing and the old rows go
                    // away with the temp table.
                    copyData(db, getCommonColumn(oldTable.getColumns(), table.getColumns()), tempTableName, table
                            .mName);
                    deleteTable(db, tempTableName);
                }
            }
        }
    }

    /**
     * Returns the old columns whose name and type both match a new column. For example, old (id
     * INTEGER, name TEXT, age INTEGER) and new (id INTEGER, name TEXT, mail TEXT) give (id, name).
     * A single name match with a different type returns an empty list, so no data is copied.
     */
    public static List<DatabaseTable.Column> getCommonColumn(final List<DatabaseTable.Column> oldColumns,
                                                             final List<DatabaseTable.Column> newColumns)
    {
        final List<DatabaseTable.Column> oldList = new ArrayList<DatabaseTable.Column>(oldColumns);
        final List<DatabaseTable.Column> newList = new ArrayList<DatabaseTable.Column>(newColumns);

        for(final Iterator<DatabaseTable.Column> itO = oldList.iterator(); itO.hasNext();)
        {
            final DatabaseTable.Column oldColumn = itO.next();
            boolean equal = false;
            for(final Iterator<DatabaseTable.Column> itN = newList.iterator(); itN.hasNext();)
            {
                final DatabaseTable.Column newColumn = itN.next();
                // The column with the same name exists in both db tables.
                if(oldColumn.equalsName(newColumn))
                {
                    // If the column with the same name is not the same type. Cannot use update.
                    if(oldColumn.equalsType(newColumn))
                    {
                        equal = true;
                        // The column has been copied. Remove from new list.
                        itN.remove();
                        break;
                    } else
                    {
                        return Collections.emptyList();
                    }
                }
            }

            // Keep only columns that are also found in the new table.
            if(!equal)
            {
                itO.remove();
            }
        }

        return oldList;
    }

    /**
     * Cache all the old tables.
     *
     * @param db
     *            Database.
     * @return Whole tables.
     */
    public static Map<String, DatabaseTable> getOldTables(final SQLiteDatabase db)
    {
        // The result includes system tables such as android_metadata and sqlite_sequence.
        final Cursor cursor = db.query("sqlite_master", new String[] {
                "name", "sql"
        }, "type='table'", null, null, null, null);
        Map<String, DatabaseTable> oldTables = null;
        if(cursor.getCount() > 0)
        {
            oldTables = new HashMap<String, DatabaseTable>(cursor.getCount());
            while(cursor.moveToNext())
            {
                final DatabaseTable table = new DatabaseTable(cursor.getString(0), cursor.getString(1));
                oldTables.put(table.mName, table);
            }
        }
        cursor.close();

        // An empty result is the immutable empty map, which callers must not modify.
        return oldTables == null ? Collections.<String, DatabaseTable> emptyMap() : oldTables;
    }

    /**
     * Delete tables which are in the old tables but are not in the current database scheme. The system table will not
     * be deleted.
     *
     * @param db
     *            Database.
     * @param oldTables
     *            Old tables.
     */
    public static void deleteObsoleteTables(final SQLiteDatabase db, final Collection<DatabaseTable> oldTables)
    {
        for(final DatabaseTable oldTable : oldTables)
        {
            // This case-insensitive prefix check keeps system tables such as android_metadata and
            // sqlite_sequence.
            if(!(oldTable.mName.toUpperCase(Locale.ROOT).startsWith("ANDROID") || oldTable.mName.toUpperCase(Locale.ROOT)
                    .startsWith("SQLITE")))
            {
                deleteTable(db, oldTable.mName);
                Logger.logDebug(TAG + "Delete obsolete table: " + oldTable.mName);
            }
        }
    }

    /**
     * Drops the given table.
     *
     * @param db
     *            Database.
     * @param oldTable
     *            Old table.
     */
    public static void deleteTable(final SQLiteDatabase db, final String oldTable)
    {
        db.execSQL("DROP TABLE " + oldTable);
    }

    public static void alterTableName(final SQLiteDatabase db, final String oldTable, final String newTable)
    {
        db.execSQL("ALTER TABLE " + oldTable + " RENAME TO " + newTable);
    }

    /**
     * Copy the data from the temporary table to the new table.
     *
     * @param db
     *            Database.
     * @param columns
     *            Common columns
     * @param tempTable
     *            Temporary table holding the old data.
     * @param newTable
     *            New table.
     */
    public static void copyData(final SQLiteDatabase db, final List<DatabaseTable.Column> columns,
                                final String tempTable, final String newTable)
    {
        // This is null for an empty list, which TextUtils.isEmpty treats as empty, so nothing is
        // inserted.
        final String columnNames = convertColumnStatement(columns);
        if(TextUtils.isEmpty(columnNames))
        {
            return;
        }
        // INSERT INTO <table_name>(<column1>,<column2>,<column3>...) SELECT
        // <column1>,<column2>,<column3>... FROM <source_table>
        final StringBuilder sqlBuilder = new StringBuilder();
        // For example, columns (id, name) give "INSERT INTO t(id,name) SELECT id,name FROM t_tmp".
        // The substring strips the outer brackets for the SELECT list.
        sqlBuilder.append("INSERT INTO ").append(newTable).append(columnNames).append(" SELECT ")
                .append(columnNames.substring(1, columnNames.length() - 1)).append(" FROM ").append(tempTable);
        db.execSQL(sqlBuilder.toString());
    }

    public static String convertColumnStatement(final List<DatabaseTable.Column> columns)
    {
        if(columns == null || columns.size() == 0)
        {
            return null;
        }

        final StringBuilder builder = new StringBuilder();
        // Wrap the column list in brackets.
        builder.append("(");
        // The column name must be comma separated.
        for(final DatabaseTable.Column column : columns)
        {
            builder.append(column.name).append(",");
        }
        // Delete the extra comma and replace with a closing bracket.
        builder.deleteCharAt(builder.length() - 1).append(")");
        return builder.toString();
    }
}
