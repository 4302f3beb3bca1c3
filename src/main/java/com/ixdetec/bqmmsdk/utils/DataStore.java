package com.ixdetec.bqmmsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdetec.bqmmsdk.sdk.BQMM;

import java.util.List;

/**
 * The sticker SDK's small settings: the keyword list's timestamp and the cached web-sticker entries, each group in
 * a preferences file of its own.
 */
public class DataStore {
    private static DataStore instance;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    private SharedPreferences prefs(String name) {
        return BQMM.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setKeywordTimestamp(long timestamp) {
        prefs("bqmm_data_store").edit().putLong("keyword_timestamp", timestamp).apply();
    }

    public long getKeywordTimestamp() {
        return prefs("bqmm_data_store").getLong("keyword_timestamp", 0);
    }

    public void removeEntries(String group, List<String> keys) {
        SharedPreferences.Editor editor = prefs(group).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
