/*
 * Fetches data over HTTP through SALATYOkHttpClient in doInBackground and handles the result in
 * onPostExecute. Mode 0 returns the response body text or null, while mode 1 parses a single
 * mosque JSON object from the URL given as the first execute argument into a list. onPostExecute
 * then logs the mode 0 outcome, or for mode 1 fills the activity's adapter, fades the results list
 * in and may start a native ad load.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.searchActivity;
import com.talralix.salaty.utils.SALATYOkHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs one of two jobs picked by mode. The payload's type depends on mode: a String URL for 0 and
 * the searchActivity for 1. The wrong payload type throws ClassCastException.
 */
public final class SearchTask extends AsyncTask {
    // 0: plain request, 1: mosque lookup
    public final int mode;
    public final Object payload;

    public SearchTask(Object obj, int i) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                try {
                    // The payload cast sits inside the outer try, so a non-String payload is
                    // caught there, logged under TAGG, and the method returns null.
                    SearchTask searchTaskBak = new SearchTask((String) this.payload, 0);
                    try {
                        // A null response falls through to return null; an exception from the
                        // request or body read is printed and also yields null.
                        Response h = SALATYOkHttpClient.getResponse((String) searchTaskBak.payload);
                        if (h != null) {
                            return h.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    Log.d("TAGG", "Error sending HTTP POST request", e2);
                }
                return null;
            case 1:
                // Mode 1 takes its URL from the execute arguments, not the payload; this index
                // sits outside the try, so executing with no arguments throws.
                String str = (String) objArr[0];
                ArrayList arrayList = new ArrayList();
                try {
                    Response h2 = SALATYOkHttpClient.getResponse(str);
                    if (h2 != null) {
                        // The body must be one JSON object with all five keys; getString throws on
                        // a missing key, and the catch then returns the still-empty list.
                        JSONObject jSONObject = new JSONObject(h2.body().string());
                        String string = jSONObject.getString("id");
                        String string2 = jSONObject.getString("masjid_name");
                        String string3 = jSONObject.getString("delegation");
                        String string4 = jSONObject.getString("gouvernorate");
                        String string5 = jSONObject.getString("country");
                        Log.d("MosqueSearchTask", "ID: " + string);
                        Log.d("MosqueSearchTask", "Masjid Name: " + string2);
                        Log.d("MosqueSearchTask", "country: " + string5);
                        Log.d("MosqueSearchTask", "gouvernorate: " + string4);
                        Log.d("MosqueSearchTask", "Delegation: " + string3);
                        // Only one add happens per request, so the returned list holds zero or one
                        // entry.
                        arrayList.add(new MosqueResult(string, string2, string3, string4, string5));
                    }
                    return arrayList;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return arrayList;
                }
        }
        // Any mode other than 0 or 1 does no work and yields null.
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                // Null here covers both a null response and any exception caught in the background
                // step.
                if (str != null) {
                    Log.d("TAGG", "HTTP POST response: ".concat(str));
                    return;
                } else {
                    Log.d("TAGG", "HTTP POST request failed");
                    return;
                }
            case 1:
                List list = (List) obj;
                searchActivity searchactivity = (searchActivity) this.payload;
                // An empty list arrives when the response was null or parsing failed, so both
                // cases show the no-mosque message instead of results.
                if (list == null || list.isEmpty()) {
                    searchactivity.showError(searchactivity.getString(R.string.no_mosque_found));
                    return;
                }
                searchactivity.clearSearchResults();
                // Alpha is set to 0 before the list becomes visible so the 300 ms animation fades
                // it in from transparent.
                searchactivity.binding.resultsList.setAlpha(0.0f);
                searchactivity.binding.resultsList.setVisibility(0);
                searchactivity.binding.resultsList.animate().alpha(1.0f).setDuration(300L).start();
                ContentAdapter adapter = searchactivity.adapter;
                // The adapter's item list is replaced in place, which requires it to be an
                // ArrayList, and notifyDataSetChanged then redraws every row.
                ArrayList items = (ArrayList) adapter.items;
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                // Ads load only when the user is not ad-free and a network is available; otherwise
                // the method ends with the results shown.
                if (!BillingManager.isAdFree(searchactivity) && AppUtils.isNetworkAvailable(searchactivity)) {
                    AdLoader adLoader = new AdLoader.Builder(searchactivity, searchactivity.getString(R.string.native_ad_unit_id))
                            .forNativeAd(new SearchAdCallback(searchactivity))
                            .withAdListener(new AdErrorHandler(3))
                            .build();
                    // The request configuration is set globally through MobileAds before loadAd,
                    // so it applies to this request and later ones.
                    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
                    // A failed ad load only reaches the listener, and the results already shown stay.
                    adLoader.loadAd(new AdRequest.Builder().build());
                    return;
                } else {
                    return;
                }
        }
    }
}
