package com.my.wallet.api;

import com.my.easy.kaka.app.App;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * App's server setting; it ends in "wmsMobile/". Retrofit requires the trailing slash, and it
     * lets WalletApi's relative paths land under wmsMobile.
     */
    private static final String BASE_URL = App.apiBaseUrl;

    public Retrofit retrofit;

    public ApiClient(OkHttpClient httpClient) {

        // The Gson converter parses response bodies into the entity types, and the RxJava 2
        // adapter supplies the reactive return types.
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(BASE_URL)
                        .client(httpClient);

        retrofit = builder.build();
    }

    /**
     * Each call creates a new service proxy over the same Retrofit instance.
     */
    public WalletApi getApiService() {
        return retrofit.create(WalletApi.class);
    }
}
