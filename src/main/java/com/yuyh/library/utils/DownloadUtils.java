/*
 * Starts an OkHttp call, streams the body into fileName under AppConstants.DOWNLOAD_PATH, and
 * reports progress, success or failure to a DownloadListener2. The call and fileSize are static,
 * so each new download replaces the call that cancel reaches and the size that readers see.
 * downloadFileWithHandler turns the callbacks into Handler messages for a screen.
 */
package com.yuyh.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yuyh.library.config.AppConstants;
import com.yuyh.library.view.progress.SVProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into AppConstants.DOWNLOAD_PATH, reporting the progress; one download at a
 * time.
 */
public class DownloadUtils {

    public interface DownloadListener2 {
        void success();

        void fail();

        /** progress in percent, size downloaded so far in MB */
        void onProgress(float progress, String size);
    }

    /** size of the running download in MB */
    public static String fileSize = "0";
    /**
     * Only the latest call is kept, so cancel has no handle on earlier ones.
     */
    private static Call call;

    public static void downloadFile(Context context, OkHttpClient client, String url, final String fileName, final DownloadListener2 listener) {
        call = client.newCall(new Request.Builder().url(url).build());
        // OkHttp runs these callbacks on a background thread, so listeners must not touch views
        // directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                listener.fail();
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.fail();
                    return;
                }
                File dir = new File(AppConstants.DOWNLOAD_PATH);
                // mkdirs does nothing when the folder already exists.
                dir.mkdirs();
                long total = response.body().contentLength();
                // Set before streaming starts, so readers see the full size as soon as the body
                // begins.
                fileSize = mb(total);
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buffer = new byte[4096];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the server sends no length. Progress is then
                        // skipped, which also avoids dividing by zero or by a negative total.
                        if (total > 0) {
                            // For example, 1,048,576 of 4,194,304 bytes gives 25.0 and "1.00M".
                            listener.onProgress(done * 100f / total, mb(done));
                        }
                    }
                } catch (IOException e) {
                    listener.fail();
                    // Returning here skips success, and the finally block still closes the
                    // response.
                    return;
                } finally {
                    response.close();
                }
                listener.success();
            }
        });
    }

    /**
     * Posts message 4 to handler: the percent as text while it runs, "1" when it is done. A failed
     * download closes the activity's progress box instead.
     */
    public static void downloadFileWithHandler(OkHttpClient client, String url, String fileName, final Handler handler, Activity activity) {
        downloadFile(activity, client, url, fileName, new DownloadListener2() {
            @Override
            public void success() {
                // Posted from the OkHttp thread; the handler delivers the message on its own
                // looper's thread.
                handler.sendMessage(Message.obtain(handler, 4, "1"));
            }

            @Override
            public void fail() {
                // The progress box is a view, so it is dismissed on the UI thread.
                activity.runOnUiThread(() -> SVProgressHUD.dismiss(activity));
            }

            @Override
            public void onProgress(float progress, String size) {
                handler.sendMessage(Message.obtain(handler, 4, String.valueOf(progress)));
            }
        });
    }

    public static void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private static String mb(long bytes) {
        // Locale.US keeps a dot as the decimal mark. For example, 1,572,864 bytes gives "1.50M".
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }
}
