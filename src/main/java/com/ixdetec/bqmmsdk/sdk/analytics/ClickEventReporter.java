/*
 * Turns a reported click into a BQMMEvent stamped with the current time and saves it through
 * EmojiDatabase. An optional parameter adds the package and sticker ids.
 */
package com.ixdetec.bqmmsdk.sdk.analytics;

import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.sop.api.models.open.forms.BQMMEvent;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;

/**
 * Records the clicks the sticker screens report, as events kept in the sticker database until they are sent.
 */
public class ClickEventReporter {
    /**
     * These constant names are the click kinds, but report and reportWithParam take a plain
     * String, so neither method checks the type against this enum.
     */
    public enum eventType {
        clickSendButton, clickBackOnPackageDetailPage, clickBackOnMyEmojisPage, clickSortOnMyEmojisPage,
        clickBackOnEmojiPreviewPage, clickPackageItemOnEmojiPreviewPage
    }

    public static void report(String type) {
        reportWithParam(type, null);
    }

    public static void reportWithParam(String type, BQMMEventParam param) {
        BQMMEvent event = new BQMMEvent();
        event.setEventType(type);
        // A null parameter leaves the event's package and sticker ids unset.
        if (param != null) {
            event.setPackageId(param.getPackageId());
            event.setEmojiId(param.getEmojiId());
        }
        // Wall-clock milliseconds at the moment of the click, not at the moment of sending.
        event.setTime(System.currentTimeMillis());
        EmojiDatabase.getInstance().saveEvent(event);
    }
}
