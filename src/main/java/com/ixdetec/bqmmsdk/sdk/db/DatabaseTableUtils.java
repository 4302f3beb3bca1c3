package com.ixdetec.bqmmsdk.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdetec.baseframe.db.DbManager;
import com.ixdetec.baseframe.db.table.TableUtils;

/**
 * Adds columns to a table during a database upgrade. A table that is not there yet is created with the column
 * (the store adds the others on first use); a column that is there already is left alone.
 */
public class DatabaseTableUtils {
    public static void addColumns(SQLiteDatabase db, Class<?> clazz, String[] columns) {
        for (String column : columns) {
            addColumn(db, clazz, column);
        }
    }

    public static void addColumn(SQLiteDatabase db, Class<?> clazz, String column) {
        String table = TableUtils.getTableName(clazz);
        String definition = DbManager.columnDefinition(clazz, column);
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        boolean tableExists = false;
        boolean columnExists = false;
        while (c.moveToNext()) {
            tableExists = true;
            columnExists |= column.equals(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        if (!tableExists) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + definition + ")");
        } else if (!columnExists) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + definition);
        }
    }
}
