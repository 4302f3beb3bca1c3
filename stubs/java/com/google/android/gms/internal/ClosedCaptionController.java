// Stand-in for Play Services' cast UI controller: the closed-caption button; enabled while media plays (this stand-in has no track chooser to open).
package com.google.android.gms.internal;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class ClosedCaptionController extends UIController {
    private final View view;

    public ClosedCaptionController(View view, Activity activity) {
        this.view = view;
    }

    @Override
    public void onMediaStatusUpdated() {
        RemoteMediaClient client = getRemoteMediaClient();
        view.setEnabled(client != null && client.isMediaActive());
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setEnabled(false);
    }
}
