/*
 * Asks the shared API client for an app key's promotion link and reduces the server answer to a
 * link or a message. Code 0 gives the data object, any other code gives null through onSuccess,
 * and transport or parse errors give the exception's message.
 */
package com.ixdetec.sop.api.client.promotion;

import com.ixdetec.bqmmsdk.bean.PromotionLink;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.client.ApiClient;
import com.ixdetec.sop.api.models.ApiResponse;

import java.util.Collections;

/**
 * Fetches the one promotion link (type 2) of an app key from the sticker server.
 */
public class PromotionLinkRequest {
    public static final PromotionLinkRequest instance = new PromotionLinkRequest();

    public interface Callback {
        void onSuccess(PromotionLink link);

        void onFailure(String message);
    }

    public void fetch(String appKey, final Callback callback) {
        ApiClient client = BQMMSettings.getApiClient();
        // Without a client the callback fires at once on the calling thread, not later on the main
        // thread as the client's answers do.
        if (client == null) {
            callback.onFailure("the sticker SDK is not initialized");
            return;
        }
        client.get("promotion/link", Collections.singletonMap("key", appKey), PromotionLink.class,
                new ApiCallback<PromotionLink>() {
                    @Override
                    public void onSuccess(ApiResponse<PromotionLink> response) {
                        callback.onSuccess(response.getCode() == 0 ? response.getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onFailure(t.getMessage());
                    }
                });
    }
}
