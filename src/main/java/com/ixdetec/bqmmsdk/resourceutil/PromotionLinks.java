/*
 * Fetches a promotion link for a key and hands it to a LinkCallback, using EmojiDatabase records
 * as a cache. fetchPromotionLink (type 1, list request, PromotionListCallback) and
 * fetchLinkOfType2 (type 2, single request, PromotionFetchCallback) check the cache first. On a
 * miss, the request's callback passes the result to showLinkIfValid, or calls saveDefaultLink to
 * store a day-long placeholder when there is no usable link. Initializing the class starts a
 * background thread that deletes expired records.
 */
package com.ixdetec.bqmmsdk.resourceutil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixdetec.bqmmsdk.bean.PromotionLink;
import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.sop.api.client.promotion.PromotionLinkRequest;
import com.ixdetec.sop.api.client.request.impl.promotion.list.PromotionLinkListRequest;

import java.util.List;

public class PromotionLinks {
    public interface LinkCallback {
        void onLinkReady(PromotionLink link, String imagePath);
    }

    public static void fetchPromotionLink(@NonNull String key, @NonNull LinkCallback listener) {
        // An unexpired cached record ends the call even when nothing is shown, so no request is
        // made until that record expires.
        if (showCachedLink(key, 1, listener)) {
            return;
        }

        PromotionLinkListRequest.fetch(key, new PromotionListCallback(listener, key));
    }

    public static void fetchLinkOfType2(@NonNull String appKey, @NonNull LinkCallback listener) {
        if (showCachedLink(appKey, 2, listener)) {
            return;
        }

        PromotionLinkRequest.instance.fetch(appKey, new PromotionFetchCallback(listener, appKey));
    }

    private static boolean showCachedLink(@NonNull String key, int type, @NonNull LinkCallback listener) {
        // Only the first record returned for this type and key is checked.
        List<PromotionLink> promotionLinks = EmojiDatabase.getInstance().getPromotionLinks(type, key);
        if (promotionLinks != null && promotionLinks.size() > 0) {
            long now = System.currentTimeMillis();
            PromotionLink link = promotionLinks.get(0);

            // Expiry is strict here: when now equals the end time, the record counts as expired
            // and a new fetch runs.
            if (link != null && now < link.getEndTime()) {
                // If the record has not begun yet, or its link is empty, the listener is not
                // called, yet the method still returns true below.
                if (now > link.getBeginTime() && !TextUtils.isEmpty(link.getLink())) {
                    listener.onLinkReady(link, link.getIcon());
                }
                return true;
            }
        }
        return false;
    }

    static boolean showLinkIfValid(@Nullable PromotionLink link, @NonNull LinkCallback listener) {
        if (link != null) {
            long now = System.currentTimeMillis();
            long endTime = link.getEndTime();

            // Unlike the cache check, a link whose end time equals now still counts as valid here.
            if (now <= endTime) {
                // The stored end time is capped at one day (86,400,000 ms) ahead. For example, a
                // link ending in three days is saved to end tomorrow, so the server is asked again
                // within a day.
                if (endTime - now > 24 * 3600 * 1000) {
                    link.setEndTime(now + 24 * 3600 * 1000);
                }

                // The link is saved before the begin-time check, so a link that starts later is
                // still cached and can be shown by a later showCachedLink call.
                EmojiDatabase.getInstance().saveObject(link);
                if (!TextUtils.isEmpty(link.getLink()) && now > link.getBeginTime()) {
                    listener.onLinkReady(link, link.getIcon());
                }
                return true;
            }
        }
        return false;
    }

    static void saveDefaultLink(int type, String key) {
        PromotionLink link = new PromotionLink(type);
        link.setKey(key);
        link.setBeginTime(0);
        // The placeholder has a begin time of 0 and ends a day from now. If getPromotionLinks
        // returns it for this key and type, showCachedLink treats it as unexpired and skips the
        // network until it ends, calling the listener only if the placeholder has a non-empty
        // link.
        link.setEndTime(System.currentTimeMillis() + 24 * 3600 * 1000);
        EmojiDatabase.getInstance().saveObject(link);
    }

    static {
        // This runs once, when the class initializes, which finishes before any fetch method body
        // executes. The cleanup thread may overlap with the first cache lookups.
        new Thread(new CleanLinksTask()).start();
    }
}
