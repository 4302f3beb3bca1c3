/*
 * Stores plain objects as SQLite rows by reflection: columns() picks a class's stored fields,
 * table() makes or widens its table the first time this instance touches it, values() turns an
 * object into column values, and query() builds new objects from cursor rows. One static instance
 * is kept and rebuilt, closing the old database, when a caller's application context differs. Each
 * instance method that runs SQL calls table() first.
 */
package com.ixdetec.baseframe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdetec.baseframe.db.table.TableUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small object store over SQLite: each class is a table, each plain field (String, numbers, booleans) a column,
 * the int field "id" the row id. Tables are made on first use; a version change runs the upgrade listener.
 */
public class DbManager {
    /**
     * Gets the open helper's onUpgrade call with the stored and the requested version, while the
     * database is being opened.
     */
    public interface UpgradeListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final String DB_NAME = "bqmm.db";
    private static DbManager instance;
    private final Context context;
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private DbManager(Context context, int version, final UpgradeListener listener) {
        this.context = context.getApplicationContext();
        db = new SQLiteOpenHelper(this.context, DB_NAME, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    /** Opens the store once per application (a new application, as in a new process, opens it again). */
    public static synchronized void init(Context context, int version, UpgradeListener listener) {
        // Contexts are compared by reference; another call for the same application with a new
        // version or listener keeps the open store as it is.
        if (instance == null || instance.context != context.getApplicationContext()) {
            close();
            instance = new DbManager(context, version, listener);
        }
    }

    public static synchronized DbManager getInstance(Context context) {
        // With nothing open for this application the store opens at version 1 with no listener,
        // and a later init for that application will not reopen it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            close();
            instance = new DbManager(context, 1, null);
        }
        return instance;
    }

    private static void close() {
        if (instance != null) {
            instance.db.close();
        }
    }

    /**
     * Walks up through the superclasses, stopping before Object, so a subclass's fields come
     * first; static, transient and synthetic fields are skipped, and only strings, primitives,
     * Number subclasses and Boolean become columns.
     */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                if (t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** A column's definition: its name and the affinity of the field's type, so that numbers compare as numbers. */
    public static String columnDefinition(Class<?> clazz, String column) {
        for (Field f : columns(clazz)) {
            if (f.getName().equals(column)) {
                Class<?> t = f.getType();
                if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
                    return quoted(column) + " REAL";
                }
                return quoted(column) + (t == String.class ? " TEXT" : " INTEGER");
            }
        }
        return quoted(column);
    }

    /** A column name in double quotes, so that a field may bear an SQL keyword's name (such as "update"). */
    private static String quoted(String column) {
        return "\"" + column + "\"";
    }

    /** Creates the class's table with all its columns, unless it is there. */
    public static void createTable(SQLiteDatabase db, Class<?> clazz) {
        // The table name is the class name with dots as underscores; id is declared here as the
        // autoincrement key, so the loop skips the field named id.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TableUtils.getTableName(clazz)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(clazz)) {
            if (!f.getName().equals("id")) {
                sql.append(", ").append(columnDefinition(clazz, f.getName()));
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    /** Creates the class's table on first use, and adds the columns an older table lacks. */
    private synchronized String table(Class<?> clazz) {
        String name = TableUtils.getTableName(clazz);
        if (tables.add(name)) {
            createTable(db, clazz);
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")));
            }
            c.close();
            for (Field f : columns(clazz)) {
                if (!existing.contains(f.getName())) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + columnDefinition(clazz, f.getName()));
                }
            }
        }
        return name;
    }

    /**
     * Skips id so insert lets SQLite assign it and update never changes it. A null field becomes
     * NULL, a Boolean 1 or 0, Float and Double a double, other numbers a long, and anything else
     * its text.
     */
    private ContentValues values(Object o) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(o.getClass())) {
                if (f.getName().equals("id")) {
                    continue;
                }
                Object v = f.get(o);
                if (v == null) {
                    cv.putNull(quoted(f.getName()));
                } else if (v instanceof Boolean) {
                    cv.put(quoted(f.getName()), (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(quoted(f.getName()), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    cv.put(quoted(f.getName()), ((Number) v).longValue());
                } else {
                    cv.put(quoted(f.getName()), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /**
     * Each row builds a new object through the no-argument constructor and fills only the fields
     * whose column is present and not NULL, leaving the rest as constructed; the cursor is closed
     * even when reflection fails.
     */
    private <T> List<T> query(Class<T> clazz, String sql, String... args) {
        table(clazz);
        List<T> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        try {
            List<Field> fields = columns(clazz);
            while (c.moveToNext()) {
                T o = clazz.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(o, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, "SELECT * FROM " + table(clazz));
    }

    /**
     * The where text goes into the SQL as written, so string values in it must be quoted by the
     * caller, with single quotes doubled as replaceSinglemark does.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, "SELECT * FROM " + table(clazz) + " WHERE " + where);
    }

    public <T> List<T> findAllOrderBy(Class<T> clazz, String orderBy) {
        return query(clazz, "SELECT * FROM " + table(clazz) + " ORDER BY " + orderBy);
    }

    /**
     * Lowest ids first; e.g. limit 3 over ids 4, 7, 9 and 12 returns rows 4, 7 and 9.
     */
    public <T> List<T> findLimit(Class<T> clazz, int limit) {
        return query(clazz, "SELECT * FROM " + table(clazz) + " ORDER BY id LIMIT ?", String.valueOf(limit));
    }

    /**
     * Deletes the lowest ids; with ids 1 to 10 and limit 4, rows 1 to 4 go.
     */
    public void deleteLimit(Class<?> clazz, int limit) {
        String t = table(clazz);
        db.execSQL("DELETE FROM " + t + " WHERE id IN (SELECT id FROM " + t + " ORDER BY id LIMIT ?)", new Object[]{limit});
    }

    public long count(Class<?> clazz) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table(clazz), null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * A List is saved item by item into each item's own table, with no shared transaction; the new
     * row id, or -1 when insert fails, is written back into the id field.
     */
    public void save(Object o) {
        if (o instanceof List) {
            for (Object item : (List<?>) o) {
                save(item);
            }
            return;
        }
        long rowId = db.insert(table(o.getClass()), null, values(o));
        setId(o, rowId);
    }

    /**
     * Matches by the object's id; without an id field getId gives -1 and no row matches.
     */
    public void update(Object o) {
        db.update(table(o.getClass()), values(o), "id=?", new String[]{String.valueOf(getId(o))});
    }

    public void delete(Object o) {
        db.delete(table(o.getClass()), "id=?", new String[]{String.valueOf(getId(o))});
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.execSQL("DELETE FROM " + table(clazz) + " WHERE " + where);
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : columns(clazz)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        return null;
    }

    private static long getId(Object o) {
        try {
            Field f = idField(o.getClass());
            return f == null ? -1 : ((Number) f.get(o)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An int or Integer id receives the row id narrowed to int; any other id type is given the
     * long as it is.
     */
    private static void setId(Object o, long id) {
        try {
            Field f = idField(o.getClass());
            if (f != null && (f.getType() == int.class || f.getType() == Integer.class)) {
                f.set(o, (int) id);
            } else if (f != null) {
                f.set(o, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
