/*
 * Fetches version info as JSON from apiUrl in the background and stores its "version" field in the
 * static versionAPi. On the UI thread it then compares that value with the app version string.
 * When the server version is higher, it shows, checks and titles infoBuildNew in red with the new
 * version on MainActivity.navigationView, and hides infoBuild. A null result, whether from a null
 * response or any exception, is only logged.
 */
package com.talralix.salaty.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.google.gson.Gson;
import com.talralix.salaty.MainActivity;
import com.talralix.salaty.R;

import java.util.Map;

import okhttp3.Response;

public class FetchVersionTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "HttpGetVersion";
    private final Context context;
    /**
     * Static, so it is shared by all instances and outlives the task. It keeps its previous value
     * when a fetch fails.
     */
    public static String versionAPi;
    private final String apiUrl;
    public static String appVersionCode;
    public FetchVersionTask(Context context, String apiUrl) {
        this.context = context;
        this.apiUrl = apiUrl;
    }

    @Override
    protected String doInBackground(Void... params) {
        return send();
    }
    public String send() {
        try {
            Response response = SALATYOkHttpClient.getResponse(apiUrl);

            if (response != null) {

                // The body can only be read once
                String body = response.body().string();
                Gson gson = new Gson();
                // Gson parses the body into a generic Map. The cast on the next line throws if
                // "version" is not a string, such as a bare number parsed as Double, and that
                // lands in the catch.
                Map<String, Object> jsonObject = gson.fromJson(body, Map.class);
                versionAPi = (String) jsonObject.get("version");
                Log.d("TAG", "version: " + versionAPi);

                return body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // Set only after a successful fetch; until then appVersionCode stays null.
            appVersionCode = "3.2.8";
            boolean newer = false;
            // A missing or malformed server version raises a RuntimeException here. It is logged
            // and leaves newer false, so the menu is left unchanged.
            try {
                newer = isNewerVersionAvailable(versionAPi, appVersionCode);
            } catch (RuntimeException e) {
                Log.d(TAG, "Invalid version format", e);
            }
            if (newer){
                MainActivity.navigationView.getMenu().findItem(R.id.infoBuildNew).setVisible(true);
                MainActivity.navigationView.getMenu().findItem(R.id.infoBuild).setVisible(false);

                SpannableString spannableTitle = new SpannableString(context.getResources().getString(R.string.buildVersionNew) + versionAPi);
                spannableTitle.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        0,
                        spannableTitle.length(),
                        0
                );
                MainActivity.navigationView.getMenu().findItem(R.id.infoBuildNew).setTitle(spannableTitle);
                MainActivity.navigationView.getMenu().findItem(R.id.infoBuildNew).setIcon(R.drawable.ic_new_releases_48_red);
                MainActivity.navigationView.getMenu().findItem(R.id.infoBuildNew).setChecked(true);
            }

        } else {
            Log.d("TAGG", "HTTP POST request failed");
        }

    }
    /**
     * Compares dotted major.minor.patch strings numerically, part by part, and returns true only
     * when apiVersion is strictly higher. "3.10.0" against "3.9.9" is true because 10 > 9 at the
     * minor part, and "3.2.8" against itself is false. Parts beyond the third are ignored.
     * Non-numeric parts cause an IllegalArgumentException, and fewer than three parts cause an
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean isNewerVersionAvailable(String apiVersion, String appVersion) {
        try {
            String[] apiVersionParts = apiVersion.split("\\.");
            String[] appVersionParts = appVersion.split("\\.");

            int apiMajor = Integer.parseInt(apiVersionParts[0]);
            int apiMinor = Integer.parseInt(apiVersionParts[1]);
            int apiPatch = Integer.parseInt(apiVersionParts[2]);

            int appMajor = Integer.parseInt(appVersionParts[0]);
            int appMinor = Integer.parseInt(appVersionParts[1]);
            int appPatch = Integer.parseInt(appVersionParts[2]);

            if (apiMajor > appMajor) {
                return true;
            } else if (apiMajor == appMajor) {
                if (apiMinor > appMinor) {
                    return true;
                } else if (apiMinor == appMinor) {
                    if (apiPatch > appPatch) {
                        return true;
                    }
                }
            }

            return false;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid version format");
        }
    }
}
