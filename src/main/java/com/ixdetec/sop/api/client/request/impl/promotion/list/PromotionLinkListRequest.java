/*
 * Sends a key to the shared client's promotion/links endpoint and hands the raw response to the
 * caller, with any list in getDataList.
 */
package com.ixdetec.sop.api.client.request.impl.promotion.list;

import com.ixdetec.bqmmsdk.bean.PromotionLink;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.client.ApiClient;

import java.util.Collections;

/**
 * Fetches the promotion links (type 1) of a key from the sticker server.
 */
public class PromotionLinkListRequest {
    public static void fetch(String key, ApiCallback<PromotionLink> callback) {
        ApiClient client = BQMMSettings.getApiClient();
        // Without a client the failure is reported synchronously on the caller's thread.
        if (client == null) {
            callback.onFailure(new IllegalStateException("the sticker SDK is not initialized"));
            return;
        }
        client.get("promotion/links", Collections.singletonMap("key", key), PromotionLink.class, callback);
    }
}
