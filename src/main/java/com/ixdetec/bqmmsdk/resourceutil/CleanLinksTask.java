/*
 * Deletes expired promotion-link records from the emoji database and logs the record count before
 * and after. PromotionLinks starts this task on its own thread when that class initializes.
 */
package com.ixdetec.bqmmsdk.resourceutil;

import android.util.Log;

import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;

final class CleanLinksTask implements Runnable {
    @Override
    public void run() {
        EmojiDatabase db = EmojiDatabase.getInstance();
        Log.d("EmojiLinks", "Found " + db.getPromotionLinkCount() + " records before cleaning.");
        EmojiDatabase.getInstance().deleteExpiredPromotionLinks();
        Log.d("EmojiLinks", "Found " + db.getPromotionLinkCount() + " records after cleaning.");
    }
}
