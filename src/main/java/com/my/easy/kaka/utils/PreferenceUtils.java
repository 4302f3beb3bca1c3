/*
 * Holds two kinds of app data in SharedPreferences. The "share_date" file stores single values
 * whose type comes from the runtime class of the value or the default. The "config" file stores
 * String-to-Integer maps as JSON text under a caller-chosen key. Writes use commit, which writes
 * to disk on the calling thread.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序SharedPreferences缓存工具类
 */

public class PreferenceUtils {
    private static SharedPreferences configPrefs;

    /**
     * 保存数据
     *
     * @param context 当前的上下文
     * @param key     SharedPreference的key
     * @param value   SharedPreference的value
     */
    public static void putPreference(Context context, String key, Object value) {
        // The type is chosen by the value's simple class name. Types other than the five listed,
        // such as Double, write nothing, though commit still runs. A null value throws
        // NullPointerException here.
        String type = value.getClass().getSimpleName();
        SharedPreferences preferences = context.getSharedPreferences("share_date", 0);
        SharedPreferences.Editor edit = preferences.edit();
        if ("String".equals(type)) {
            edit.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            edit.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            edit.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            edit.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            edit.putLong(key, (Long) value);
        }
        edit.commit();
    }

    /**
     * 读取保存的数据
     */
    public static Object getPreference(Context context, String key, Object defValue) {
        // The default value decides which getter runs. Reading a key with a type other than the
        // one it was written with makes SharedPreferences throw ClassCastException. Unsupported
        // default types return null.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences preferences = context.getSharedPreferences("share_date", 0);
        if ("String".equals(type)) {
            return preferences.getString(key, (String) defValue);
        } else if ("Integer".equals(type)) {
            return preferences.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(type)) {
            return preferences.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            return preferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * All entries go into one JSONObject wrapped in a one-element array, so {a=1, b=2} is stored
     * as [{"a":1,"b":2}]. An entry JSONObject rejects is skipped quietly.
     */
    public static void saveStringIntMap(Context context, String config, Map<String, Integer> map) {

        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
        JSONObject jobj = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            try {
                jobj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        jsonArray.put(jobj);
        // configPrefs is only assigned here, and each save fetches it again.
        configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = configPrefs.edit();

        editor.putString(config, jsonArray.toString());
        editor.commit();
    }

    /**
     * A missing key reads as "", which fails JSON parsing and gives an empty map. A value that
     * cannot be read as an int stops the reading, but entries already read are kept.
     */
    public static Map<String, Integer> loadStringIntMap(Context context, String config) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        final String inf = preferences.getString(config, "");
        try {
            final JSONArray ja = new JSONArray(inf);
            for (int i = 0; i < ja.length(); i++) {
                final JSONObject jo = ja.getJSONObject(i);
                JSONArray array = jo.names();
                if (array != null) {
                    for (int in = 0; in < array.length(); in++) {
                        String name = array.getString(in);
                        map.put(name, jo.getInt(name));
                    }
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }
}
