package com.ixdetec.bqmmsdk.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.ixdetec.baseframe.db.table.TableUtils;

/**
 * Adds columns to an existing table during a database upgrade.
 */
public class DatabaseTableUtils {
    public static void addColumns(SQLiteDatabase db, Class<?> clazz, String[] columns) {
        for (String column : columns) {
            addColumn(db, clazz, column);
        }
    }

    public static void addColumn(SQLiteDatabase db, Class<?> clazz, String column) {
        db.execSQL("ALTER TABLE " + TableUtils.getTableName(clazz) + " ADD COLUMN " + column);
    }
}
