/*
 * Wraps the sticker server's GET endpoints. execute builds the query with the app key first and
 * then each parameter, sends the secret as a header, reads the JSON body and uses Gson to map its
 * data field into either one object or a list of the given type. get runs execute on a new thread
 * and posts the result, or any exception, to the main looper, so callbacks may update views.
 */
package com.ixdetec.sop.api.client;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdetec.sop.api.models.ApiResponse;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sticker server's client: GET requests, signed with the app key, answered as
 * {code, data (an object or a list), timestamp}.
 */
public class ApiClient {
    private final String url;
    private final String appKey;
    private final String appSecret;

    public ApiClient(String url, String appKey, String appSecret) {
        this.url = url;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Runs the request on a background thread and answers on the main thread (the callers update their screens
     * from the answer).
     */
    public <T> void get(final String path, final Map<String, String> params, final Class<T> type,
                        final ApiCallback<T> callback) {
        // The handler is bound to the main looper, not to the caller's looper, so get works from
        // any calling thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ApiResponse<T> response = execute(path, params, type);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    /** Runs the request on the calling thread. */
    public <T> ApiResponse<T> execute(String path, Map<String, String> params, Class<T> type) throws Exception {
        StringBuilder query = new StringBuilder("appId=").append(URLEncoder.encode(appKey, "UTF-8"));
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys are appended as they are and only values are URL-encoded, so {key: "a b"} adds
            // "&key=a+b".
            query.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url + "/" + path + "?" + query).openConnection();
        c.setRequestProperty("appSecret", appSecret);
        JsonObject body;
        // getInputStream throws for HTTP error statuses, so such answers take the exception path;
        // disconnect runs whether parsing succeeds or not.
        try (InputStreamReader reader = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            body = new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            c.disconnect();
        }
        Gson gson = new Gson();
        JsonElement data = body.get("data");
        T one = null;
        List<T> list = null;
        // An array in data fills only the list, any other non-null value fills only the single
        // object, and a missing or JSON-null data leaves both null.
        if (data != null && data.isJsonArray()) {
            list = new ArrayList<>();
            for (JsonElement item : data.getAsJsonArray()) {
                list.add(gson.fromJson(item, type));
            }
        } else if (data != null && !data.isJsonNull()) {
            one = gson.fromJson(data, type);
        }
        // A missing timestamp becomes 0, but a missing code makes body.get return null and the
        // call throw.
        long timestamp = body.has("timestamp") ? body.get("timestamp").getAsLong() : 0;
        return new ApiResponse<>(body.get("code").getAsInt(), one, list, timestamp);
    }
}
