/*
 * Looks up a mosque with a GET to apiUrl and writes its id and name into static fields of
 * MainActivity. On the UI thread it then saves the id in the "ID" shared preferences under
 * "masjidID" and passes it to the optional listener. The Response object only signals success. A
 * null response or any parse failure yields null, and then nothing is saved and the listener is
 * not called.
 */
package com.talralix.salaty.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.talralix.salaty.MainActivity;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public class MosqueGetID extends AsyncTask<Void, Void, Response> {
    public interface MosqueGetIDListener {
        void onMosqueGetIDComplete(String masjid_ID);
    }
    private static final String TAG = "MosqueGetID";
    Response response;
    private final Context context;
    private final MosqueGetIDListener listener;
    private final String apiUrl;
    public MosqueGetID(Context context, String apiUrl, MosqueGetIDListener listener) {
        this.context = context;
        this.apiUrl = apiUrl;
        this.listener = listener;
    }

    @Override
    protected Response doInBackground(Void... params) {
        try {
            return send();
        } catch (IOException e) {
            Log.e(TAG, "Error sending HTTP GET request", e);
            return null;
        }
    }
    /**
     * Returns the response after its body has been consumed, so callers must not read the body
     * again. The parsed values are available only through MainActivity.
     */
    public Response send() throws IOException {
        try {
            response = SALATYOkHttpClient.getResponse(apiUrl);

            if (response != null) {

                // The body can only be read once
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);
                // If "masjid_name" is missing, idMasjid has already been overwritten by the time
                // the exception makes send return null.
                MainActivity.idMasjid = jsonObject.getString("id");
                MainActivity.masjid_name = jsonObject.getString("masjid_name");

                Log.d("masjidID", "MosqueGetID_rresponse.body().string(): " + body);
                Log.d("masjidID", "MosqueGetID_apiUrl: " + apiUrl);
                Log.d("masjidID", "MasjidID_MosqueGetID: " + MainActivity.idMasjid);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return  response;
    }
    @Override
    protected void onPostExecute(Response result) {
        if (result != null) {
            Log.d(TAG, "HTTP GET response: " + result);
            // apply writes asynchronously. The listener is called right afterwards with the same
            // id, read from MainActivity.
            SharedPreferences sp = context.getSharedPreferences("ID", Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("masjidID", MainActivity.idMasjid);
            spe.apply();
            if (listener != null) {
                listener.onMosqueGetIDComplete(MainActivity.idMasjid);}
        } else {
            Log.d(TAG, "HTTP GET request failed");
        }
    }
}
