/*
 * Resolves a GPS fix to place names on a background thread and hands the result back to the
 * location screen. It reads the first row the activity's SalatyDBManager returns near the fix,
 * then looks up the localized city, country and optional governorate names. It writes them to
 * app_prefs only when both country and city resolved, then posts to the UI thread either the
 * detected location or the retry state. A database error is logged and ends in the retry state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.ui.location;

/**
 * Runs off the main thread after a GPS fix: finds the nearest city of SalatyDB.db, stores its
 * country, governorate and city names (in the given language) in "app_prefs" as the detected
 * selection that the confirm button saves, and shows them on the location screen.
 */
public final class CoordinatesRunnable implements Runnable {
    public final location activity;
    public final double latitude;
    public final double longitude;
    public final String language;

    public CoordinatesRunnable(location activity, double latitude, double longitude, String language) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.language = language;
    }

    @Override
    public final void run() {
        String countryName = null, governorateName = null, cityName = null, countryCode = null;
        try {
            SalatyDBManager db = activity.dbManager;
            // Opens the database: findNearbyCities reads the open one.
            db.getWritableDatabase();
            // Radius in degrees around the fix (about 110 km).
            try (Cursor cursor = db.findNearbyCities(latitude, longitude, 1.0)) {
                // Only the first row is used, so which city counts as nearest depends on the order
                // findNearbyCities returns.
                if (cursor != null && cursor.moveToFirst()) {
                    int cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
                    countryCode = cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
                    int governmentColumn = cursor.getColumnIndex("government_id");
                    // The governorate column may be absent or null; the governorate name then
                    // stays null and is stored as null.
                    Integer governmentId = governmentColumn >= 0 && !cursor.isNull(governmentColumn) ? cursor.getInt(governmentColumn) : null;
                    cityName = db.getCityNameById(cityId, language);
                    countryName = db.getCountryName(countryCode, language);
                    if (governmentId != null) {
                        governorateName = db.queryColumn("government", "name", "government_id", governmentId, language);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("location", "Nearest city lookup failed", e);
        }
        // Without both names nothing is written, so an earlier saved selection stays as it was.
        if (countryName != null && cityName != null) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit();
            editor.putString("selected_country_name", countryName);
            editor.putString("selected_governorate_name", governorateName);
            editor.putString("selected_delegation_name", cityName);
            editor.apply();
        }
        // Final copies for the lambda, since the locals above are reassigned.
        final String country = countryName, city = cityName, code = countryCode;
        activity.runOnUiThread(() -> {
            // The screen may have closed while the lookup ran off the main thread, so its views
            // are not touched then.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            if (country == null || city == null) {
                activity.showRetryState();
                return;
            }
            activity.progressBar.setVisibility(View.GONE);
            activity.retryText.setText(com.talralix.salaty.R.string.text_location_detected);
            activity.showDetectedLocation(country, city, code);
        });
    }
}
