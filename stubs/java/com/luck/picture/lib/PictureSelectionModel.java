// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves for the support library: only the
// members this app calls, written from its callers.
// Keeps the options; forResult() starts the system picker (or camera) and obtainMultipleResult reads them back.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;
    final PictureSelector selector;
    final int mimeType;
    final boolean camera;
    int theme;
    int selectionMode = MULTIPLE;
    int maxSelectNum = 9;
    int minSelectNum;
    int videoQuality = 1;
    int videoMaxSecond;
    int imageSpanCount = 4;
    int minimumCompressSize = 100;
    int cropWidth;
    int cropHeight;
    boolean compress;
    boolean enableCrop;
    boolean isCamera = true;
    List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        theme = themeStyleId;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        maxSelectNum = n;
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) {
        minSelectNum = n;
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        imageSpanCount = n;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        selectionMedia = list == null ? new ArrayList<LocalMedia>() : list;
        return this;
    }

    public PictureSelectionModel compress(boolean b) {
        compress = b;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean b) {
        enableCrop = b;
        return this;
    }

    public PictureSelectionModel isCamera(boolean b) {
        isCamera = b;
        return this;
    }

    // Options of the library's own gallery screen; the system picker used here has no such settings.
    public PictureSelectionModel enablePreviewAudio(boolean b) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean b) {
        return this;
    }

    public PictureSelectionModel isGif(boolean b) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean b) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean b) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean b) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean b) {
        return this;
    }

    /**
     * In this stub forResult opens the system content picker, or the system camera after
     * openCamera, instead of the library's own gallery screen. Theme, crop size, span count,
     * minimum count, video quality and length, and the preselected media are kept but never
     * applied.
     */
    public void forResult(int requestCode) {
        PictureSelector.lastModel = this;
        Intent intent;
        if (camera) {
            intent = new Intent(mimeType == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType == 2 ? "video/*" : mimeType == 1 ? "image/*" : "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Only a yes-or-no for picking several items reaches the system picker. maxSelectNum
            // itself is never passed on, so this stub sets no upper limit, unlike the library's
            // gallery, which stops at that number.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == MULTIPLE && maxSelectNum > 1);
        }
        selector.startForResult(intent, requestCode);
    }
}
