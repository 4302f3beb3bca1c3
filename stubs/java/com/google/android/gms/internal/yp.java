// Stand-in for Play Services' cast UI controller (shortened name internal.yp): the skip-previous button; a click asks the receiver for the previous queue item, and the button shows only while there is a queue (else it takes the given visibility), as yo's does.
package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class yp extends yo {
    public yp(View view, int unavailableVisibility) {
        super(view, unavailableVisibility);
    }

    @Override
    protected void step(RemoteMediaClient client) {
        client.previous(null);
    }
}
