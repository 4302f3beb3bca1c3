package com.ixdetec.bqmmsdk.sdk;

import android.database.sqlite.SQLiteDatabase;

import com.ixdetec.baseframe.db.DbManager;

/**
 * Runs schema migrations in ascending order, where each step numbered above oldVersion runs. A
 * version 1 database gets steps 2, 3 and 4 in turn, and a version 3 database gets only step 4.
 */
final class DatabaseUpgradeHandler implements DbManager.UpgradeListener {
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2){
            EmojiDatabase.migrateToVersion2(db);
        }
        if (oldVersion < 3) {
            EmojiDatabase.migrateToVersion3(db);
        }
        if (oldVersion < 4) {
            EmojiDatabase.migrateToVersion4(db);
        }
    }
}
