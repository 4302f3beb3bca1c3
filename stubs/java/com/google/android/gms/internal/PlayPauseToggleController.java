// Stand-in for Play Services' cast UI controller: the play/pause toggle; a click toggles playback, the image shows pause while playing (stop for a live stream when asked), play otherwise.
package com.google.android.gms.internal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class PlayPauseToggleController extends UIController {
    private final ImageView view;
    private final Drawable play;
    private final Drawable pause;
    private final Drawable stop;
    private final View loadingView;
    private final boolean showStopForLive;

    public PlayPauseToggleController(ImageView view, Activity activity, Drawable play, Drawable pause, Drawable stop, View loadingView,
            boolean showStopForLive) {
        this.view = view;
        this.play = play;
        this.pause = pause;
        this.stop = stop;
        this.loadingView = loadingView;
        this.showStopForLive = showStopForLive;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRemoteMediaClient() != null) {
                    getRemoteMediaClient().togglePlayback();
                }
            }
        });
    }

    @Override
    public void onMediaStatusUpdated() {
        RemoteMediaClient client = getRemoteMediaClient();
        boolean loading = client != null && client.isLoading();
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        view.setEnabled(client != null && client.isMediaActive());
        if (client != null && client.isPlaying()) {
            view.setImageDrawable(showStopForLive && client.isLiveStream() ? stop : pause);
        } else {
            view.setImageDrawable(play);
        }
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        view.setEnabled(false);
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setEnabled(false);
    }
}
