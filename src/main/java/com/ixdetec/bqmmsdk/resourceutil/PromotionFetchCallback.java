/*
 * Handles the result of the type-2 single-link request that PromotionLinks.fetchLinkOfType2
 * starts. A usable link goes through showLinkIfValid, which caches it and may show it. A null or
 * expired link, or a failed request, stores a type-2 placeholder for the key, so the next cache
 * check succeeds for about a day.
 */
package com.ixdetec.bqmmsdk.resourceutil;

import com.ixdetec.bqmmsdk.bean.PromotionLink;
import com.ixdetec.sop.api.client.promotion.PromotionLinkRequest;

final class PromotionFetchCallback implements PromotionLinkRequest.Callback {
    final PromotionLinks.LinkCallback listener;
    final String key;

    PromotionFetchCallback(PromotionLinks.LinkCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onSuccess(PromotionLink promotionLinks) {
        if (!PromotionLinks.showLinkIfValid(promotionLinks, listener)) {
            PromotionLinks.saveDefaultLink(2, key);
        }
    }

    @Override
    public void onFailure(String message) {
        PromotionLinks.saveDefaultLink(2, key);
    }
}
