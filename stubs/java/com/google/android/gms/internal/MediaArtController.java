// Stand-in for Play Services' cast UI controller: the media art view; images are not fetched here, so it shows its placeholder (a drawable resource or a view).
package com.google.android.gms.internal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class MediaArtController extends UIController {
    private final ImageView view;
    private final int placeholderResId;
    private final View placeholderView;

    public MediaArtController(ImageView view, Activity activity, ImageHints hints, int placeholderResId, View placeholderView) {
        this.view = view;
        this.placeholderResId = placeholderResId;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onMediaStatusUpdated() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
            view.setVisibility(View.INVISIBLE);
        } else if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
    }
}
