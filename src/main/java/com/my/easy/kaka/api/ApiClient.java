/*
 * Gives the generic base client the ApiService interface and URLs read from App's static fields;
 * the main and base URLs both return apiBaseUrl, and the payment URL returns serverUrl.
 */
package com.my.easy.kaka.api;

import com.my.easy.kaka.app.App;

import okhttp3.OkHttpClient;

public class ApiClient extends BaseApiClient<ApiService> {
    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    @Override
    protected String getMainUrl() {
        return App.apiBaseUrl;
    }

    @Override
    protected String getPaymentUrl() {
        return App.serverUrl;
    }

    @Override
    protected String getBaseUrl() {
        return App.apiBaseUrl;
    }

    @Override
    protected void configureClient(OkHttpClient.Builder client) {
    }
}
