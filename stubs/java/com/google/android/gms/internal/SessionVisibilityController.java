// Stand-in for Play Services' cast UI controller: a view shown while the session has a media client, else given the visibility passed in.
package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class SessionVisibilityController extends UIController {
    private final View view;
    private final int inactiveVisibility;

    public SessionVisibilityController(View view, int inactiveVisibility) {
        this.view = view;
        this.inactiveVisibility = inactiveVisibility;
        view.setVisibility(inactiveVisibility);
    }

    @Override
    public void onMediaStatusUpdated() {
        view.setVisibility(getRemoteMediaClient() != null ? View.VISIBLE : inactiveVisibility);
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setVisibility(inactiveVisibility);
    }
}
