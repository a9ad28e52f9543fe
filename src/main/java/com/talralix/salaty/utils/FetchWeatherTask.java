/*
 * Fetches current weather JSON from MainActivity.API_URL in the background. It publishes the
 * rounded temperature and the icon code of the first weather entry through static fields.
 * onPostExecute does nothing, so the returned string goes unused.
 */
package com.talralix.salaty.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.talralix.salaty.MainActivity;

import okhttp3.Response;

import org.json.JSONObject;

public class FetchWeatherTask extends AsyncTask<Void, Void, String> {
    public static Double temp;
    public static String icon;
    public static int tempInt;

    /**
     * Rounds half up to the given number of decimal places by scaling. With precision 0 the scale
     * is 1, so 21.6 becomes 22.0. With precision 1, 21.64 becomes 216.4, rounds to 216, and
     * returns 21.6.
     */
    public static double round (double value, int precision) {
        if (precision < 0) throw new IllegalArgumentException();

        double scale = (long) Math.pow(10, precision);
        return Math.round(value * scale) / scale;
    }

    @Override
    protected String doInBackground(Void... params) {
        try{
            Response response = SALATYOkHttpClient.getResponse(MainActivity.API_URL);

            if (response != null) {

                JSONObject jsonObject = new JSONObject(response.body().string());
                // Rounded to whole units, so the intValue on the next line drops nothing.
                temp = round(jsonObject.getJSONObject("main").getDouble("temp"), 0);
                tempInt = temp.intValue();
                icon = jsonObject.getJSONArray("weather").getJSONObject(0).getString("icon");

                Log.d("api", "temp: " + temp + " icon: " + icon);
                Log.d("api", "tempInt: " + tempInt);
                return response.body().toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
            return null;
    }

    @Override
    protected void onPostExecute(String result) {
    }
}
