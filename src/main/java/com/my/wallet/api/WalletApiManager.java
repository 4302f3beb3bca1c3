/*
 * Builds the single OkHttpClient and WalletApi service for the server calls and routes every
 * request through an interceptor that adds headers from stored login state. getApiService creates
 * the Retrofit service through ApiClient on top of getHttpClient, which calls buildHttpClient only
 * while no client exists. On each request, the interceptor reads the token, its expiry, the user
 * id and the language from a SpUtils store named judgmentFirstEntry and copies them into App's
 * static fields. If the expiry time has passed, it first calls chat/refreshToken synchronously,
 * stores the new token and expiry, and then sends the request with that token.
 */
package com.my.wallet.api;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.my.easy.kaka.api.SslUtils;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.model.RefreshTokenEntivity;
import com.my.wallet.util.SpUtils;
import com.yuyh.library.utils.log.Logger;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WalletApiManager {
    private static WalletApi apiService;
    /**
     * Set by buildHttpClient; getHttpClient only builds while this is still null.
     */
    private static OkHttpClient httpClient;
    /**
     * Replaced by a fresh SpUtils on every intercepted request, and used only inside the
     * interceptor.
     */
    private static SpUtils cache;


    /**
     * Each call makes a new client with the interceptor, disk cache, timeouts and SslUtils
     * settings, and overwrites httpClient. A WalletApi already created keeps the client it was
     * built with.
     */
    public static OkHttpClient buildHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = null;

                cache = new SpUtils(App.getInstance().getApplicationContext(), "judgmentFirstEntry");
                // If the expiry reads as 0L, the current time in milliseconds is always larger, so
                // the refresh path runs for that request.
                Long tokenOutTime = (Long) cache.get("TOKEN_OUT_TIME", 0L);
                String token = (String) cache.get("TOKEN_VALUE", "");
                String version = AppUtils.getAppVersionName();
                // App's static fields are overwritten from the store on each request, so other
                // code reading App.token or App.userId sees the stored values even when no refresh
                // happens.
                App.token = token;
                App.userId = (String) cache.get("USERID_VALUE", "");
                App.callPeerName = (String) cache.get("SELECT_LANGUAGE", "");
                // Auth headers need both a token and a user id. With either empty, the last branch
                // adds only the version, language and device headers.
                if (!TextUtils.isEmpty(App.token)&&!TextUtils.isEmpty(App.userId)){
                    //获取当前时间
                    Long time = new Date().getTime();
                    //字符串转long
                    long endTime = Long.parseLong(String.valueOf(time));

                    // Both sides are epoch milliseconds. A stored expiry of 1,000,000 with now at
                    // 1,000,500 means the token has expired, so it is refreshed before this
                    // request goes out.
                    if (endTime > tokenOutTime) {

                        // The refresh goes through a separate client without this interceptor, so
                        // the refresh call is not itself intercepted and cannot trigger another
                        // refresh.
                        OkHttpClient.Builder refreshBuilder = new OkHttpClient().newBuilder();
                        refreshBuilder.retryOnConnectionFailure(true);
                        refreshBuilder.connectTimeout(30, TimeUnit.SECONDS);
                        refreshBuilder.readTimeout(30, TimeUnit.SECONDS);
                        refreshBuilder.writeTimeout(30, TimeUnit.SECONDS);
                        refreshBuilder.sslSocketFactory(SslUtils.getSSLSocketFactory(), SslUtils.getTrustManager());
                        refreshBuilder.hostnameVerifier(SslUtils.getHostnameVerifier());
                        OkHttpClient refreshHttpClient = refreshBuilder.build();

                        // Sends the current stored token with userId, device and language headers;
                        // no method is set, so OkHttp issues a GET.
                        Request compose = new Request.Builder().header("token", token).header("device", "1").header("userId", App.userId).url(App.apiBaseUrl + "chat/refreshToken")
                                .header("Accept-Language", App.callPeerName)
                                .build();
                        Response execute = null;
                        try {
                            execute = refreshHttpClient.newCall(compose).execute();
                            // A transport error, a missing body or data, or bad JSON throws here
                            // or below and lands in the catch blocks, leaving request null.
                            String data = execute.body().string();
                            RefreshTokenEntivity refreshTokenEntivity = new Gson().fromJson(data, RefreshTokenEntivity.class);

                            String cachetoken = refreshTokenEntivity.getData().getToken();
                            cache.put("TOKEN_VALUE", cachetoken);
                            cache.put("USERID_VALUE", refreshTokenEntivity.getData().getUserId());
                            App.token = refreshTokenEntivity.getData().getToken();
                            //计算token过期时间点
                            Long tokenOutTime2 = computeExpireTime(refreshTokenEntivity.getData().getExpires_in());
                            cache.put("TOKEN_OUT_TIME", tokenOutTime2);

                            request = chain.request();
                            HttpUrl originalHttpUrl = null;
                            // Matching is by substring on the full URL. These literals must stay
                            // in step with App.apiBaseUrl and the WalletApi paths startBuild, sweep? and
                            // cancelLogin. The same list is repeated in the branch below.
                            if (request.url().toString().contains(App.apiBaseUrl + "getConInfo/sweep?")||
                                    request.url().toString().contains(App.apiBaseUrl + "getConInfo/startBuild")||
                                    request.url().toString().contains(App.apiBaseUrl + "getConInfo/cancelLogin")){
                                originalHttpUrl = request.url().newBuilder().build();
                            } else {
                                originalHttpUrl = request.url().newBuilder().addQueryParameter("token", cachetoken).build();
                            }
                            Request.Builder requestBuilder = request.newBuilder().header("version",version).header("token", cachetoken).header("userId", App.userId)
                                    .header("Accept-Language", App.callPeerName)
                                    .header("device", "1").url(originalHttpUrl);
                            request = requestBuilder.build();

                        } catch (UnknownHostException e1) {
                            Logger.errorTag("UnknownHostException", e1.getMessage());
                        } catch (NumberFormatException e2) {
                            // Thrown by computeExpireTime when expires_in is null or not a whole
                            // number. By then the new token is already in the store and in
                            // App.token, but TOKEN_OUT_TIME is not updated, so the next request
                            // refreshes again.
                            Logger.errorTag("NumberFormatException", e2.getMessage());
                        } catch (Exception e3) {
                            Logger.errorTag("e", e3.getMessage());
                        }
                        // A failed refresh leaves no request; send the original one with the current token
                        if (request == null) {
                            // App.token is the old token if the refresh call itself failed, or
                            // already the new one if only the expiry step failed.
                            request = chain.request();
                            HttpUrl fallbackHttpUrl = request.url();
                            if (!(request.url().toString().contains(App.apiBaseUrl + "getConInfo/sweep?")||
                                    request.url().toString().contains(App.apiBaseUrl + "getConInfo/startBuild")||
                                    request.url().toString().contains(App.apiBaseUrl + "getConInfo/cancelLogin"))){
                                fallbackHttpUrl = request.url().newBuilder().addQueryParameter("token", App.token).build();
                            }
                            request = request.newBuilder().header("version",version).header("token", App.token).header("userId", App.userId)
                                    .header("Accept-Language", App.callPeerName)
                                    .header("device", "1").url(fallbackHttpUrl).build();
                        }
                    }else {
                        request = chain.request();
                            HttpUrl originalHttpUrl = null;
                            if (request.url().toString().contains(App.apiBaseUrl + "getConInfo/sweep?")||
                                    request.url().toString().contains(App.apiBaseUrl + "getConInfo/startBuild")||
                                    request.url().toString().contains(App.apiBaseUrl + "getConInfo/cancelLogin")){
                                originalHttpUrl = request.url().newBuilder().build();
                            } else {
                                originalHttpUrl = request.url().newBuilder().addQueryParameter("token", token).build();
                            }
                            Request.Builder requestBuilder = request.newBuilder().header("version",version).header("token", token).header("userId", App.userId)
                                    .header("Accept-Language", App.callPeerName)
                                    .header("device", "1").url(originalHttpUrl);
                            request = requestBuilder.build();
                    }
                }else {
                    // Headers the caller set stay on the request; header() replaces only the three
                    // names given here.
                    request = chain.request().newBuilder()
                            .header("version",version)
                            .header("Accept-Language", App.callPeerName)
                            .header("device", "1").build();
                }

                // Every branch has assigned request by this point, so proceed always gets a
                // non-null request.
                return chain.proceed(request);

            }
        });
        // The limit is 200 * 1024 * 1024 = 209,715,200 bytes; OkHttp's cache stores only GET
        // responses.
        builder.cache(new Cache(getHttpCacheDir(App.getInstance()), 200 * 1024 * 1024));//200M cache
        // Values are in milliseconds: 20,000 to connect and 30,000 to read. The write timeout
        // keeps OkHttp's default.
        builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(SslUtils.getSSLSocketFactory(), SslUtils.getTrustManager());
        builder.hostnameVerifier(SslUtils.getHostnameVerifier());
        httpClient = builder.build();

        return httpClient;
    }

    /**
     * The one client of the app's APIs, built on first use: clients must not share the cache
     * folder.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            buildHttpClient();
        }
        return httpClient;
    }

    /**
     * Creates the Retrofit proxy once and returns it on every later call, so rebuilding httpClient
     * afterwards does not change this service.
     */
    public static WalletApi getApiService() {

        if (apiService == null) {
            apiService = new ApiClient(getHttpClient()).getApiService();
        }
        return apiService;
    }


    /**
     * Turns a seconds count into an absolute epoch-millisecond time. With times "7200" and now at
     * 1,000,000, the result is 1,000,000 + 7,200,000 = 8,200,000.
     */
    private static Long computeExpireTime(String times) {
        Long l = Long.parseLong(times);
        // 获取当前时间
        Long time = new Date().getTime();
        // 字符串转long
        long endTime = Long.parseLong(String.valueOf(time));
        return endTime + l * 1000;
    }

    public static final File getHttpCacheDir(Context context) {
        // External cache storage is used when mounted, internal storage otherwise; either way,
        // responses go in an http subfolder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new File(context.getExternalCacheDir(), "http");
        } else {
            return new File(context.getCacheDir(), "http");
        }
    }
}
