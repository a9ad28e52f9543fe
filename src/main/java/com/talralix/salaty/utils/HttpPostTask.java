package com.talralix.salaty.utils;

import android.os.AsyncTask;
import android.util.Log;

import okhttp3.Response;

/** Sends one GET to the given URL (the display's data uploads); the answer is not used. */
public class HttpPostTask extends AsyncTask<Void, Void, Void> {
    private final String url;

    public HttpPostTask(String url) {
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Response response = SALATYOkHttpClient.getResponse(url);
        if (response != null) {
            Log.d("HttpPostTask", "HTTP GET " + response.code());
            response.close();
        }
        return null;
    }
}
