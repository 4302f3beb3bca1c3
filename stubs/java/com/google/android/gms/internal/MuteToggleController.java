// Stand-in for Play Services' cast UI controller: the mute toggle; a click mutes or unmutes the receiver, the view is selected while muted.
package com.google.android.gms.internal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

import java.io.IOException;

public class MuteToggleController extends UIController {
    private final ImageView view;
    private CastSession session;

    public MuteToggleController(ImageView view, Activity activity) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session != null && session.isConnected()) {
                    try {
                        session.setMute(!session.isMute());
                    } catch (IOException | IllegalStateException e) {
                        return;
                    }
                    onMediaStatusUpdated();
                }
            }
        });
    }

    @Override
    public void onSessionConnected(CastSession castSession) {
        super.onSessionConnected(castSession);
        session = castSession;
    }

    @Override
    public void onMediaStatusUpdated() {
        view.setEnabled(session != null && session.isConnected());
        view.setSelected(session != null && session.isConnected() && session.isMute());
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        session = null;
        view.setEnabled(false);
    }
}
