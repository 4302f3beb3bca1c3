package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.sop.api.client.ApiClient;

/**
 * Holds process-wide SDK configuration in static fields: app credentials, identity values (app
 * guid, channel, platform, user, device), language, access token and the ApiClient used for server
 * calls. The API endpoint is the server root followed by "api". init builds the client from the
 * app key and secret and stores both. reinitialize rebuilds it from the stored app key with an
 * empty secret and records a secret key and language, so the key it uses is whatever init last
 * stored. Setting the device id also refreshes ResValuesSelector.resValues.
 */
public class BQMMSettings {
    private static ApiClient apiClient;
    private static String appGuid;
    private static String channel;
    private static String platformName;
    private static String userId;

    private static String deviceId;
    private static String secretKey;
    private static String language;
    // The sticker server's address follows the app's one setting for its server (the system property kaka.server).
    private static String serverUrl = System.getProperty("kaka.server", "http://127.0.0.1:8080/") + "bqmm/";
    /**
     * Computed once when the class loads, so changing the system property afterwards does not move
     * the API endpoint.
     */
    private static String apiUrl = serverUrl + "api";
    private static String appKey;
    private static String appSecret;
    private static String accessToken;

    /** The sticker server's root, where its pages (such as the service terms) are. */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Replaces any earlier client, and the key and secret are stored only after the new client is
     * built.
     */
    public static void init(String appKey, String appSecret) {
        apiClient = new ApiClient(apiUrl, appKey, appSecret);

        setAppKey(appKey);
        setAppSecret(appSecret);
    }

    public static void reinitialize(String secretKey, String language) {
        // The app key comes from the stored field and stays null if init never ran, while the
        // secretKey argument is only stored and is not given to the client.
        apiClient = new ApiClient(apiUrl, appKey, "");
        setSecretKey(secretKey);
        setLanguage(language);
    }

    public static void setAppGuid(String id) {
        appGuid = id;
    }

    public static String getAppGuid() {
        return appGuid;
    }

    public static void setChannel(String chl) {
        channel = chl;
    }

    public static void setPlatformName(String name) {
        // The name is prefixed with "Android", so passing "9" stores "Android9".
        platformName = "Android" + name;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getPlatformName() {
        return platformName;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String did) {
        deviceId = did;
        // Resource values are selected again each time the device id changes.
        ResValuesSelector.resValues = ResValuesSelector.selectResValues();
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static void setSecretKey(String sk) {
        secretKey = sk;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String l) {
        language = l;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
