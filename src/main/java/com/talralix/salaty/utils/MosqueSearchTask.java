/*
 * Runs a mosque search against the URL passed to execute and hands the results to the listener on
 * the UI thread. The response is read as a single JSON object, so the list holds at most one
 * Mosque. The list is empty when the response is null or when reading or parsing fails, since any
 * missing field throws before the add.
 */
package com.talralix.salaty.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class MosqueSearchTask extends AsyncTask<String, Void, List<Mosque>> {
    public interface MosqueSearchListener {
        void onMosqueSearchComplete(List<Mosque> searchResults);
    }
    private static final String TAG = "MosqueSearchTask";
    private final MosqueSearchListener mListener;

    public MosqueSearchTask(MosqueSearchListener listener) {
        mListener = listener;
    }

    @Override
    protected List<Mosque> doInBackground(String... params) {
        // Only the first argument is read.
        String apiUrl = params[0];
        List<Mosque> searchResults = new ArrayList<>();

        try {
            Response response = SALATYOkHttpClient.getResponse(apiUrl);

            if (response != null) {

                JSONObject jsonObject = new JSONObject(response.body().string());
                String id = jsonObject.getString("id");
                String masjidName = jsonObject.getString("masjid_name");
                String delegation = jsonObject.getString("delegation");
                String gouvernorate = jsonObject.getString("gouvernorate");

                Log.d("search", "ID: " + id);
                Log.d("search", "Masjid Name: " + masjidName);
                Log.d("search", "Delegation: " + delegation);
                Log.d("search", "Gouvernorate: " + gouvernorate);
                searchResults.add(new Mosque(id, masjidName, delegation, gouvernorate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return searchResults;
    }

    @Override
    protected void onPostExecute(List<Mosque> searchResults) {
        // The listener is called in every case, including with an empty list, so it has to handle
        // the case of no results.
        mListener.onMosqueSearchComplete(searchResults);
    }
}
