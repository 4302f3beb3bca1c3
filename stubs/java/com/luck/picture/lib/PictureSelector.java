// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves for the support library: only the
// members this app calls, written from its callers.
// openGallery/openCamera start the system's picker or camera for a result; obtainMultipleResult reads what came back
// into LocalMedia, and writes a compressed JPEG copy when compress(true) was asked for.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    static PictureSelectionModel lastModel;
    final WeakReference<Activity> activity;
    final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The media a picker handed back: a list put in the result by this library, else the Uri(s) of a system picker. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library only reads back the list its own screens put in the result. This stub also
        // turns the Uris of a system picker into LocalMedia, copying each into the cache dir and
        // taking type and compress settings from the last model that called forResult.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        Object list = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        if (list instanceof List) return (List<LocalMedia>) list;
        Activity activity = lastModel == null ? null : lastModel.selector.activity.get();
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = activity == null ? uri.getPath() : copyToCache(activity, uri);
            if (path == null) continue;
            int mimeType = lastModel == null ? 1 : lastModel.mimeType;
            LocalMedia media = new LocalMedia(path, mimeType == 2 ? durationOf(path) : 0, mimeType);
            // Here compression happens while the result is read, and only for non-video media. The
            // library compresses before it hands the result back, so its callers already get
            // finished paths.
            if (lastModel != null && lastModel.compress && mimeType != 2 && activity != null) {
                String compressed = compress(activity, path, lastModel.minimumCompressSize);
                media.setCompressed(compressed != null);
                media.setCompressPath(compressed != null ? compressed : path);
            }
            result.add(media);
        }
        return result;
    }

    private static String copyToCache(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (Exception ignored) {
        }
        File out = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + (name == null ? "media" : name));
        try (InputStream in = context.getContentResolver().openInputStream(uri); FileOutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A JPEG copy at quality 80, halved until its longer side is at most 1280 px; files under minKb are left as they are. */
    static String compress(Context context, String path, int minKb) {
        File src = new File(path);
        if (src.length() <= minKb * 1024L) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > 1280) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) return null;
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    void startForResult(Intent intent, int requestCode) {
        Fragment f = fragment.get();
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
            return;
        }
        Activity a = activity.get();
        if (a != null) a.startActivityForResult(intent, requestCode);
    }
}
