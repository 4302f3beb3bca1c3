// Stand-in for Play Services' cast UI controller: a text view showing the first of the given metadata keys that the current media has.
package com.google.android.gms.internal;

import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

import java.util.List;

public class MetadataTextController extends UIController {
    private final TextView view;
    private final List<String> keys;

    public MetadataTextController(TextView view, List<String> keys) {
        this.view = view;
        this.keys = keys;
    }

    @Override
    public void onMediaStatusUpdated() {
        MediaInfo media = getRemoteMediaClient() == null ? null : getRemoteMediaClient().getMediaInfo();
        if (media == null || media.getMetadata() == null) {
            return;
        }
        for (String key : keys) {
            String value = media.getMetadata().getString(key);
            if (value != null) {
                view.setText(value);
                return;
            }
        }
    }
}
