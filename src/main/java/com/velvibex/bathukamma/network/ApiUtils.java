/*
 * Builds a fresh Retrofit client on every call, using HttpHelper.BASE_URL as the base and Gson for
 * JSON bodies, and returns its implementation of APIService.
 */
package com.velvibex.bathukamma.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {

    public static APIService getAPIService() {
        return new Retrofit.Builder()
                .baseUrl(HttpHelper.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
