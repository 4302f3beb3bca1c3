package com.ixdetec.sop.api.client;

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
 * The sticker server's client: GET requests on a background thread, signed with the app key, answered as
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

    public <T> void get(final String path, final Map<String, String> params, final Class<T> type,
                        final ApiCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder query = new StringBuilder("appId=").append(URLEncoder.encode(appKey, "UTF-8"));
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        query.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(url + "/" + path + "?" + query).openConnection();
                    c.setRequestProperty("appSecret", appSecret);
                    JsonObject body = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                            .getAsJsonObject();
                    Gson gson = new Gson();
                    JsonElement data = body.get("data");
                    T one = null;
                    List<T> list = null;
                    if (data != null && data.isJsonArray()) {
                        list = new ArrayList<>();
                        for (JsonElement item : data.getAsJsonArray()) {
                            list.add(gson.fromJson(item, type));
                        }
                    } else if (data != null && !data.isJsonNull()) {
                        one = gson.fromJson(data, type);
                    }
                    long timestamp = body.has("timestamp") ? body.get("timestamp").getAsLong() : 0;
                    callback.onSuccess(new ApiResponse<>(body.get("code").getAsInt(), one, list, timestamp));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).start();
    }
}
