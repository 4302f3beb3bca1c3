package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.baseframe.utils.KJLoger;
import com.ixdetec.bqmmsdk.bean.KeywordPackage;
import com.ixdetec.bqmmsdk.utils.DataStore;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.models.ApiResponse;

/**
 * Handles the reply to the keyword-package request. On code 0 with data it records the response
 * timestamp in DataStore, and when the package's update flag is "1" it starts a
 * BQMM.KeywordUpdateTask with that package. A non-zero code, null data, no update or a request
 * failure is only logged at debug level.
 */
class KeywordPackageCallback implements ApiCallback<KeywordPackage> {
  final BQMM bqmm;
  KeywordPackageCallback(BQMM bqmm) {
    this.bqmm = bqmm;
  }

  @Override
  public void onSuccess(ApiResponse<KeywordPackage> response) {
    if (response.getCode() == 0) {
      if (response.getData() != null) {
        KeywordPackage kp = response.getData();
        // The timestamp is stored even when no update follows.
        DataStore.getInstance().setKeywordTimestamp(response.getTimestamp());
        if (kp.getUpdate().equals("1")) {
          bqmm.new KeywordUpdateTask(kp).start();
        } else {
          KJLoger.debug("NOT UPDATE"+ "when getEmojiKeywordList");
        }
      } else {
        KJLoger.debug("getData() is null" + response.getCode() +"when getEmojiKeywordList");
      }
    } else {
      KJLoger.debug("errorcode=" + response.getCode() + "when getEmojiKeywordList");
    }
  }

  @Override
  public void onFailure(Throwable t) {
    KJLoger.debug("onError" +"when getEmojiKeywordList"+ t.getMessage());
  }
}
