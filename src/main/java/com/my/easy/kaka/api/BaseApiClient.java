/*
 * Base for API clients. Subclasses supply the service interface, three server URLs and a hook to
 * adjust the HTTP client. Each of the four getters builds its Retrofit service on first use and
 * caches it. Every build copies the shared wallet client, applies configureClient to the copy, and
 * attaches the Gson reply converter and the RxJava2 call adapter. The circle and album services
 * use the same main URL but are cached as separate instances.
 */
package com.my.easy.kaka.api;

import com.my.wallet.api.WalletApiManager;
import com.yuyh.library.nets.converter.GsonConverterFactory2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services of an API: one per server address, over the app's HTTP client (the
 * token and device headers) and the {code, data, info} reply converter.
 */
public abstract class BaseApiClient<T> {

    private T defaultService;
    private T circleService;
    private T albumService;
    private T weixinService;

    protected abstract Class<T> getServiceClass();

    protected abstract String getMainUrl();

    protected abstract String getPaymentUrl();

    protected abstract String getBaseUrl();

    protected abstract void configureClient(OkHttpClient.Builder client);

    public T getDefaultService() {
        // The URL is read only on the first call, so a later change in what getBaseUrl returns
        // does not reach the cached service.
        if (defaultService == null) {
            defaultService = createService(getBaseUrl());
        }
        return defaultService;
    }

    public T getCircleService() {
        if (circleService == null) {
            // Same URL as the album service, but each getter builds and keeps its own instance.
            circleService = createService(getMainUrl());
        }
        return circleService;
    }

    public T getAlbumService() {
        if (albumService == null) {
            albumService = createService(getMainUrl());
        }
        return albumService;
    }

    public T getWeixinService() {
        if (weixinService == null) {
            weixinService = createService(getPaymentUrl());
        }
        return weixinService;
    }

    private T createService(String url) {
        // newBuilder copies the shared client's settings and shares its connection pool.
        // configureClient changes only this copy, not the shared client.
        OkHttpClient.Builder builder = WalletApiManager.getHttpClient().newBuilder();
        configureClient(builder);
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory2.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(getServiceClass());
    }
}
