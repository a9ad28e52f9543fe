/*
 * Downloads one masjid's settings over HTTP and copies them into the app's SharedPreferences.
 * doInBackground calls fetchMasjidInfo. That method requests masjidQuery, parses the body as a
 * single JSON object and fills the public fields, using a fallback for each missing key.
 * onPostExecute then reads those fields on the main thread and writes each one to a named
 * preference file or to the default preferences. On the way it replaces empty or zero values with
 * defaults, maps several int flags to booleans and picks one calendar source. The fields are the
 * only state passed between the two phases, so fetchMasjidInfo must finish before onPostExecute
 * runs. Once the writes are queued, it sends a STOP_SERVICE intent to NotificationService and
 * schedules a delayed follow-up task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talralix.salaty.R;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.searchActivity;
import com.talralix.salaty.utils.SALATYOkHttpClient;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask whose result is the okhttp Response itself. The framework calls doInBackground on a
 * worker thread and then onPostExecute on the main thread with its return value. The public fields
 * carry the parsed values from the first call to the second. Most int fields are flags that
 * onPostExecute compares with 1.
 */
public final class MasjidInfoTask extends AsyncTask<Void, Void, Response> {
    /**
     * time12 and time24Box are written to the same list_preference_key near the end of
     * onPostExecute, and the later check wins.
     */
    public int time12;
    public int aidOption;
    public String aidTime;
    /**
     * Holds only the application context taken in the constructor, so the task keeps no reference
     * to the searchActivity while the request runs.
     */
    public final Context context;
    /**
     * Passed unchanged to SALATYOkHttpClient.getResponse as the request target.
     */
    public final String masjidQuery;
    public String fontPref;
    public String masjidName;
    public String masjidId;
    public String country;
    public String delegation;
    public String latitude;
    public String longitude;
    public String government;
    public String sobhIkama;
    public String dhorIkama;
    public String asrIkama;
    public String maghribIkama;
    public String ishaIkama;
    public int salatDurationSobih;
    public int salatDurationDhohr;
    public int salatDurationJumua;
    public int salatDurationAsr;
    public int salatDurationMaghreb;
    public int salatDurationIsha;
    public int colorActive;
    /**
     * Saved unconditionally as the theme int in the Default file, so a missing background_id key
     * stores 0.
     */
    public int backgroundId;
    public int syncSobihOption;
    public String preferenceSobihValue;
    public int maghrebIshaOption;
    public String maghrebIshaKey;
    public int syncIshaOption;
    public String preferenceIshaValue;
    public int imsaakOption;
    public int imsaakPrefTime;
    public String joumuaTime;
    public int joumu3aOptionCancel;
    public int joumou3aBlackScreen;
    public String calPrefApp;
    public String calPrefTable;
    public String calPrefCsvMeteo;
    public String calPrefCsvAffRel;
    public String chouroukTime;
    public String sobhPrayer;
    public String asrPrayer;
    public String maghrebPrayer;
    public String ishaPrayer;
    public String dhorPrayer;
    public String hijriPref;
    public String dhorAthanTime;
    public int athanDhohrOption;
    public int syncDhohrOption;
    public String preferenceDhohrValue;
    public int syncDhohrAsrOption;
    public String preferenceAsrValue;
    public int syncJumuaDhohrOption;
    public int syncNextJumuaDhohrOption;
    public int syncMaghrebOption;
    public String preferenceMaghrebValue;
    public int announcePrefList;
    public String txtAnnouncePrefList;
    public int enableAnnounceDayPref;
    public String eventAnnouncePref;
    public String dayAnnouncePref;
    public int enableAnnounceTimePref;
    public String timeAnnouncePref;
    public String timeOneAnnouncePref;
    public int enableAnnounceZakatPref;
    public String textAnnouncePrefZakat;
    /**
     * Saved only when nonzero, so a 0 keeps whatever announce value the Default file already
     * holds.
     */
    public int clickedAnnounce;
    public int announcePref;
    public String txtAnnouncePref;
    public int athkarOption;
    public int athkarAthanOption;
    public int athkarAfterSalatOption;
    public int ikamaTiteSound;
    public int ikamaBlackScreen;
    public int timeInBlackScreenIkama;
    public int athanTiteSound;
    public int athanDuration;
    public int ikamaFull;
    public int ikamaFullMinutes;
    public int morningEveningPref;
    public int bigAthkarBetweenSalatesPref;
    public int athkarAfterSalatDuration;
    public int timeBetweenAthkarAfterSalat;
    public int bigTimeBetweenAthkar;
    public int enableTimeNextPrayerAthkarPref;
    public int time24Box;
    public int enableTimeNextPrayerMinutesPref;
    public int counterCancelPref;
    public int enablePrayersAthkarPref;
    public int athkarOutSalatPrefAnnounce;
    public int onlinePref;
    public int ramadanCountdownPref;
    public int weather;
    public int Box;
    public int tv;
    public int athanSound;
    public int durationMinSobih;
    public int durationMaxSobih;
    public int durationMinDhor;
    public int durationMaxDhor;
    public int durationMinAsr;
    public int durationMaxAsr;
    public int durationMinMagreb;
    public int durationMaxMagreb;
    public int durationMinIsha;
    public int durationMaxIsha;
    public int durationMinJoumou3a;
    public int durationMaxJoumou3a;
    public int showHideScreen;
    public int timeInBlackScreen;
    public int jumuaEnabled;
    /**
     * The Response returned by the client. By the time the task returns it, its body has already
     * been read once for the JSON parse, so code after the parse relies on the fields and not on
     * the body.
     */
    public Response masjidInfo;

    /**
     * Keeps only the application context of the calling activity together with the query string.
     * Nothing is fetched until the task is executed.
     */
    public MasjidInfoTask(searchActivity activity, String masjidQuery) {
        context = activity.getApplicationContext();
        this.masjidQuery = masjidQuery;
    }

    /**
     * Performs the blocking request and the parse, so it must not run on the main thread. Returns
     * the response after a successful parse. Returns null when the client returned null or the
     * body is not a JSON object. An IOException from the client call or from reading the body is
     * not caught here and propagates to doInBackground.
     */
    public final Response fetchMasjidInfo() throws IOException {
        // A null response skips the whole parse; the method then only logs the current fields and
        // returns null.
        masjidInfo = SALATYOkHttpClient.getResponse(masjidQuery);
        if (masjidInfo != null) {
            // new JSONObject throws JSONException when the body is not a JSON object. In that case
            // every field keeps its previous value (null or 0 on a fresh task), and null is
            // returned, so onPostExecute writes nothing.
            try {
                // string() reads the entire body into memory and consumes it, so the body of the
                // returned Response cannot be read a second time.
                JSONObject masjidInfoJson = new JSONObject(masjidInfo.body().string());

                // optString and optInt do not throw; each missing key yields the given fallback,
                // and optString turns a numeric value into its text. A body of {} therefore parses
                // successfully and fills every field with its default, for example joumuaTime
                // becomes 13:00.
                masjidId = masjidInfoJson.optString("id", "");
                masjidName = masjidInfoJson.optString("masjid_name", "");
                country = masjidInfoJson.optString("country", "");
                government = masjidInfoJson.optString("gouvernorate", "");
                delegation = masjidInfoJson.optString("delegation", "");
                masjidInfoJson.optString("positionGovernment", "0");
                masjidInfoJson.optString("positionDelegation", "0");
                // Coordinates stay strings with the fallback 0.0 and are saved as strings without
                // being parsed as numbers.
                latitude = masjidInfoJson.optString("latitude", "0.0");
                longitude = masjidInfoJson.optString("longitude", "0.0");
                // versionName is a static field of MainActivity, so this assignment is visible to
                // every reader of that field, not only to this task. onPostExecute later saves the
                // same value under the key version.
                MainActivity.versionName = masjidInfoJson.optString("version_name", "");

                // Read preferences, falling back to defaults
                announcePref = masjidInfoJson.optInt("announce_pref", 0);
                txtAnnouncePref = masjidInfoJson.optString("txt_Announce_pref", "");
                announcePrefList = masjidInfoJson.optInt("announce_pref_list", 0);
                txtAnnouncePrefList = masjidInfoJson.optString("txt_Announce_pref_list", "");
                enableAnnounceDayPref = masjidInfoJson.optInt("enable_Announce_day_pref", 0);
                eventAnnouncePref = masjidInfoJson.optString("event_Announce_pref", "");
                dayAnnouncePref = masjidInfoJson.optString("day_Announce_pref", "");
                enableAnnounceTimePref = masjidInfoJson.optInt("enable_Announce_time_pref", 0);
                timeAnnouncePref = masjidInfoJson.optString("time_Announce_pref", "");
                timeOneAnnouncePref = masjidInfoJson.optString("timeOne_Announce_pref", "");
                enableAnnounceZakatPref = masjidInfoJson.optInt("enable_Announce_zakat_pref", 0);
                textAnnouncePrefZakat = masjidInfoJson.optString("text_Announce_pref_zakat", "");
                clickedAnnounce = masjidInfoJson.optInt("clickedAnnounce", 0);

                // jumua_enabled defaults to 1, and onPostExecute stores it inverted in
                // joumou3a_pref.
                jumuaEnabled = masjidInfoJson.optInt("jumua_enabled", 1);
                joumuaTime = masjidInfoJson.optString("joumua", "13:00");
                joumu3aOptionCancel = masjidInfoJson.optInt("joumou3a_pref_cancel_all", 0);
                joumou3aBlackScreen = masjidInfoJson.optInt("joumou3a_black_screen", 0);
                // The four calendar flags are kept as strings and compared with "1" later. With
                // none of the keys present, calPrefApp is 1 and the other three are 0, so the app
                // calendar is chosen.
                calPrefApp = masjidInfoJson.optString("calPrefApp", "1");
                calPrefTable = masjidInfoJson.optString("calPrefTable", "0");
                calPrefCsvMeteo = masjidInfoJson.optString("calPrefCsvMeteo", "0");
                calPrefCsvAffRel = masjidInfoJson.optString("calPrefCsvAffRel", "0");

                // Prayer times default to the string 0, and onPostExecute writes the same 0 when
                // the server sends an empty string.
                sobhPrayer = masjidInfoJson.optString("sobh_prayer", "0");
                dhorPrayer = masjidInfoJson.optString("dhor_prayer", "0");
                asrPrayer = masjidInfoJson.optString("asr_prayer", "0");
                maghrebPrayer = masjidInfoJson.optString("maghreb_prayer", "0");
                ishaPrayer = masjidInfoJson.optString("isha_prayer", "0");
                chouroukTime = masjidInfoJson.optString("chourouk_time", "0");
                hijriPref = masjidInfoJson.optString("myPrefsHijri", "0");

                // Ikama values default to 20, 20, 5, 5 and 7 when their keys are missing. An empty
                // string from the server is saved as it is, because onPostExecute does not check
                // these five.
                sobhIkama = masjidInfoJson.optString("sobh_ikama", "20");
                dhorIkama = masjidInfoJson.optString("dhor_ikama", "20");
                asrIkama = masjidInfoJson.optString("asr_ikama", "5");
                maghribIkama = masjidInfoJson.optString("maghreb_ikama", "5");
                ishaIkama = masjidInfoJson.optString("isha_ikama", "7");

                // Durations default to 5, and Jumua to 25. onPostExecute maps a 0 to the same
                // numbers, so a missing key and a zero both end up stored as the default.
                salatDurationSobih = masjidInfoJson.optInt("salatDuration_sobih", 5);
                salatDurationDhohr = masjidInfoJson.optInt("salatDuration_dhohr", 5);
                salatDurationJumua = masjidInfoJson.optInt("salatDuration_jumua", 25);
                salatDurationAsr = masjidInfoJson.optInt("salatDuration_asr", 5);
                salatDurationMaghreb = masjidInfoJson.optInt("salatDuration_maghreb", 5);
                salatDurationIsha = masjidInfoJson.optInt("salatDuration_isha", 5);

                // A colorActive of 0 makes onPostExecute store the colorPrimary resource color
                // instead.
                colorActive = masjidInfoJson.optInt("colorActive", 0);
                backgroundId = masjidInfoJson.optInt("background_id", 0);
                fontPref = masjidInfoJson.optString("fontPref", "1");

                syncSobihOption = masjidInfoJson.optInt("syncSobihOption", 0);
                // Each time-string preference has its own fallback. preferenceAsrValue is parsed
                // as an integer later, so its fallback 16:00 is never saved.
                preferenceSobihValue = masjidInfoJson.optString("preferenceSobihValue", "06:00");
                athanDhohrOption = masjidInfoJson.optInt("athanDhohrOption", 0);
                dhorAthanTime = masjidInfoJson.optString("dhorAthan", "14:00");
                syncDhohrOption = masjidInfoJson.optInt("syncDhohrOption", 0);
                preferenceDhohrValue = masjidInfoJson.optString("preferenceDhohrValue", "14:00");
                syncDhohrAsrOption = masjidInfoJson.optInt("syncDhohrAsrOption", 0);
                preferenceAsrValue = masjidInfoJson.optString("preferenceAsrValue", "16:00");
                syncJumuaDhohrOption = masjidInfoJson.optInt("syncJumuaDhohrOption", 0);
                syncNextJumuaDhohrOption = masjidInfoJson.optInt("syncNextJumuaDhohrOption", 0);
                syncMaghrebOption = masjidInfoJson.optInt("syncMaghrebOption", 0);
                preferenceMaghrebValue = masjidInfoJson.optString("preferenceMaghrebValue", "19:00");
                // The JSON key syncMaghrebIshaOption fills the field maghrebIshaOption, and
                // onPostExecute saves it back under syncMaghrebIshaOption.
                maghrebIshaOption = masjidInfoJson.optInt("syncMaghrebIshaOption", 0);
                maghrebIshaKey = masjidInfoJson.optString("maghreb_Isha_key", "60");
                syncIshaOption = masjidInfoJson.optInt("syncIshaOption", 0);
                preferenceIshaValue = masjidInfoJson.optString("preferenceIshaValue", "20:00");

                imsaakOption = masjidInfoJson.optInt("imsaakOptionInt", 0);
                // imsaak_pref_timeInt falls back to 10, and onPostExecute also turns a 0 into 10.
                imsaakPrefTime = masjidInfoJson.optInt("imsaak_pref_timeInt", 10);
                aidOption = masjidInfoJson.optInt("aidOptionInt", 0);
                aidTime = masjidInfoJson.optString("aidTime", "05:45");
                // The two clock flags are read independently. Because time_24 defaults to 1, a
                // body with neither key ends with list_preference_key set to 2.
                time12 = masjidInfoJson.optInt("time_12", 0);
                time24Box = masjidInfoJson.optInt("time_24", 1);
                tv = masjidInfoJson.optInt("isAndroidTvInt", 0);
                Box = masjidInfoJson.optInt("isBoxAndoidInt", 0);

                weather = masjidInfoJson.optInt("weather", 0);
                onlinePref = masjidInfoJson.optInt("online_pref", 0);
                ramadanCountdownPref = masjidInfoJson.optInt("Ramadancountdown_pref", 0);
                athkarOption = masjidInfoJson.optInt("athkarOption", 0);
                // Both of these default to 1, which makes onPostExecute write athkar-pref as true
                // whatever athkarOption holds.
                athkarAthanOption = masjidInfoJson.optInt("athkarAthanOption", 1);
                athkarAfterSalatOption = masjidInfoJson.optInt("athkarAfterSalatOption", 1);
                athkarAfterSalatDuration = masjidInfoJson.optInt("athkarAfterSalatDuration", 15);
                timeBetweenAthkarAfterSalat = masjidInfoJson.optInt("timeBetweenAthkarAfterSalat", 10);
                enableTimeNextPrayerAthkarPref = masjidInfoJson.optInt("enable_TimeNextPrayerAthkar_pref", 0);
                enablePrayersAthkarPref = masjidInfoJson.optInt("enable_PrayersAthkar_pref", 0);
                enableTimeNextPrayerMinutesPref = masjidInfoJson.optInt("enable_TimeNextPrayerMinutes_pref", 0);
                counterCancelPref = masjidInfoJson.optInt("counter_cancel_pref", 0);
                athkarOutSalatPrefAnnounce = masjidInfoJson.optInt("athkar_out_salat_pref_announce", 0);
                bigAthkarBetweenSalatesPref = masjidInfoJson.optInt("Bigathkar_between_salates_pref", 0);
                // BigtimeBetweenAthkar defaults to 2 and is saved raw, with no zero check.
                bigTimeBetweenAthkar = masjidInfoJson.optInt("BigtimeBetweenAthkar", 2);

                ikamaTiteSound = masjidInfoJson.optInt("ikama_tite_sound", 1);
                ikamaBlackScreen = masjidInfoJson.optInt("ikama_black_screen", 0);
                timeInBlackScreenIkama = masjidInfoJson.optInt("time_in_black_screen_ikama", 0);
                athanSound = masjidInfoJson.optInt("athan_sound", 0);
                athanTiteSound = masjidInfoJson.optInt("athan_tite_sound", 1);
                // athanDuration defaults to 180. onPostExecute also maps 0 and 3 to 180.
                athanDuration = masjidInfoJson.optInt("athanDuration", 180);
                ikamaFull = masjidInfoJson.optInt("IkamaFull", 0);
                ikamaFullMinutes = masjidInfoJson.optInt("IkamaFullMinutes", 0);
                morningEveningPref = masjidInfoJson.optInt("morning_evening_pref", 1);
                showHideScreen = masjidInfoJson.optInt("show_hide_screen", 0);
                timeInBlackScreen = masjidInfoJson.optInt("time_in_black_screen", 1);

                // Each min and max key has its own fallback, and onPostExecute repeats the same
                // numbers for the zero case, so changing a default here means changing it there
                // too.
                durationMinSobih = masjidInfoJson.optInt("Duration_minSobih", 60);
                durationMaxSobih = masjidInfoJson.optInt("Duration_maxSobih", 20);
                durationMinDhor = masjidInfoJson.optInt("Duration_minDhor", 30);
                durationMaxDhor = masjidInfoJson.optInt("Duration_maxDhor", 20);
                durationMinAsr = masjidInfoJson.optInt("Duration_minAsr", 30);
                durationMaxAsr = masjidInfoJson.optInt("Duration_maxAsr", 20);
                durationMinMagreb = masjidInfoJson.optInt("Duration_minMagreb", 30);
                durationMaxMagreb = masjidInfoJson.optInt("Duration_maxMagreb", 20);
                durationMinIsha = masjidInfoJson.optInt("Duration_minIsha", 30);
                durationMaxIsha = masjidInfoJson.optInt("Duration_maxIsha", 20);
                durationMinJoumou3a = masjidInfoJson.optInt("Duration_minJoumou3a", 60);
                durationMaxJoumou3a = masjidInfoJson.optInt("Duration_maxJoumou3a", 30);

            } catch (JSONException e) {
                Log.e("JSON_ERROR", "Unexpected JSON error (should not happen with opt* methods)", e);
                return null;
            }
        }

        // These lines run even when the request returned null. They then show
        // whatever the fields already held.
        Log.d("MasjidInfo", "id: " + masjidId);
        Log.d("MasjidInfo", "masjidName: " + masjidName);
        Log.d("MasjidInfo", "country: " + country);
        Log.d("MasjidInfo", "gouvernorate: " + government);
        Log.d("MasjidInfo", "delegation: " + delegation);
        Log.d("MasjidInfo", "latitude: " + latitude);
        Log.d("MasjidInfo", "longitude: " + longitude);
        Log.d("MasjidInfo", "calPrefApp: " + calPrefApp);
        Log.d("MasjidInfo", "calPrefTable: " + calPrefTable);
        Log.d("MasjidInfo", "calPrefCsvMeteo: " + calPrefCsvMeteo);
        Log.d("MasjidInfo", "calPrefCsvAffRel: " + calPrefCsvAffRel);
        Log.d("MasjidInfo", "sobh_ikama: " + sobhIkama);
        Log.d("MasjidInfo", "dhor_ikama: " + dhorIkama);
        Log.d("MasjidInfo", "asr_ikama: " + asrIkama);
        Log.d("MasjidInfo", "maghreb_ikama: " + maghribIkama);
        Log.d("MasjidInfo", "isha_ikama: " + ishaIkama);
        Log.d("MasjidInfo", "jumua_enabled: " + jumuaEnabled);
        Log.d("MasjidInfo", "joumua: " + joumuaTime);
        Log.d("MasjidInfo", "joumou3a_pref_cancel_all: " + joumu3aOptionCancel);
        Log.d("MasjidInfo", "joumou3a_black_screen: " + joumou3aBlackScreen);
        Log.d("MasjidInfo", "colorActive: " + colorActive);
        Log.d("MasjidInfo", "background_id: " + backgroundId);
        Log.d("MasjidInfo", "fontPref: " + fontPref);
        Log.d("MasjidInfo", "syncSobihOption: " + syncSobihOption);
        Log.d("MasjidInfo", "preferenceSobihValue: " + preferenceSobihValue);
        Log.d("MasjidInfo", "athanDhohrOption: " + athanDhohrOption);
        Log.d("MasjidInfo", "dhorAthan: " + dhorAthanTime);
        Log.d("MasjidInfo", "syncDhohrOption: " + syncDhohrOption);
        Log.d("MasjidInfo", "preferenceDhohrValue: " + preferenceDhohrValue);
        Log.d("MasjidInfo", "syncDhohrAsrOption: " + syncDhohrAsrOption);
        Log.d("MasjidInfo", "preferenceAsrValue: " + preferenceAsrValue);
        Log.d("MasjidInfo", "preferenceMaghrebValue: " + preferenceMaghrebValue);
        Log.d("MasjidInfo", "preferenceIshaValue: " + preferenceIshaValue);
        Log.d("MasjidInfo", "syncMaghrebIshaOption: " + maghrebIshaOption);
        Log.d("MasjidInfo", "maghreb_Isha_key: " + maghrebIshaKey);
        Log.d("MasjidInfo", "imsaakOptionInt: " + imsaakOption);
        Log.d("MasjidInfo", "imsaak_pref_timeInt: " + imsaakPrefTime);
        Log.d("MasjidInfo", "aidOptionInt: " + aidOption);
        Log.d("MasjidInfo", "aidTime: " + aidTime);
        Log.d("MasjidInfo", "time12: " + time12);
        Log.d("MasjidInfo", "time24: " + time24Box);
        Log.d("MasjidInfo", "announce_pref: " + announcePref);
        Log.d("MasjidInfo", "isAndroidTvInt: " + tv);
        Log.d("MasjidInfo", "isBoxAndoidInt: " + Box);
        // Because versionName is static, this shows the value from the last successful parse by
        // any run, not necessarily this one.
        Log.d("MasjidInfo", "version_name: " + MainActivity.versionName);
        // The same Response that was fetched, or null when the client returned null;
        // doInBackground passes either through unchanged.
        return masjidInfo;
    }

    /**
     * Worker-thread entry point. An IOException from the request or from reading the body is
     * logged and turned into null, so onPostExecute takes the same failure branch as for a null
     * client response.
     */
    @Override
    public final Response doInBackground(Void... voids) {
        try {
            return fetchMasjidInfo();
        } catch (IOException e) {
            Log.e("MosqueGetID", "Error sending HTTP GET request", e);
            return null;
        }
    }

    /**
     * Runs on the main thread with the value from doInBackground and copies the parsed fields into
     * SharedPreferences. Every write uses apply(), which updates the in-memory preferences at once
     * and saves to disk later. Writes happen in source order, so where two steps touch the same
     * key, the later one decides the stored value.
     */
    @Override
    public final void onPostExecute(Response masjidInfo) {
        // A null response here means the request failed (no answer, an error status such as an unknown
        // id, or an IOException in doInBackground). In that case nothing is
        // written and the existing preferences stay untouched.
        if (masjidInfo != null) {
            // Logs the Response object's text form, not its body, which the parse already
            // consumed.
            Log.d("MosqueGetID", "HTTP GET response: " + masjidInfo);

            Context localContext = context;
            // The app's default SharedPreferences. Most flags go here, while several single values
            // go into separate named files, so any reader must use the same file name and key to
            // find them.
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(localContext);

            // Marks that a masjid search has completed. It is set on every non-null response.
            PrefsUtil.putBoolean(defaultPrefs, "MY_PREFS_SEARCH_MASJID", true);

            // getSharedPreferences returns one shared instance per file name within the process,
            // so editors opened on the same file in this method all act on the same preferences.
            SharedPreferences.Editor editor = localContext.getSharedPreferences("ID", Context.MODE_PRIVATE).edit();
            editor.putString("masjidID", masjidId);
            editor.apply();

            // The masjid name is saved as fetched, and is an empty string when the server left the
            // key out.
            editor = localContext.getSharedPreferences("اسم المسجد و المدينة", Context.MODE_PRIVATE).edit();
            editor.putString("masjid", masjidName);
            editor.apply();

            // Saves the static versionName under the key version in the file named by this
            // literal.
            editor = localContext.getSharedPreferences("3.4.37", Context.MODE_PRIVATE).edit();
            editor.putString("version", MainActivity.versionName);
            editor.apply();

            // An empty country, which is the parse fallback, is replaced with the R.string.tunisia
            // text, so this method never leaves the country key empty.
            if (country == null || country.isEmpty()) {
                editor = localContext.getSharedPreferences("country", Context.MODE_PRIVATE).edit();
                editor.putString("country", localContext.getString(R.string.tunisia));
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("country", Context.MODE_PRIVATE).edit();
                editor.putString("country", country);
                editor.apply();
            }
            // The check reads the field, not the saved fallback, so an empty country never
            // matches. For either listed country, sobih_name becomes R.string.fajer_name. For any
            // other country the key is left as it was, so a value saved during an earlier fetch
            // stays in place.
            if (Objects.equals(country, localContext.getString(R.string.saudi_arabia)) || Objects.equals(country, localContext.getString(R.string.oman))) {
                SharedPreferences.Editor sobihNameEditor = localContext.getSharedPreferences("الصبح", Context.MODE_PRIVATE).edit();
                sobihNameEditor.putString("sobih_name", localContext.getString(R.string.fajer_name));
                sobihNameEditor.apply();
            }
            // Government and delegation are saved as strings even when they are empty.
            editor = localContext.getSharedPreferences("government", Context.MODE_PRIVATE).edit();
            editor.putString("government", government);
            editor.apply();

            editor = localContext.getSharedPreferences("delegation", Context.MODE_PRIVATE).edit();
            editor.putString("delegation", delegation);
            editor.apply();

            // Both list positions are reset to 0 on every successful fetch, regardless of the
            // response. The file is opened twice, but each editor changes only its own key.
            editor = localContext.getSharedPreferences("setting_positions", Context.MODE_PRIVATE).edit();
            editor.putInt("positionGovernment", 0);
            editor.apply();

            editor = localContext.getSharedPreferences("setting_positions", Context.MODE_PRIVATE).edit();
            editor.putInt("positionDelegation", 0);
            editor.apply();

            editor = localContext.getSharedPreferences("latitude", Context.MODE_PRIVATE).edit();
            editor.putString("latitude", latitude);
            editor.apply();

            editor = localContext.getSharedPreferences("longitude", Context.MODE_PRIVATE).edit();
            editor.putString("longitude", longitude);
            editor.apply();

            // The flag is stored inverted: jumua_enabled 1 passes false for joumou3a_pref, and any
            // other value, such as 0, passes true.
            if (jumuaEnabled == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "joumou3a_pref", false);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "joumou3a_pref", true);
            }

            // This catches a joumua key that is present but blank; a missing key already became
            // 13:00 during the parse.
            if (joumuaTime == null || joumuaTime.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).edit();
                editor.putString("joumou3a", "13:00");
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).edit();
                editor.putString("joumou3a", joumuaTime);
                editor.apply();
            }

            // Flags from here on that have an else branch pass false for a server 0, so a fetch
            // can turn such a setting off. Compare the true-only flags further down, such as
            // syncSobihOption.
            if (joumu3aOptionCancel == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "joumou3a_pref_cancel_all", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "joumou3a_pref_cancel_all", false);
            }

            if (joumou3aBlackScreen == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "joumou3a_black_screen", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "joumou3a_black_screen", false);
            }

            // Exactly one calendar source is set true, chosen in the order AffRel, meteo CSV,
            // table, app. For example, calPrefTable "1" with calPrefApp "1" enables the table and
            // clears the other three. If none of the four equals "1", none of the keys is touched.
            if (Objects.equals(calPrefCsvAffRel, "1")) {
                defaultPrefs.edit().putBoolean("cal_pref_csv_AffRel", true).apply();
                defaultPrefs.edit().putBoolean("cal_pref_app", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_table", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_csv_meteo", false).apply();
            } else if (Objects.equals(calPrefCsvMeteo, "1")) {
                defaultPrefs.edit().putBoolean("cal_pref_csv_meteo", true).apply();
                defaultPrefs.edit().putBoolean("cal_pref_app", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_table", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_csv_AffRel", false).apply();
            } else if (Objects.equals(calPrefTable, "1")) {
                defaultPrefs.edit().putBoolean("cal_pref_table", true).apply();
                defaultPrefs.edit().putBoolean("cal_pref_app", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_csv_meteo", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_csv_AffRel", false).apply();
            } else if (Objects.equals(calPrefApp, "1")) {
                defaultPrefs.edit().putBoolean("cal_pref_app", true).apply();
                defaultPrefs.edit().putBoolean("cal_pref_table", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_csv_meteo", false).apply();
                defaultPrefs.edit().putBoolean("cal_pref_csv_AffRel", false).apply();
            }
            // Ikama offsets are written without any empty check. MyPrefsDhohr and MyPrefsIsha
            // later also receive athanDhohr and maghreb_Isha_key, so those two files each hold two
            // keys.
            editor = localContext.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE).edit();
            editor.putString("sobh", sobhIkama);
            editor.apply();

            editor = localContext.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).edit();
            editor.putString("dhohr", dhorIkama);
            editor.apply();

            editor = localContext.getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE).edit();
            editor.putString("asr", asrIkama);
            editor.apply();

            editor = localContext.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE).edit();
            editor.putString("maghreb", maghribIkama);
            editor.apply();

            editor = localContext.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).edit();
            editor.putString("isha", ishaIkama);
            editor.apply();

            // Unlike the ikama values, each prayer time, chourouk time and hijri value falls back
            // to "0" when empty, so after a successful fetch these keys always hold a non-empty
            // string.
            if (sobhPrayer != null && !sobhPrayer.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsSobhPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("sobhPrayer", sobhPrayer);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsSobhPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("sobhPrayer", "0");
                editor.apply();
            }

            if (dhorPrayer != null && !dhorPrayer.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsDhohrPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("dhohrPrayer", dhorPrayer);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsDhohrPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("dhohrPrayer", "0");
                editor.apply();
            }

            if (asrPrayer != null && !asrPrayer.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsAsrPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("asrPrayer", asrPrayer);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsAsrPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("asrPrayer", "0");
                editor.apply();
            }

            if (maghrebPrayer != null && !maghrebPrayer.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsMaghrebPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("maghrebPrayer", maghrebPrayer);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsMaghrebPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("maghrebPrayer", "0");
                editor.apply();
            }

            if (ishaPrayer != null && !ishaPrayer.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsIshaPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("ishaPrayer", ishaPrayer);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsIshaPrayer", Context.MODE_PRIVATE).edit();
                editor.putString("ishaPrayer", "0");
                editor.apply();
            }

            if (chouroukTime != null && !chouroukTime.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsChouroukTime", Context.MODE_PRIVATE).edit();
                editor.putString("chouroukTime", chouroukTime);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsChouroukTime", Context.MODE_PRIVATE).edit();
                editor.putString("chouroukTime", "0");
                editor.apply();
            }

            if (hijriPref != null && !hijriPref.isEmpty()) {
                editor = localContext.getSharedPreferences("MyPrefsHijri", Context.MODE_PRIVATE).edit();
                editor.putString("hijri", hijriPref);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsHijri", Context.MODE_PRIVATE).edit();
                editor.putString("hijri", "0");
                editor.apply();
            }
            // A zero duration is passed to PrefsIntUtil with the same default as the parse, and
            // any other value, negatives included, is stored directly. For example,
            // salatDuration_jumua 0 gives 25, while 30 is stored as 30.
            if (salatDurationSobih != 0) {
                defaultPrefs.edit().putInt("salat_fajr_duration_pref", salatDurationSobih).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "salat_fajr_duration_pref", 5);
            }
            if (salatDurationDhohr != 0) {
                defaultPrefs.edit().putInt("salat_dhohr_duration_pref", salatDurationDhohr).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "salat_dhohr_duration_pref", 5);
            }
            if (salatDurationJumua != 0) {
                defaultPrefs.edit().putInt("salat_jumua_duration_pref", salatDurationJumua).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "salat_jumua_duration_pref", 25);
            }
            if (salatDurationAsr != 0) {
                defaultPrefs.edit().putInt("salat_asr_duration_pref", salatDurationAsr).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "salat_asr_duration_pref", 5);
            }
            if (salatDurationMaghreb != 0) {
                defaultPrefs.edit().putInt("salat_maghreb_duration_pref", salatDurationMaghreb).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "salat_maghreb_duration_pref", 5);
            }
            if (salatDurationIsha != 0) {
                defaultPrefs.edit().putInt("salat_isha_duration_pref", salatDurationIsha).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "salat_isha_duration_pref", 5);
            }

            // The theme int is written every time, even when it is 0. The Default file also holds
            // the announce key written below.
            editor = localContext.getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
            editor.putInt("theme", backgroundId);
            editor.apply();
            // Any nonzero colorActive is stored as given. A 0 is replaced by the colorPrimary
            // value.
            if (colorActive != 0) {
                editor = localContext.getSharedPreferences("#B35A79BA", Context.MODE_PRIVATE).edit();
                editor.putInt("color", colorActive);
                editor.apply();
            } else {
                // The resource is resolved at write time, so the file stores the actual color int,
                // not the resource id.
                int color = localContext.getResources().getColor(R.color.colorPrimary);
                editor = localContext.getSharedPreferences("#B35A79BA", Context.MODE_PRIVATE).edit();
                editor.putInt("color", color);
                editor.apply();
            }

            // Only ever turns the option on. A server 0 leaves the earlier value in place, and
            // this method never sets syncSobihOption back to false.
            if (syncSobihOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncSobihOption", true);
            }

            // Skipped when empty. Because the parse fallback is 06:00, a missing key still writes
            // 06:00.
            if (preferenceSobihValue != null && !preferenceSobihValue.isEmpty()) {
                defaultPrefs.edit().putString("sobih_key", preferenceSobihValue).apply();
            }

            if (athanDhohrOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "athanDhohrOption", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "athanDhohrOption", false);
            }

            // athanDhohr goes into MyPrefsDhohr beside the dhohr ikama, with 14:00 used when
            // empty. The default-prefs copy just below is written only when the value is
            // non-empty, so after an empty value the two stores can disagree.
            if (dhorAthanTime != null && !(dhorAthanTime.isEmpty())) {
                editor = localContext.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).edit();
                editor.putString("athanDhohr", dhorAthanTime);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).edit();
                editor.putString("athanDhohr", "14:00");
                editor.apply();
            }

            if (dhorAthanTime != null && !(dhorAthanTime.isEmpty())) {
                defaultPrefs.edit().putString("dhorAthan_key", dhorAthanTime).apply();
            }

            if (syncDhohrOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncDhohrOption", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "syncDhohrOption", false);
            }

            if (preferenceDhohrValue != null && !preferenceDhohrValue.isEmpty()) {
                defaultPrefs.edit().putString("dhohr_key", preferenceDhohrValue).apply();
            }

            if (syncDhohrAsrOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncDhohrAsrOption", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "syncDhohrAsrOption", false);
            }

            // For example, the fallback 16:00 throws NumberFormatException, so dhohr_Asr_key keeps
            // its old value. A value of 30 is stored as the int 30.
            if (preferenceAsrValue != null && !preferenceAsrValue.isEmpty()) {
                // The value may come as a time such as "16:00", which is not a number
                try {
                    defaultPrefs.edit().putInt("dhohr_Asr_key", Integer.parseInt(preferenceAsrValue)).apply();
                } catch (NumberFormatException e) {
                    Log.w("MasjidInfo", "Invalid preferenceAsrValue: " + preferenceAsrValue);
                }
            }

            // Both Jumua sync flags are written in both directions, unlike the Maghreb and Isha
            // sync flags below.
            if (syncJumuaDhohrOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncJumuaDhohrOption", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "syncJumuaDhohrOption", false);
            }
            if (syncNextJumuaDhohrOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncNextJumuaDhohrOption", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "syncNextJumuaDhohrOption", false);
            }

            // True-only, like syncSobihOption: a 0 leaves the stored value unchanged.
            if (syncMaghrebOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncMaghrebOption", true);
            }

            // Written only when non-empty; the parse fallback 19:00 fills a missing key.
            if (preferenceMaghrebValue != null && !preferenceMaghrebValue.isEmpty()) {
                defaultPrefs.edit().putString("maghreb_key", preferenceMaghrebValue).apply();
            }

            if (maghrebIshaOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncMaghrebIshaOption", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "syncMaghrebIshaOption", false);
            }

            // maghreb_Isha_key shares MyPrefsIsha with the isha ikama. An empty value falls back
            // to 60, the same as the parse default.
            if (maghrebIshaKey != null && !(maghrebIshaKey.isEmpty())) {
                editor = localContext.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).edit();
                editor.putString("maghreb_Isha_key", maghrebIshaKey);
                editor.apply();
            } else {
                editor = localContext.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).edit();
                editor.putString("maghreb_Isha_key", "60");
                editor.apply();
            }
            // True-only, so a 0 from the server leaves syncIshaOption as it was.
            if (syncIshaOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "syncIshaOption", true);
            }

            if (preferenceIshaValue != null && !preferenceIshaValue.isEmpty()) {
                defaultPrefs.edit().putString("isha_key", preferenceIshaValue).apply();
            }

            // The font choice is saved as a string, default 1 from the parse, and is skipped only
            // when empty.
            if (fontPref != null && !fontPref.isEmpty()) {
                defaultPrefs.edit().putString("list_preference_font_key", fontPref).apply();
            }
            if (imsaakOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "imsaak-pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "imsaak-pref", false);
            }
            // A 0 becomes 10, the same as the parse default. Any other value, negatives included,
            // is stored directly.
            if (imsaakPrefTime == 0) {
                PrefsIntUtil.putInt(defaultPrefs, "imsaak_pref_time", 10);
            } else {
                defaultPrefs.edit().putInt("imsaak_pref_time", imsaakPrefTime).apply();
            }

            if (aidOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "aid-pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "aid-pref", false);
            }

            // salatAid_key is written only when non-empty, with 05:45 filling a missing key during
            // the parse.
            if (aidTime != null && !(aidTime.isEmpty())) {
                defaultPrefs.edit().putString("salatAid_key", aidTime).apply();
            }

            // The announcement block only turns flags on and only writes non-empty strings, so a
            // fetch can add or replace announcement text and enable announcements but never clears
            // or disables them.
            if (announcePref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "announce_pref", true);
            }

            if (txtAnnouncePref != null && !(txtAnnouncePref.isEmpty())) {
                defaultPrefs.edit().putString("text_Announce_pref", txtAnnouncePref).apply();
            }

            if (announcePrefList == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "announce_pref_list", true);
            }

            if (txtAnnouncePrefList != null && !(txtAnnouncePrefList.isEmpty())) {
                defaultPrefs.edit().putString("txt_Announce_pref_list", txtAnnouncePrefList).apply();
            }

            if (enableAnnounceDayPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "enable_Announce_day_pref", true);
            }

            if (eventAnnouncePref != null && !(eventAnnouncePref.isEmpty())) {
                defaultPrefs.edit().putString("event_Announce_pref", eventAnnouncePref).apply();
            }

            if (dayAnnouncePref != null && !(dayAnnouncePref.isEmpty())) {
                defaultPrefs.edit().putString("day_Announce_pref", dayAnnouncePref).apply();
            }

            if (enableAnnounceTimePref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "enable_Announce_time_pref", true);
            }

            if (timeAnnouncePref != null && !(timeAnnouncePref.isEmpty())) {
                defaultPrefs.edit().putString("time_Announce_pref", timeAnnouncePref).apply();
            }

            if (timeOneAnnouncePref != null && !(timeOneAnnouncePref.isEmpty())) {
                defaultPrefs.edit().putString("timeOne_Announce_pref", timeOneAnnouncePref).apply();
            }

            if (enableAnnounceZakatPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "enable_Announce_zakat_pref", true);
            }

            if (textAnnouncePrefZakat != null && !(textAnnouncePrefZakat.isEmpty())) {
                defaultPrefs.edit().putString("text_Announce_pref_zakat", textAnnouncePrefZakat).apply();
            }
            // Stored in the Default file next to theme, and only when nonzero.
            if (clickedAnnounce != 0) {
                editor = localContext.getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
                editor.putInt("announce", clickedAnnounce);
                editor.apply();
            }
            // Both clock checks write the same key, and the second wins. time12 1 with time24 0
            // stores 1. time24 1 stores 2 whatever time12 is. Both 0 leaves the key unchanged.
            if (time12 == 1) {
                defaultPrefs.edit().putString("list_preference_key", "1").apply();
            }

            if (time24Box == 1) {
                defaultPrefs.edit().putString("list_preference_key", "2").apply();
            }

            // The two athkar sub-options are written both ways and also decide athkar-pref just
            // below.
            if (athkarAthanOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "athkar-athan-pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "athkar-athan-pref", false);
            }

            if (athkarAfterSalatOption == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "athkar-after-salat-pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "athkar-after-salat-pref", false);
            }
            // athkar-pref is passed true unless both sub-options are 0 and athkarOption is 1. For
            // example, 0, 0, 1 passes false, 0, 0, 0 passes true, and any 1 among the sub-options
            // passes true.
            if (athkarAthanOption == 0 && athkarAfterSalatOption == 0) {
                if (athkarOption == 1) {
                    PrefsUtil.putBoolean(defaultPrefs, "athkar-pref", false);
                } else {
                    PrefsUtil.putBoolean(defaultPrefs, "athkar-pref", true);
                }
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "athkar-pref", true);
            }
            // A 0 becomes 15 and a 0 below becomes 10, matching the parse defaults.
            if (athkarAfterSalatDuration == 0) {
                PrefsIntUtil.putInt(defaultPrefs, "athkarAfterSalatDuration", 15);
            } else {
                defaultPrefs.edit().putInt("athkarAfterSalatDuration", athkarAfterSalatDuration).apply();
            }
            if (timeBetweenAthkarAfterSalat == 0) {
                PrefsIntUtil.putInt(defaultPrefs, "timeBetweenAthkarAfterSalat", 10);
            } else {
                defaultPrefs.edit().putInt("timeBetweenAthkarAfterSalat", timeBetweenAthkarAfterSalat).apply();
            }
            if (enableTimeNextPrayerAthkarPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "enable_TimeNextPrayerAthkar_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "enable_TimeNextPrayerAthkar_pref", false);
            }
            if (enablePrayersAthkarPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "enable_PrayersAthkar_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "enable_PrayersAthkar_pref", false);
            }
            if (enableTimeNextPrayerMinutesPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "enable_TimeNextPrayerMinutes_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "enable_TimeNextPrayerMinutes_pref", false);
            }
            if (counterCancelPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "counter_cancel_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "counter_cancel_pref", false);
            }
            if (athkarOutSalatPrefAnnounce == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "athkar_out_salat_pref_announce", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "athkar_out_salat_pref_announce", false);
            }
            if (bigAthkarBetweenSalatesPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "Bigathkar_between_salates_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "Bigathkar_between_salates_pref", false);
            }
            // Written unconditionally with the parsed value, so a server 0 or a negative number is
            // stored as it is.
            defaultPrefs.edit().putInt("BigtimeBetweenAthkar", bigTimeBetweenAthkar).apply();

            if (ikamaTiteSound == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "ikama_tite_sound", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "ikama_tite_sound", false);
            }
            if (ikamaBlackScreen == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "ikama_black_screen", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "ikama_black_screen", false);
            }
            if (timeInBlackScreenIkama == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "time_in_black_screen_ikama", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "time_in_black_screen_ikama", false);
            }
            // athan_tite_sound is set here from its own flag, but the athan_sound branch below may
            // write it again.
            if (athanTiteSound == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "athan_tite_sound", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "athan_tite_sound", false);
            }
            // When athanSound is anything but 1, athan_tite_sound is written true directly after
            // the value set above. For example, athan_tite_sound 0 with athan_sound 0 still ends
            // with true as the last write.
            if (athanSound == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "athan_sound", true);
            } else {
                defaultPrefs.edit().putBoolean("athan_sound", false).apply();
                defaultPrefs.edit().putBoolean("athan_tite_sound", true).apply();
            }
            // Both 0 and 3 are replaced with 180. Every other value, including negatives, is
            // stored directly.
            if (athanDuration == 0 || athanDuration == 3) {
                PrefsIntUtil.putInt(defaultPrefs, "athanDuration", 180);
            } else {
                defaultPrefs.edit().putInt("athanDuration", athanDuration).apply();
            }
            // The two ikama flags go to separate keys with a -pref suffix that the JSON keys do
            // not have.
            if (ikamaFull == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "IkamaFull-pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "IkamaFull-pref", false);
            }
            if (ikamaFullMinutes == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "IkamaFull-minutes-pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "IkamaFull-minutes-pref", false);
            }
            if (morningEveningPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "morning_evening_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "morning_evening_pref", false);
            }
            if (onlinePref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "online_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "online_pref", false);
            }

            // The JSON key weather is saved as weather_pref.
            if (weather == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "weather_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "weather_pref", false);
            }
            if (ramadanCountdownPref == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "Ramadancountdown_pref", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "Ramadancountdown_pref", false);
            }
            if (showHideScreen == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "show_hide_screen", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "show_hide_screen", false);
            }
            if (timeInBlackScreen == 1) {
                PrefsUtil.putBoolean(defaultPrefs, "time_in_black_screen", true);
            } else {
                PrefsUtil.putBoolean(defaultPrefs, "time_in_black_screen", false);
            }
            // Each min and max value falls back, when zero, to the same default as the parse, for
            // example minSobih 60 and maxSobih 20. The two are stored independently, with no check
            // between them.
            if (durationMinSobih != 0) {
                defaultPrefs.edit().putInt("minSobih", durationMinSobih).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "minSobih", 60);
            }
            if (durationMaxSobih != 0) {
                defaultPrefs.edit().putInt("maxSobih", durationMaxSobih).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "maxSobih", 20);
            }
            if (durationMinDhor != 0) {
                defaultPrefs.edit().putInt("minDhor", durationMinDhor).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "minDhor", 30);
            }
            if (durationMaxDhor != 0) {
                defaultPrefs.edit().putInt("maxDhor", durationMaxDhor).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "maxDhor", 20);
            }
            if (durationMinAsr != 0) {
                defaultPrefs.edit().putInt("minAsr", durationMinAsr).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "minAsr", 30);
            }
            if (durationMaxAsr != 0) {
                defaultPrefs.edit().putInt("maxAsr", durationMaxAsr).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "maxAsr", 20);
            }
            if (durationMinMagreb != 0) {
                defaultPrefs.edit().putInt("minMagreb", durationMinMagreb).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "minMagreb", 30);
            }
            if (durationMaxMagreb != 0) {
                defaultPrefs.edit().putInt("maxMagreb", durationMaxMagreb).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "maxMagreb", 20);
            }
            if (durationMinIsha != 0) {
                defaultPrefs.edit().putInt("minIsha", durationMinIsha).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "minIsha", 30);
            }
            if (durationMaxIsha != 0) {
                defaultPrefs.edit().putInt("maxIsha", durationMaxIsha).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "maxIsha", 20);
            }
            if (durationMinJoumou3a != 0) {
                defaultPrefs.edit().putInt("minJoumou3a", durationMinJoumou3a).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "minJoumou3a", 60);
            }
            if (durationMaxJoumou3a != 0) {
                defaultPrefs.edit().putInt("maxJoumou3a", durationMaxJoumou3a).apply();
            } else {
                PrefsIntUtil.putInt(defaultPrefs, "maxJoumou3a", 30);
            }

            // Sends NotificationService an intent with the action STOP_SERVICE, through
            // ServiceUtil, after all preference writes above have been queued.
            Intent stopIntent = new Intent(localContext, NotificationService.class);
            stopIntent.setAction("STOP_SERVICE");
            ServiceUtil.startService(localContext, stopIntent);

            // Posts DeliveredPurchaseTask, built with this task and 21, to the main looper 300 ms
            // later. onPostExecute already runs on the main thread, so the Handler only adds the
            // delay.
            new Handler(Looper.getMainLooper()).postDelayed(new DeliveredPurchaseTask(this, 21), 300);

        } else {
            // Every failure path ends here: a null client response, a non-JSON body, or an
            // IOException. No preference is written in that case.
            Log.d("MosqueGetID", "HTTP GET request failed");
        }
    }
}
