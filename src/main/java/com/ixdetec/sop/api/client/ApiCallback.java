package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.ApiResponse;

/**
 * The answer of a sticker server request: its response, or the error that stopped it.
 */
public interface ApiCallback<T> {
    void onSuccess(ApiResponse<T> response);

    void onFailure(Throwable t);
}
