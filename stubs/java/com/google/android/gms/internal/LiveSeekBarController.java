// Stand-in for Play Services' cast UI controller: shows the live stream seek bar in place of the seek bar while the media is a live stream.
package com.google.android.gms.internal;

import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class LiveSeekBarController extends UIController {
    private final SeekBar liveSeekBar;
    private final SeekBar seekBar;

    public LiveSeekBarController(SeekBar liveSeekBar, SeekBar seekBar) {
        this.liveSeekBar = liveSeekBar;
        this.seekBar = seekBar;
        liveSeekBar.setEnabled(false);
        liveSeekBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMediaStatusUpdated() {
        boolean live = getRemoteMediaClient() != null && getRemoteMediaClient().isLiveStream();
        liveSeekBar.setVisibility(live ? View.VISIBLE : View.INVISIBLE);
        seekBar.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
    }
}
