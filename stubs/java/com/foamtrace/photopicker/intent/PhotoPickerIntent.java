// Stand-in for photopicker (com.foamtrace.photopicker), which no registry serves: only the members this app calls.
// Starts PhotoPickerActivity, which hands back the chosen pictures' paths under "select_result".
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model == SelectModel.MULTI ? PhotoPickerActivity.MODE_MULTI : PhotoPickerActivity.MODE_SINGLE);
    }

    public void setShowCarema(boolean bool) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, bool);
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }
}
