package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.WebView;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.searchActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Runs one of three jobs picked by mode. The payload's type depends on mode: a String URL for 0,
 * the searchActivity for 1, and a SearchRequest otherwise. The wrong payload type throws
 * ClassCastException.
 */
public final class SearchTask extends AsyncTask {
    // 0: plain request, 1: mosque lookup, otherwise: builds a URL from the request's parameters
    public final int mode;
    public final Object payload;

    /**
     * Always selects the URL-building branch, because mode 2 falls to default.
     */
    public SearchTask(SearchRequest request) {
        this.mode = 2;
        this.payload = request;
    }

    public SearchTask(Object obj, int i) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                Void[] voidArr = (Void[]) objArr;
                try {
                    SearchTask searchTaskBak = new SearchTask((String) this.payload, 0);
                    try {
                        HttpResponse h = HttpClient.fetch((String) searchTaskBak.payload);
                        // A null response returns null, which onPostExecute logs as a failed
                        // request.
                        if (h != null) {
                            return h.body.readString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    Log.d("TAGG", "Error sending HTTP POST request", e2);
                }
                return null;
            case 1:
                // Mode 1 takes its URL from the first execute argument, not from payload, so
                // execute must be passed at least one String.
                String[] strArr = (String[]) objArr;
                String str = strArr[0];
                ArrayList arrayList = new ArrayList();
                try {
                    HttpResponse h2 = HttpClient.fetch(str);
                    if (h2 != null) {
                        // Expects one JSON object. Any missing key throws and is caught, so the
                        // list comes back empty and onPostExecute reports no mosque found.
                        JSONObject jSONObject = new JSONObject(h2.body.readString());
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
                        // At most one result is ever added per request.
                        arrayList.add(new MosqueResult(string, string2, string3, string4, string5));
                    }
                    return arrayList;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return arrayList;
                }
            default:
                Void[] voidArr2 = (Void[]) objArr;
                SearchRequest searchRequest = (SearchRequest) this.payload;
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) ApiConfig.SEARCH_BASE.get());
                SearchParams searchParams = searchRequest.params;
                String str2 = (String) searchParams.query;
                // A null query is left out, but pubId and mappver are always appended.
                if (str2 != null) {
                    builder.appendQueryParameter("query", str2);
                }
                builder.appendQueryParameter("pubId", (String) searchParams.pubId);
                builder.appendQueryParameter("mappver", (String) searchParams.mappVersion);
                // TreeMap yields keys in ascending order, so extra parameters appear sorted and
                // the same inputs give the same URL.
                Iterator it = ((TreeMap) searchParams.extraParams).keySet().iterator();
                while (it.hasNext()) {
                    String str3 = (String) it.next();
                    builder.appendQueryParameter(str3, (String) ((TreeMap) searchParams.extraParams).get(str3));
                }
                Uri build = builder.build();
                String buildPath = searchRequest.buildPath();
                String encodedQuery = build.getEncodedQuery();
                // The capacity is the path length, plus 1 for '#', plus the query length. A null
                // query becomes "null", the same text append writes. For example, a 20-char path
                // and the query "a=b" give 24.
                StringBuilder sb = new StringBuilder(buildPath.length() + 1 + String.valueOf(encodedQuery).length());
                sb.append(buildPath);
                sb.append("#");
                sb.append(encodedQuery);
                return sb.toString();
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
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
                // On null or empty results the error is shown and the current results are left
                // untouched.
                if (list == null || list.isEmpty()) {
                    searchactivity.showError(searchactivity.getString(R.string.no_mosque_found));
                    return;
                }
                // The list starts fully transparent and fades in over 300 ms.
                searchactivity.clearSearchResults();
                searchactivity.binding.resultsList.setAlpha(0.0f);
                searchactivity.binding.resultsList.setVisibility(0);
                searchactivity.binding.resultsList.animate().alpha(1.0f).setDuration(300L).start();
                MosqueAdapter adapter = searchactivity.adapter;
                // The adapter's own list is replaced in place before refresh, so the adapter keeps
                // the same list instance.
                ArrayList items = (ArrayList) adapter.items;
                items.clear();
                items.addAll(list);
                adapter.refresh();
                // An ad is requested only when the user is not ad-free and a network is available.
                if (!BillingManager.isAdFree(searchactivity) && AppUtils.isNetworkAvailable(searchactivity)) {
                    AdLoaderBuilder adLoaderBuilder = new AdLoaderBuilder(searchactivity, searchactivity.getString(R.string.native_ad_unit_id));
                    adLoaderBuilder.setNativeAdCallback(new SearchAdCallback(searchactivity));
                    adLoaderBuilder.setAdListener(new AdErrorHandler(3));
                    AdLoaderHandle adLoader = adLoaderBuilder.build();
                    AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
                    ((HashSet) adRequestBuilder.testDevices).add("B3EEABB8EE11C2BE770B684D95219ECB");
                    AdRequestParams adRequest = new AdRequestParams(adRequestBuilder);
                    Flags.initialize(adLoader.context);
                    // Both flags must be on to load on the background executor. Otherwise the load
                    // runs right here, on the UI thread.
                    if (((Boolean) AdFeatureFlags.OFF_THREAD_LOAD.get()).booleanValue()) {
                        if (((Boolean) AdConfig.INSTANCE.flagReader.read(Flags.OFF_THREAD_LOAD_ENABLED)).booleanValue()) {
                            AdExecutors.BACKGROUND.execute(new LoadRunnable((Object) adLoader, 9, (Object) adRequest));
                            return;
                        }
                    }
                    try {
                        adLoader.adManager.loadAd(PathSegment.build(adLoader.context, adRequest));
                        return;
                    } catch (RemoteException e) {
                        // A failed ad load is only logged, and the results already shown stay.
                        AdLog.error("Failed to load ad.", e);
                        return;
                    }
                } else {
                    return;
                }
            default:
                WebView webView = ((SearchRequest) this.payload).webView;
                String str2 = (String) obj;
                // Nothing is loaded if the request has no WebView or no URL was built.
                if (webView != null && str2 != null) {
                    webView.loadUrl(str2);
                    return;
                } else {
                    return;
                }
        }
    }
}
