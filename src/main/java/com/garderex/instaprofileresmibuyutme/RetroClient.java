package com.garderex.instaprofileresmibuyutme;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {
    /**
     * The system property "instagram.base" points the app at another server, such as the
     * Instagram stand-in in stubs/.
     */
    private static final String ROOT_URL = "https://www.instagram.com/";

    public static ApiService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("instagram.base", ROOT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
