/*
 * Hands out one shared Retrofit instance and rebuilds it only when BASE_URL differs from the URL
 * it was last built with. The Gson converter is lenient, so it accepts slightly malformed JSON.
 * The callback executor posts every Callback to the main thread, so callers can update views
 * directly.
 */
package com.braberio.paywage.Utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit once on BASE_URL, the app's backend (the stub server on this machine).
 * Callbacks run on the main looper.
 */
public class ApiClient {

    /**
     * Public and mutable: after a new value is assigned, the next getClient call rebuilds the
     * client. The check compares it as text with the built base URL.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
