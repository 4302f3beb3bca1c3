package com.my.easy.kaka.api;

import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.PutObjectRequest;

import java.io.File;

/**
 * The object storage (Huawei OBS) the chat files, images and videos are uploaded to. Its address is
 * the setting "kaka.obs" (by default the app's server, App's "kaka.server").
 */
public class ObsManager {
    private static final String BUCKET_NAME = "kaka";
    private static ObsClient obsClient;

    public static synchronized void init() {
        if (obsClient == null) {
            ObsConfiguration config = new ObsConfiguration();
            config.setEndPoint(endPoint());
            config.setPathStyle(true);
            obsClient = new ObsClient(config);
        }
    }

    private static String endPoint() {
        return System.getProperty("kaka.obs", System.getProperty("kaka.server", "http://127.0.0.1:8080/"));
    }

    /** Where the uploaded objects are read back from: the endpoint, then the bucket (path style). */
    public static String getPublicUrl() {
        return endPoint().replaceFirst("/+$", "") + "/" + BUCKET_NAME;
    }

    public static String getBucketName() {
        return BUCKET_NAME;
    }

    /**
     * Uploads the file at path into bucket, reporting progress to listener, and returns the object
     * key, or null when the upload failed.
     */
    public static String uploadFile(String id, String bucket, String path, ProgressListener listener) {
        File file = new File(path);
        String key = "chat/" + System.currentTimeMillis() + "_" + file.getName();
        PutObjectRequest request = new PutObjectRequest(bucket, key, file);
        request.setProgressListener(listener);
        try {
            obsClient.putObject(request);
            return key;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
