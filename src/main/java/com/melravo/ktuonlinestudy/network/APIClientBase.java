package com.melravo.ktuonlinestudy.network;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with Gson against the API server at BASE_URL, which is read on every getClient call.
 * Callbacks run on the main thread, on any host.
 */
public class APIClientBase {

    public static String BASE_URL = "https://learnhub.example/API/v20/";

    private final Retrofit retrofit;

    private APIClientBase(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static APIClientBase getClient(Context context) {
        Gson gson = new GsonBuilder().setLenient().create();
        return new APIClientBase(new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build());
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
