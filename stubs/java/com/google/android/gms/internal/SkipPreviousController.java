// Stand-in for Play Services' cast UI controller: the skip-previous button; a click asks the receiver for the previous queue item, and the button shows only while there is a queue (else it takes the given visibility), as SkipNextController's does.
package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class SkipPreviousController extends SkipNextController {
    public SkipPreviousController(View view, int unavailableVisibility) {
        super(view, unavailableVisibility);
    }

    @Override
    protected void step(RemoteMediaClient client) {
        client.previous(null);
    }
}
