package com.talralix.salaty.utils;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one HTTP client: a synchronous GET that hands back the open response (the caller reads
 * its body), or null when the request fails or the server answers with an error status.
 */
public final class SALATYOkHttpClient {
    private static final String TAG = "SALATYOkHttpClient";
    private static OkHttpClient client;

    private SALATYOkHttpClient() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static Response getResponse(String url) {
        try {
            Response response = client().newCall(new Request.Builder().url(url).get().build()).execute();
            if (!response.isSuccessful()) {
                Log.d(TAG, "GET " + url + " -> HTTP " + response.code());
                response.close();
                return null;
            }
            return response;
        } catch (Exception e) {
            Log.e(TAG, "GET " + url + " failed", e);
            return null;
        }
    }
}
