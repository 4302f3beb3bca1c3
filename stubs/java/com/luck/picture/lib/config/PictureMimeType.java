// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves for the support library: only the
// members this app calls, written from its callers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
