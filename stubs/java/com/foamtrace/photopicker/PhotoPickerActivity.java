// Stand-in for photopicker (com.foamtrace.photopicker), which no registry serves. Opens the system's picture picker
// and answers with the chosen pictures copied to files, their paths in the string list "select_result" (at most the
// count asked for). Needs <activity android:name="com.foamtrace.photopicker.PhotoPickerActivity"/> in the manifest.
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * EXTRA_SHOW_CAMERA is never read, so no camera entry is offered as in the library's own photo
 * grid; single mode only turns off multiple selection in the system picker, and the answer is
 * still a list.
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "MAX_SELECT_COUNT";
    public static final String EXTRA_SELECT_MODE = "SELECT_COUNT_MODE";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI
                && getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9) > 1);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= max) break;
            String path = toFile(uri);
            if (path != null) paths.add(path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
