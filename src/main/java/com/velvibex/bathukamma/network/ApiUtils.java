package com.velvibex.bathukamma.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {

    // The app's backend, the same base as HttpHelper's.
    public static final String BASE_URL = "http://app.example/admindev/";

    public static APIService getAPIService() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
