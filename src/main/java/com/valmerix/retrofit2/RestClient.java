package com.valmerix.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.valmerix.remote.api.ApiService;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The screens' way to the backend: one ApiService, built for the base URL that the setting holds. */
public final class RestClient {
    /** The setting (a system property) that holds the backend's base URL. */
    public static final String BASE_URL_SETTING = "valmerix.api.url";
    /** The host the code names, used when the setting is not given. */
    public static final String DEFAULT_BASE_URL = "https://appapidata.example/api.asmx/";

    private static ApiService apiService;
    private static String apiServiceUrl;

    private RestClient() {
    }

    /** The one place that reads the base-URL setting. */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
    }

    /**
     * Built once per base URL. Call callbacks run on the main thread; Rx calls run on their own
     * thread and return at once, as the callers expect.
     */
    public static synchronized ApiService getApiService() {
        String url = getBaseUrl();
        if (apiService == null || !url.equals(apiServiceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiServiceUrl = url;
        }
        return apiService;
    }
}
