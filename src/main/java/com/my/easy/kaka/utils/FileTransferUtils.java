/*
 * Moves files between the device and an object storage service, and saves web images to the
 * gallery. Uploads go through ObsManager, which is initialised before each call, and the value it
 * returns is joined to the public URL to build a FileObsEntity. Downloads stream an HTTP response
 * into a KAKA folder on external storage. Progress is reported by posting FileProEtivity objects
 * and plain string messages on the default EventBus. The static fields carry state from a
 * transfer's progress callbacks to the code that reads its outcome, so every call shares them.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.my.easy.kaka.api.ObsManager;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.entities.model.FileProEtivity;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.state.AppConstants;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * function:文件上传下载工具类
 */

public class FileTransferUtils {
    /**
     * Set from the service's own percentage on each upload progress callback.
     */
    private static int transferPercentage;
    /**
     * Last formatted download percentage, such as "37.50"; download decides its return value from
     * it.
     */
    private static String percentText;
    /**
     * Last formatted upload percentage, written only by callbacks of an isPro upload; upload
     * compares it to "100.00" once uploadFile returns.
     */
    private static String uploadPercent;

    /**
     * function:  将File文件转化为FileObsEntity
     */
    public static List<FileObsEntity> toEntities(List<File> files) {
        // One entity per file, in the same order as the files. Each file is uploaded with an empty
        // id and no progress events, and an empty list gives an empty result.
        List<FileObsEntity> obsEntities = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            FileObsEntity fileObsEntity = upload(files.get(i), "", false);
            obsEntities.add(fileObsEntity);
        }
        return obsEntities;
    }

    /**
     * function:将单个文件转化为FileObsEntity
     */
    public static FileObsEntity upload(File file, String id, boolean isPro) {
        ObsManager.init();
        // The return value becomes the object key in the entity and its URL; the listener is
        // called as bytes go out.
        String result = ObsManager.uploadFile(id, ObsManager.getBucketName(), file.getAbsolutePath(), new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus progressStatus) {
                transferPercentage = progressStatus.getTransferPercentage();
                if (isPro) {
                    long currentSize = progressStatus.getTransferredBytes();
                    long totalSize = progressStatus.getTotalBytes();
                    // Worked example: 512 of 2048 bytes gives per 0.25, the text "25.00" and, by
                    // long arithmetic below, the integer 25.
                    float per = currentSize / (float) totalSize;
                    DecimalFormat df = new DecimalFormat("0.00");
                    String percentage = df.format(per * 100);
                    uploadPercent = df.format(per * 100);
                    int i = (int) (currentSize * 100 / totalSize);
                    // totalSize is made into a readable size string with the platform formatter.
                    // Event type 1 carries the given id so listeners can match the event to its
                    // transfer.
                    String humanReadableByteCount = android.text.format.Formatter.formatFileSize(App.getInstance(), totalSize);
                    FileProEtivity fileProEtivity = new FileProEtivity(percentage, i, id, 1, file.getName(), humanReadableByteCount);
                    EventBus.getDefault().post(fileProEtivity);
                }
            }
        });
        if (isPro) {
            // Only an upload that returned its object key and whose last progress callback
            // formatted to exactly "100.00" yields an entity. Anything else makes this return null.
            if (result != null && "100.00".equals(uploadPercent)) {
                String urll = ObsManager.getPublicUrl() + File.separator + result;
                FileObsEntity entity = new FileObsEntity(result, urll, id);
                return entity;
            } else {
                return null;
            }
        } else {
            // Without isPro the entity is built straight from whatever uploadFile returned.
            String urll = ObsManager.getPublicUrl() + File.separator + result;
            FileObsEntity entity = new FileObsEntity(result, urll, id);
            return entity;
        }
    }

    /**
     * function：上传视频
     */
    public static FileObsEntity uploadVideo(File file, String id) {
        ObsManager.init();
        String result = ObsManager.uploadFile(id, ObsManager.getBucketName(), file.getAbsolutePath(), new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus progressStatus) {
                transferPercentage = progressStatus.getTransferPercentage();

            }
        });
        // Posted once uploadFile returns, whatever it returned, so listeners can match it by id.
        EventBus.getDefault().post("CHAT_VIDEO_UPLOAD_SUCCESS=" + id);
        String urll = ObsManager.getPublicUrl() + File.separator + result;
        FileObsEntity entity = new FileObsEntity(result, urll, id);
        return entity;
    }

    /**
     * Path of the file the latest download writes to. All calls share it, and download returns it
     * on success.
     */
    static String localPath = "";

    /**
     * function:  文件下载
     * isFileExsit传进来用于标识下载的是否是文件
     */
    public static String download(String urlString, String fileName, String id, boolean isFileExsit) {
        String filerPath = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        // Cleared so that a download failing before its first chunk is not taken for an earlier
        // one that reached 100.
        percentText = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // When external storage is not mounted nothing is fetched, percentText stays null and
            // the method returns null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("info", "sd卡存在可读写");
                filerPath = Environment.getExternalStorageDirectory() + File.separator;
                // The last URL segment is only logged; the saved name comes from fileName.
                String[] split = urlString.split("/");
                Log.i("info", "s===" + split[split.length - 1]);
                File downloadDir = new File(filerPath + "KAKA");
                File target = new File(downloadDir, fileName);
                // The canonical path must stay inside the KAKA folder, so a name such as "../x"
                // throws before any byte is read. That IOException leads to the
                // MESSAGE_FILE_UPDOWN post and a null return.
                if (!target.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                localPath = filerPath + "KAKA" + File.separator + fileName;
                File file = new File(localPath);
                Log.i("info", "pathname===" + localPath);
                is = conn.getInputStream();
                // HttpURLConnection gives -1 when the server sends no length.
                int fileSize = conn.getContentLength();
                String path = filerPath + "KAKA";
                Log.i("info", "存贮的路径==" + path);
                File ff = new File(path);
                // mkdir makes only the KAKA folder itself, so the storage root must already exist;
                // createNewFile then makes the empty file that the stream fills.
                ff.mkdir();
                file.createNewFile();

                byte[] buffer = new byte[1024 * 4];
                int size;
                fos = new FileOutputStream(file);
                int download = 0;
                while ((size = is.read(buffer)) != -1) {
                    // The flag is checked before every chunk is written, so clearing it stops the
                    // transfer at the next read.
                    if (AppConstants.allowDownload) {
                        download = download + size;
                        float split2 = Float.valueOf(fileSize);
                        DecimalFormat df = new DecimalFormat("0.00");
                        String percentage = df.format(download / split2 * 100);
                        percentText = df.format(download / split2 * 100);
                        fos.write(buffer, 0, size);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // Size in megabytes for the event, for example 3145728 bytes gives "3.00".
                        String format = decimalFormat.format(split2 / 1024 / 1024);
                        if (id != null && fileSize > 0) {
                            // Event type 1 marks a file download and type 2 marks anything else.
                            // Events are posted only when an id is given and the size is known.
                            if (isFileExsit) {
                                AppConstants.fileDownloading = true;
                                // The percentages come in two forms. For example, 1536 of 4096
                                // bytes gives the text "37.50" and the integer 37.
                                FileProEtivity fileProEtivity = new FileProEtivity(percentage, download * 100 / fileSize, id, 1, fileName, format);
                                EventBus.getDefault().post(fileProEtivity);
                            } else {
                                FileProEtivity fileProEtivity = new FileProEtivity(percentage, download * 100 / fileSize, id, 2, fileName, format);
                                EventBus.getDefault().post(fileProEtivity);
                            }
                        }
                    } else {
                        // dividing by zero throws ArithmeticException, which cancels the download below
                        int cancel = 1024 / 0;
                    }
                }
                // Without a content length there is no percentage; reading to the end is the whole
                // file.
                if (fileSize <= 0) percentText = "100";
                // Reached only after the stream ends with no cancellation or error.
                EventBus.getDefault().post("MESSAGE_FILE_SMALL");

                fos.flush();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            EventBus.getDefault().post("MESSAGE_FINISH_LOAD");
        } catch (IOException e) {
            e.printStackTrace();
            EventBus.getDefault().post("MESSAGE_FILE_UPDOWN");
            filerPath = localPath;
        } catch (ArithmeticException e) {
            e.printStackTrace();
            EventBus.getDefault().post("MESSAGE_FINISH_LOAD");
        } finally {
            // The file, the response and the connection are closed however the download ends.
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
            // Because this return sits in finally, it decides the result on every path. 4096 of
            // 4096 bytes gives "100.00", which parses to 100 and returns localPath. A cancelled or
            // failed download keeps a lower or null percentText and returns null.
            if (percentText != null && ((int) (Double.parseDouble(percentText))) == 100) {
                return localPath;
            } else {
                return null;
            }
        }

    }


    /**
     * function：保存网络图片到本地
     */
    public static void saveImageToGallery(String urll, Context context) {
        // If the fetch fails, bmp stays null and nothing is saved.
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urll);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream gives null when the bytes cannot be decoded as an image, which the
            // check below also catches.
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is closed whether or not the fetch succeeded.
            if (conn != null) conn.disconnect();
        }
        if (bmp == null) return;
        String storePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator
                + "Camera" + File.separator;
        // Names come from the current time in milliseconds, so two saves within the same
        // millisecond share a name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(storePath, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 100. A failure to write is only logged, and the gallery insert and
            // scan below still run.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //把文件插入到系统的图库
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
        //通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
