/*
 * Handles the result of the type-1 list request that PromotionLinks.fetchPromotionLink starts. It
 * follows the same steps as PromotionFetchCallback, but reads links from an ApiResponse and stores
 * placeholders with type 1.
 */
package com.ixdetec.bqmmsdk.resourceutil;

import com.ixdetec.bqmmsdk.bean.PromotionLink;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.models.ApiResponse;

import java.util.List;

final class PromotionListCallback implements ApiCallback<PromotionLink> {
    final PromotionLinks.LinkCallback listener;
    final String key;

    PromotionListCallback(PromotionLinks.LinkCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onSuccess(ApiResponse<PromotionLink> response) {
        List<PromotionLink> promotionLinks = response.getDataList();
        // Only the first link in the list is considered. A null or empty list, or a first link
        // that is null or expired, falls through to the placeholder below.
        if (promotionLinks != null && promotionLinks.size() > 0) {
            if (PromotionLinks.showLinkIfValid(promotionLinks.get(0), listener)) {
                return;
            }
        }
        PromotionLinks.saveDefaultLink(1, key);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failed request also stores the placeholder, so failures are not retried until it
        // expires.
        PromotionLinks.saveDefaultLink(1, key);
    }
}
