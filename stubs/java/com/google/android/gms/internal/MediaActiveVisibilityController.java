// Stand-in for Play Services' cast UI controller: a view shown only while the cast session has media to control.
package com.google.android.gms.internal;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class MediaActiveVisibilityController extends UIController {
    private final View view;

    public MediaActiveVisibilityController(View view, Activity activity) {
        this.view = view;
    }

    @Override
    public void onMediaStatusUpdated() {
        view.setVisibility(getRemoteMediaClient() != null && getRemoteMediaClient().isMediaActive() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setVisibility(View.GONE);
    }
}
