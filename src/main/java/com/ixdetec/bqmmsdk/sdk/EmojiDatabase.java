/*
 * Gives the SDK one store for emoji, packages, image records, web gif records, analytics events
 * and promotion links, all read and written through the DbManager of the application context. Most
 * lookups build a SQL where clause as a string and pass text values through
 * StringUtils.replaceSinglemark before quoting them. Saves look up existing rows by a key (guid,
 * urlHash, or gif and package guid) and update or replace them instead of adding duplicates.
 * initialize opens the store at schema version 4, and DatabaseUpgradeHandler runs the static
 * migrations in order.
 */
package com.ixdetec.bqmmsdk.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixdetec.baseframe.db.DbManager;
import com.ixdetec.baseframe.db.table.TableUtils;
import com.ixdetec.baseframe.utils.StringUtils;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.bean.ImageRecord;
import com.ixdetec.bqmmsdk.bean.PromotionLink;
import com.ixdetec.bqmmsdk.bean.WebGifInfo;
import com.ixdetec.bqmmsdk.sdk.db.DatabaseTableUtils;
import com.ixdetec.sop.api.models.open.forms.BQMMEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmojiDatabase {
    private DbManager dbManager;
    private static EmojiDatabase instance;

    private EmojiDatabase() {
      dbManager = DbManager.getInstance(BQMM.getInstance().getApplicationContext());
    }

    /**
     * Synchronized so that two threads cannot both build an instance, and the check compares by
     * reference with the DbManager for the current context.
     */
    public synchronized static EmojiDatabase getInstance() {
        // A store opened again (for a new application) replaces the one this instance holds.
        if(instance == null || instance.dbManager != DbManager.getInstance(BQMM.getInstance().getApplicationContext())) {
            instance = new EmojiDatabase();
        }
        return instance;
    }

    public List<ImageRecord> getImageRecordsByUrlHash(int urlHash) {
        // urlHash is numeric, so it is concatenated without quotes.
        return dbManager.findAllByWhere(ImageRecord.class, "urlHash=" + urlHash);
    }

    public List<ImageRecord> getCachedImageRecords() {
        // Returns the image records whose stance column holds 'CACHE'.
        return dbManager.findAllByWhere(ImageRecord.class, "stance='CACHE'");
    }
    
    /**
     * Deletes the entities one at a time, and an empty list deletes nothing.
     */
    public void deleteObjects(List<?> entities) {
        for (Object e : entities) {
            dbManager.delete(e);
        }
    }

    /**
     * Returns the emoji whose packageId matches no stored package. Package guids go through a set
     * so that each appears once, and with packages a and b the clause becomes packageId not in
     * ('a','b'). When no package is stored it returns null, not an empty list.
     */
    public List<Emoji> getEmojisOutsidePackages() {
        List<EmojiPackage> packages = dbManager.findAll(EmojiPackage.class);
        if (packages != null && packages.size() != 0) {
            Set<String> packageIds = new HashSet<>();
            for (EmojiPackage p : packages) {
                packageIds.add(p.getGuid());
            }
            String[] strings = new String[packageIds.size()];
            packageIds.toArray(strings);
            String where = "packageId not in ('" + TextUtils.join("','", strings) + "')";
            return dbManager.findAllByWhere(Emoji.class, where);
        } else {
            return null;
        }
    }

    /**
     * Keeps one row per urlHash. For each earlier row the new record takes that row's id so that
     * the delete removes it, and then the record is saved as a new row.
     */
    public void saveImageRecord(ImageRecord record) {
        List<ImageRecord> previous = dbManager.findAllByWhere(ImageRecord.class, "urlHash=" + record.getUrlHash());
        if (previous != null && previous.size() > 0) {
            for (ImageRecord i : previous) {
                record.setId(i.getId());
                dbManager.delete(record);
            }
        }
        dbManager.save(record);
    }

    /**
     * Deletes every web gif record and returns them so that the cache cleaner can remove the
     * matching files.
     */
    public List<WebGifInfo> removeAllWebGifs() {
        List<WebGifInfo> infos = dbManager.findAll(WebGifInfo.class);
        for (int i = 0; i < infos.size(); i++) {
            dbManager.delete(infos.get(i));
        }

        return infos;
    }

    /**
     * Rows come ordered by lastVisitTime, which is ascending by SQL's default, so the first size −
     * 100 rows are the least recently visited. With 130 rows, indexes 0 to 29 are deleted and
     * returned, and 100 rows or fewer give an empty list.
     */
    public List<WebGifInfo> removeOldWebGifs() {
        List<WebGifInfo> gifInfos = dbManager.findAllOrderBy(WebGifInfo.class, "lastVisitTime");
        List<WebGifInfo> removedGifs = new ArrayList<WebGifInfo>();
        int size = gifInfos.size();
        if (size > 100) {
          for (int i = 0; i < size - 100; i++) {
            dbManager.delete(gifInfos.get(i));
            removedGifs.add(gifInfos.get(i));
          }
        }
        return removedGifs;
    }

    public void saveWebGif(WebGifInfo gifInfo) {
        // The visit time is stamped on every save, so saving a gif again moves it out of the next
        // removeOldWebGifs cut.
        gifInfo.setLastVisitTime(System.currentTimeMillis());

        // A gif is keyed by the pair of gif guid and package guid, so one gif guid stored under
        // both the main and thumb packages makes two rows.
        List<WebGifInfo> previous = dbManager.findAllByWhere(WebGifInfo.class, "gifGuid='" + StringUtils.replaceSinglemark(gifInfo.getGifGuid()) +
                "' AND packageGuid='" + StringUtils.replaceSinglemark(gifInfo.getPackageGuid()) + "'");

        if (previous != null && previous.size() > 0) {
            for (int i = 0; i < previous.size(); i++) {
                WebGifInfo webGifInfo = previous.get(i);
                gifInfo.setId(webGifInfo.getId());
                dbManager.update(gifInfo);
            }
        } else {
            dbManager.save(gifInfo);
        }
    }

    /**
     * Each existing row with this guid is overwritten with e's data, and e is inserted only when
     * no such row exists.
     */
    public void saveEmoji(Emoji e) {
        List<Emoji> previous = dbManager.findAllByWhere(Emoji.class, "guid='" + StringUtils.replaceSinglemark(e.getGuid()) + "'");
        if (previous != null && previous.size() > 0) {
            for (int i = 0; i < previous.size(); i++) {
                Emoji emoji =  previous.get(i);
                e.setId(emoji.getId());
                dbManager.update(e);
            }
        } else {
            dbManager.save(e);
        }
    }

    public List<Emoji> getAllEmojis() {
        return dbManager.findAll(Emoji.class);
    }

    public List<Emoji> getEmojis() {
        // Returns only the rows flagged isEmoji = 1, which are the candidates SendButtonListener
        // parses against in "bqmm_im" mode.
        return dbManager.findAllByWhere(Emoji.class, "isEmoji = 1");
    }

    public List<Emoji> getEmojisByCode(String code) {
        // A null or empty code returns an empty list without a query, which lets getEmojisByCodes
        // call size() on the result.
        if (TextUtils.isEmpty(code))
            return new ArrayList<Emoji>();

        String where = "emoCode='" + StringUtils.replaceSinglemark(code) + "'";
        return dbManager.findAllByWhere(Emoji.class, where);
    }

    public List<Emoji> getEmojisByGuid(String guid) {
        String where = "guid='" + StringUtils.replaceSinglemark(guid) + "'";
        return dbManager.findAllByWhere(Emoji.class, where);
    }

    public List<Emoji> getEmojisByImage(String imageUrl) {
        String quotedWhich = "'" + StringUtils.replaceSinglemark(imageUrl) + "'";
        // One image URL is matched against either the main image column or the thumbnail column.
        String where = "mainImage=" + quotedWhich + " or thumbail="+ quotedWhich;
        return dbManager.findAllByWhere(Emoji.class, where);
    }

    public List<Emoji> getEmojisByPackageId(String packageId) {
        String where = "packageId='" + StringUtils.replaceSinglemark(packageId) + "'";
        return dbManager.findAllByWhere(Emoji.class, where);
    }

    public List<Emoji> getRecentEmojisByText(String text) {
        // Finds case-insensitive text matches among non-emoji rows that have an image path, newest
        // id first and at most three. The ORDER BY and LIMIT are carried inside the where string.
        String where="emoText='"+StringUtils.replaceSinglemark(text) + "' COLLATE NOCASE  AND pathofImage is not null AND isEmoji = 0 order by id DESC limit 3";
        return dbManager.findAllByWhere(Emoji.class,where);
    }

    public void deleteEmojisByPackageId(String packageId) {
        String where = "packageId='" + StringUtils.replaceSinglemark(packageId)  + "'";
        // Only the package's emoji rows are removed here, and the package row itself goes through
        // deleteEmojiPackageByGuid.
        dbManager.deleteByWhere(Emoji.class, where);
    }

    /**
     * Keeps the first match for each code in input order and skips codes with no match, so
     * ["a","x"] with no stored "x" gives one emoji. An empty list returns null.
     */
    public List<Emoji> getEmojisByCodes(List<String> codes) {
        if (codes.size() > 0){
            List<Emoji> emojis = new ArrayList<Emoji>();
            for (int i = 0; i < codes.size(); i++){
                List<Emoji> tmp = getEmojisByCode(codes.get(i));
                if (tmp.size() > 0 && tmp.get(0) != null)
                    emojis.add(tmp.get(0));
            }
            return emojis;
        }

        return null;
    }

    /**
     * Updates only the first row with this guid, or inserts the package if there is none.
     */
    public void saveEmojiPackage(EmojiPackage p) {
        List<EmojiPackage> previous = dbManager.findAllByWhere(EmojiPackage.class, "guid='" + StringUtils.replaceSinglemark(p.getGuid()) + "'");
        if (previous != null && previous.size() > 0) {
            p.setId(previous.get(0).getId());
            dbManager.update(p);
        } else {
            dbManager.save(p);
        }
    }

    public List<EmojiPackage> getAllEmojiPackages() {
        return dbManager.findAll(EmojiPackage.class);
    }

    public List<EmojiPackage> getEmojiPackagesByGuid(String guid) {
        String where = "guid='" + StringUtils.replaceSinglemark(guid) + "'";
        return dbManager.findAllByWhere(EmojiPackage.class, where);
    }

    public void deleteEmojiPackageByGuid(String guid) {
        String where = "guid='" + StringUtils.replaceSinglemark(guid) + "'";
        dbManager.deleteByWhere(EmojiPackage.class, where);
    }

    // Accessors for the private migrations, used by DatabaseUpgradeHandler.

    static void migrateToVersion2(SQLiteDatabase db) {
        migrateToVersion2Impl(db);
    }

    static void migrateToVersion3(SQLiteDatabase db) {
        migrateToVersion3Impl(db);
    }

    static void migrateToVersion4(SQLiteDatabase db) {
        migrateToVersion4Impl(db);
    }

    /**
     * Opens the store at schema version 4, and DatabaseUpgradeHandler has steps only up to that
     * version.
     */
    public static void initialize(Context context) {
        DbManager.init(context, 4, new DatabaseUpgradeHandler());
    }

    private static void migrateToVersion2Impl(SQLiteDatabase db) {
        // The new columns are added first because the UPDATE statements below fill them.
        DatabaseTableUtils.addColumns(db, EmojiPackage.class, new String[]{"tab_type", "promotion", "is_emoji", "recommend_pic"});
        DatabaseTableUtils.addColumn(db, Emoji.class, "isEmoji");

        // is_emoji is set to the inverse of the old isDefaultPackage flag, so '1' becomes 0 and
        // '0' becomes 1, and rows holding other values are not touched.
        String updateEmojiPackageSql0 = "UPDATE " + TableUtils.getTableName(EmojiPackage.class) + " SET is_emoji= 0 WHERE isDefaultPackage = '1'";
        String updateEmojiPackageSql1 = "UPDATE " + TableUtils.getTableName(EmojiPackage.class) + " SET is_emoji= 1 WHERE isDefaultPackage = '0'";

        db.execSQL(updateEmojiPackageSql0);
        db.execSQL(updateEmojiPackageSql1);

        // Emoji rows get the same inversion, with isDefaultEmoji '1' giving isEmoji 0 and '0'
        // giving 1.
        String updateEmojiSql0 = "UPDATE " + TableUtils.getTableName(Emoji.class) + " SET isEmoji= 0 WHERE isDefaultEmoji = '1'";
        String updateEmojiSql1 = "UPDATE " + TableUtils.getTableName(Emoji.class) + " SET isEmoji= 1 WHERE isDefaultEmoji = '0'";

        db.execSQL(updateEmojiSql0);
        db.execSQL(updateEmojiSql1);
    }

    private static void migrateToVersion3Impl(SQLiteDatabase db) {
        DatabaseTableUtils.addColumn(db, EmojiPackage.class, "preload");
    }

    private static void migrateToVersion4Impl(SQLiteDatabase db) {
        DatabaseTableUtils.addColumns(db, EmojiPackage.class, new String[]{"authorGUID", "authorName", "authorIcon", "authorDescription"});
    }

    public void saveEvent(BQMMEvent e) {
        dbManager.save(e);
    }

    public void saveEvents(List<BQMMEvent> events) {
        // The whole list is saved in a single DbManager call.
        dbManager.save(events);
    }

    /**
     * Reads up to limit events, then deletes as many rows as were read. Both calls must hit the
     * same rows, or events are lost or sent twice.
     */
    public List<BQMMEvent> popEvents(int limit) {
        List<BQMMEvent> events = dbManager.findLimit(BQMMEvent.class, limit);
        dbManager.deleteLimit(BQMMEvent.class, events.size());
        return events;
    }

    public long getEventCount() {
        return dbManager.count(BQMMEvent.class);
    }

    public long getPromotionLinkCount() {
        return dbManager.count(PromotionLink.class);
    }

    @Nullable
    public List<PromotionLink> getPromotionLinks(int type, String key) {
        // type is numeric and left unquoted, while key is escaped and quoted, and the result may
        // be null.
        return dbManager.findAllByWhere(PromotionLink.class, "type=" + type + " and key='" +  StringUtils.replaceSinglemark(key) + "'");
    }

    public void deleteExpiredPromotionLinks() {
        // Deletes rows whose endTime is before the current epoch milliseconds, so endTime has to
        // be stored in that same unit.
        long currentTimestamp = System.currentTimeMillis();
        dbManager.deleteByWhere(PromotionLink.class, "endTime<" + currentTimestamp);
    }

    public void saveObject(Object object) {
        dbManager.save(object);
    }
}
