/*
 * Thin wrapper over one private SharedPreferences file that stores and reads string values by key.
 */
package com.yuyh.library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private SharedPreferences prefs;

    public SharedPrefs(Context context, String sharedPreferenceName) {
        prefs = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // A null value deletes the key, so a later get returns the default; commit writes
        // synchronously.
        if (value == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, value).commit();
        }
    }
}
