/*
 * Wraps one private SharedPreferences file named by key, storing and reading values by their
 * runtime type. A single Editor is created in the constructor and reused. Each put and remove
 * commits it synchronously, so changes are written when those calls return.
 */
package com.my.wallet.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SpUtils(Context context, String key) {
        prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * value must be non-null; types other than the five handled are stored as their toString text.
     */
    public void put(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * The default's type picks the getter; reading a key stored as another type throws
     * ClassCastException. An unhandled default type, including null, reads the value as a string
     * with null as fallback.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else {
            return prefs.getString(key, null);
        }
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
