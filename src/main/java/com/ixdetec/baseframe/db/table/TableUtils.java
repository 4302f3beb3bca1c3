package com.ixdetec.baseframe.db.table;

/**
 * Names the table a class is stored in: its full name with the dots as underscores.
 */
public class TableUtils {
    public static String getTableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }
}
