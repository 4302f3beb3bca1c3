package com.ixdetec.bqmmsdk.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdetec.baseframe.db.DbManager;
import com.ixdetec.baseframe.db.table.TableUtils;

/**
 * Adds columns to a table during a database upgrade. A table that is not there yet is created with all its class's
 * columns; a column that is there already is left alone.
 */
public class DatabaseTableUtils {
    public static void addColumns(SQLiteDatabase db, Class<?> clazz, String[] columns) {
        for (String column : columns) {
            addColumn(db, clazz, column);
        }
    }

    public static void addColumn(SQLiteDatabase db, Class<?> clazz, String column) {
        DbManager.createTable(db, clazz);
        String table = TableUtils.getTableName(clazz);
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        boolean columnExists = false;
        while (c.moveToNext()) {
            columnExists |= column.equals(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        if (!columnExists) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + DbManager.columnDefinition(clazz, column));
        }
    }
}
