// Stand-in for Play Services' MediaMetadata (play-services-cast): named strings about a media item.
package com.google.android.gms.cast;

import android.os.Bundle;

public class MediaMetadata {
    private final Bundle values = new Bundle();

    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }
}
