/*
 * Builds Retrofit services of Api against BASE_URL, or of any interface against a given base, with
 * either a Gson or a plain-text converter. Each factory call builds a new Retrofit, but they all
 * share one OkHttpClient.
 */
package com.daldara.eSchoolSystem.Network;

import android.os.Handler;
import android.os.Looper;

import com.daldara.eSchoolSystem.Config.ConstValue;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Api services. Callbacks run on the main thread, so adapters may touch their views.
 */
public class RetrofitClient {
    /**
     * One client serves every service, so connections and threads are pooled across all of them.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static Api getAPIService_Gson() {
        return build(ConstValue.BASE_URL, GsonConverterFactory.create()).create(Api.class);
    }

    public static Api getAPIService_Scalars() {
        return build(ConstValue.BASE_URL, ScalarsConverterFactory.create()).create(Api.class);
    }

    public static <S> S CreateService(Class<S> serviceClass, String baseUrl) {
        return build(baseUrl, GsonConverterFactory.create()).create(serviceClass);
    }

    private static Retrofit build(String baseUrl, Converter.Factory factory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(factory)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
