package com.ixdetec.bqmmsdk.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's pictures from the app's assets by file name; null when the file is missing.
 */
public class DrawableLoader {
    public static Drawable load(String assetName, Context context) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return Drawable.createFromStream(in, assetName);
        } catch (IOException e) {
            return null;
        }
    }
}
