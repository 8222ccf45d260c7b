package com.selterix.nepallicencequiz.network;

import com.selterix.nepallicencequiz.utils.StringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    /**
     * The app's one base-URL setting: the API server on this machine.
     */
    public static final String BASE_URL = "http://127.0.0.1:8089/";

    /**
     * An empty base URL stands for BASE_URL.
     */
    public static Retrofit getRetrofitInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(StringUtils.isNullOrEmpty(baseUrl) ? BASE_URL : baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
