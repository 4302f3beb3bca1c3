// Stand-in for Play Services' cast UI controller: the loading indicator, shown while the receiver loads media or a request is on its way.
package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class LoadingIndicatorController extends UIController {
    private final View view;

    public LoadingIndicatorController(View view) {
        this.view = view;
        view.setVisibility(View.GONE);
    }

    @Override
    public void onMediaStatusUpdated() {
        view.setVisibility(getRemoteMediaClient() != null && getRemoteMediaClient().isLoading() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setVisibility(View.GONE);
    }
}
