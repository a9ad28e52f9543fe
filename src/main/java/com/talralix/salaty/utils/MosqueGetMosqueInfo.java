/*
 * Downloads one mosque's settings as JSON on a background thread, copies them into the app's
 * SharedPreferences, and then starts MainActivity so it uses them. doInBackground calls send,
 * which requests apiUrl through SALATYOkHttpClient and reads each JSON key into a field of this
 * task. send returns the Response only when the request came back and every key parsed; otherwise
 * it returns null. onPostExecute runs on the main thread and hands a non-null result to
 * saveMosquesInfoPreferences, which turns server integers into booleans or defaults and writes
 * them across many preference files. The fields are the state shared between the two threads, and
 * send also sets the static MainActivity.version_name while it parses.
 */
package com.talralix.salaty.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talralix.salaty.MainActivity;
import com.talralix.salaty.R;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask with no input and an OkHttp Response as result. send fills the fields below on the
 * worker thread, and saveMosquesInfoPreferences reads them on the main thread after doInBackground
 * has returned, so the two never touch a field at the same time. An AsyncTask instance can be
 * executed only once, so each download needs a new instance, whose fields start at null or 0.
 */
public class MosqueGetMosqueInfo  extends AsyncTask<Void, Void, Response> {
    /**
     * Tag for the failure log in doInBackground. send logs under its own literal tag, and
     * onPostExecute repeats this tag's text as a literal instead of using the constant.
     */
    private static final String TAG = "MosqueGetID";
    /**
     * Used for every preference file, for the color and string resources, and to start
     * MainActivity. It is held for the whole life of the task, including after the download ends.
     */
    private final Context context;
    /**
     * Full request address, passed unchanged to SALATYOkHttpClient.getResponse; this class adds no
     * path or query to it.
     */
    private final String apiUrl;
    /**
     * Holds the result of the request, or null after a parse error. send returns this field, so it
     * serves as both the success marker and the value onPostExecute receives.
     */
    Response response;

    /**
     * Only stores both arguments. No request is made until the task is executed.
     */
    public  MosqueGetMosqueInfo(Context context, String apiUrl) {
        this.context = context;
        this.apiUrl = apiUrl;
    }

    /**
     * Runs send off the main thread. An IOException from the request or from reading the body is
     * logged and turned into null, which onPostExecute treats as failure. A JSONException never
     * reaches here because send catches it.
     */
    @Override
    protected Response doInBackground(Void... voids) {
        try {
            return send();
        } catch (IOException e) {
            Log.e(TAG, "Error sending HTTP GET request", e);
            return null;
        }
    }
    /**
     * Mosque identifier as text. It is saved under masjidID only while the search-mode flag is
     * set.
     */
    String id;
    String positionGovernment;
    String positionDelegation;
    String country;
    /**
     * Saved under masjid in its own file, with no check for empty text.
     */
    String masjidName;
    String masjidName_TexSize;
    /**
     * Each of the four cal fields is compared with the text "1" when saving. When more than one
     * equals "1", the last one in save order decides the stored choice.
     */
    String calPrefApp ;
    String calPrefTable;
    String calPrefCsvMeteo;
    String calPrefCsvAffRel;
    /**
     * Read as text and stored unconverted, one per preference file, with no check for empty text.
     */
    String sobh_ikama;
    String dhor_ikama;
    String asr_ikama;
    String maghreb_ikama;
    String isha_ikama;
    /**
     * Text from the JSON key joumua. Empty or null text is replaced by 13:00 when saving.
     */
    String Joumou3a;
    /**
     * Both are server flags: saving maps 1 to true and any other value, 0 included, to false.
     */
    int joumou3a_pref_cancel_all;
    int joumou3a_black_screen;
    /**
     * Color as a packed int. A value of 0 counts as unset and is replaced by the active_layout
     * color resource when saving.
     */
    int colorActive;
    /**
     * Saved as theme with no check, so a server value of 0 is stored as 0.
     */
    int background_id ;
    String fontPref;
    int syncDhohrAsrOption;
    String preferenceSobihValue;
    String preferenceDhohrValue;
    /**
     * Sync options arrive as ints and are saved as booleans, with 1 as the only value that stores
     * true.
     */
    int syncSobihOption;
    int syncDhohrOption;
    /**
     * When non-empty, this must hold integer text, because saving stores it through
     * Integer.parseInt. The Sobih and Dhohr values are stored as strings instead.
     */
    String preferenceAsrValue;
    int syncJumuaDhohrOption;
    String gouvernorate;
    String delegation;
    /**
     * Both are flags for the same preference, list_preference_key. When both are 1, the later
     * write of "2" wins; when neither is 1, the key is left as it was.
     */
    int time12;
    int time24;
    int isAndroidTvInt;
    int isBoxAndoidInt;
    int announce_prefInt;
    String txt_Announce_pref;
    int announce_pref_listInt ;
    String txt_Announce_pref_list;
    int enable_Announce_day_prefInt;
    String event_Announce_pref;
    String day_Announce_pref;
    int enable_Announce_time_prefInt ;
    String time_Announce_pref;
    String timeOne_Announce_pref;
    int enable_Announce_zakat_prefInt ;
    String text_Announce_pref_zakat;
    int clickedAnnounce ;
    /**
     * When saving, 0 and 3 both become 180, and any other value is stored as received.
     */
    int athanDuration ;
    String latitude ;
    String longitude ;
    int morning_evening_pref ;
    int imsaakOptionInt ;
    int aidOptionInt ;
    String aidTime;
    int weatherInt;
    int online_prefInt;
    int athkarOptionInt;
    int athkarAthanOptionInt;
    int athkarAfterSalatOptionInt;
    int enable_PrayersAthkar_pref;
    /**
     * Duration settings for athkar: 0 becomes 15 for the first and 10 for the second when saving.
     */
    int athkarAfterSalatDuration;
    int timeBetweenAthkarAfterSalat;
    int enable_TimeNextPrayerAthkar_pref;
    int enable_TimeNextPrayerMinutes_pref;
    int athkar_out_salat_pref_announce;
    int Bigathkar_between_salates_pref;
    /**
     * Stored as received, 0 included, unlike the two athkar durations above.
     */
    int BigtimeBetweenAthkar;

    int ikama_tite_sound;
    int ikama_black_screen;
    int athan_tite_sound;
    int athan_sound;
    int jumua_enabled;

    /**
     * A duration of 0 leaves the stored duration for that prayer unchanged, so the server can skip
     * a prayer by sending 0.
     */
    int salatDuration_sobih;
    int salatDuration_dhohr;
    int salatDuration_asr;
    int salatDuration_maghreb;
    int salatDuration_isha;
    /**
     * Treated as a flag, not a count: only 1 stores true, under IkamaFull-minutes-pref.
     */
    int IkamaFullMinutes;
    int IkamaFull;




    /**
     * Does blocking network I/O, which Android refuses on the main thread, so it is called from
     * doInBackground. An IOException from getResponse or from reading the body goes to the caller.
     * body().string() reads the whole body and closes it, so the returned Response has no readable
     * body left.
     */
    public Response send() throws IOException {
        // A JSONException stops parsing at the first key that is absent or cannot be read as the
        // requested type. Fields read before that key keep their new values, and the rest keep
        // their previous values (null or 0 on a fresh task). null is then returned, so
        // onPostExecute saves none of this partial state.
        try {
            // Fetch the mosque info from the API
            if ((response = SALATYOkHttpClient.getResponse(apiUrl)) != null) {
                // Parse the JSON response
                JSONObject jsonObject = new JSONObject(response.body().string());

                id = jsonObject.getString("id");
                masjidName = jsonObject.getString("masjid_name");
                country = jsonObject.getString("country");
                gouvernorate = jsonObject.getString("gouvernorate");
                delegation = jsonObject.getString("delegation");
                positionGovernment = jsonObject.getString("positionGovernment");
                positionDelegation = jsonObject.getString("positionDelegation");
                latitude = jsonObject.getString("latitude");
                longitude = jsonObject.getString("longitude");
                // Sets a static field of MainActivity from the worker thread before the later keys
                // are read. It keeps the new value even when a later key fails and the task
                // returns null, and saveMosquesInfoPreferences later copies it into the 3.2 file.
                MainActivity.version_name = jsonObject.getString("version_name");
                // Announcement settings come in pairs of an int flag and a text. Saving converts
                // each flag with == 1 and keeps each text only when it is non-empty.
                announce_prefInt = jsonObject.getInt("announce_pref");
                txt_Announce_pref = jsonObject.getString("txt_Announce_pref");
                announce_pref_listInt = jsonObject.getInt("announce_pref_list");
                txt_Announce_pref_list = jsonObject.getString("txt_Announce_pref_list");
                enable_Announce_day_prefInt = jsonObject.getInt("enable_Announce_day_pref");
                event_Announce_pref = jsonObject.getString("event_Announce_pref");
                day_Announce_pref = jsonObject.getString("day_Announce_pref");
                enable_Announce_time_prefInt = jsonObject.getInt("enable_Announce_time_pref");
                time_Announce_pref = jsonObject.getString("time_Announce_pref");
                timeOne_Announce_pref = jsonObject.getString("timeOne_Announce_pref");
                enable_Announce_zakat_prefInt = jsonObject.getInt("enable_Announce_zakat_pref");
                text_Announce_pref_zakat = jsonObject.getString("text_Announce_pref_zakat");
                clickedAnnounce = jsonObject.getInt("clickedAnnounce");
                // jumua_enabled is saved with the opposite sense: a server 1 stores joumou3a_pref
                // as false.
                jumua_enabled = jsonObject.getInt("jumua_enabled");
                Joumou3a = jsonObject.getString("joumua");
                joumou3a_pref_cancel_all = jsonObject.getInt("joumou3a_pref_cancel_all");
                joumou3a_black_screen = jsonObject.getInt("joumou3a_black_screen");
                // The four cal values are read as strings because saving compares them with the
                // text "1" through Objects.equals, which also returns false for a null field.
                calPrefApp = jsonObject.getString("calPrefApp");
                calPrefTable = jsonObject.getString("calPrefTable");
                calPrefCsvMeteo = jsonObject.getString("calPrefCsvMeteo");
                calPrefCsvAffRel = jsonObject.getString("calPrefCsvAffRel");
                sobh_ikama = jsonObject.getString("sobh_ikama");
                dhor_ikama = jsonObject.getString("dhor_ikama");
                asr_ikama = jsonObject.getString("asr_ikama");
                maghreb_ikama = jsonObject.getString("maghreb_ikama");
                isha_ikama = jsonObject.getString("isha_ikama");
                // Per-prayer durations as ints. The JSON key suffixes (sobih, dhohr and so on) are
                // reused in the field names, while the stored keys use other names, such as
                // salat_fajr_duration_pref.
                salatDuration_sobih = jsonObject.getInt("salatDuration_sobih");
                salatDuration_dhohr = jsonObject.getInt("salatDuration_dhohr");
                salatDuration_asr = jsonObject.getInt("salatDuration_asr");
                salatDuration_maghreb = jsonObject.getInt("salatDuration_maghreb");
                salatDuration_isha = jsonObject.getInt("salatDuration_isha");
                // getInt needs a numeric value here, so a color sent as text that is not a number,
                // such as a hex string, makes it throw and the whole task return null.
                colorActive = jsonObject.getInt("colorActive");
                background_id = jsonObject.getInt("background_id");
                fontPref = jsonObject.getString("fontPref");
                syncSobihOption = jsonObject.getInt("syncSobihOption");
                preferenceSobihValue = jsonObject.getString("preferenceSobihValue");
                syncDhohrOption = jsonObject.getInt("syncDhohrOption");
                preferenceDhohrValue = jsonObject.getString("preferenceDhohrValue");
                syncDhohrAsrOption = jsonObject.getInt("syncDhohrAsrOption");
                // Kept as text here and parsed to an int only when saving, so a non-numeric string
                // passes parsing and fails later on the main thread.
                preferenceAsrValue = jsonObject.getString("preferenceAsrValue");
                syncJumuaDhohrOption = jsonObject.getInt("syncJumuaDhohrOption");
                imsaakOptionInt = jsonObject.getInt("imsaakOptionInt");
                aidOptionInt = jsonObject.getInt("aidOptionInt");
                aidTime = jsonObject.getString("aidTime");
                // The JSON keys time_12 and time_24 fill separate fields, and saving sets
                // list_preference_key from whichever equals 1.
                time12 = jsonObject.getInt("time_12");
                time24 = jsonObject.getInt("time_24");
                isAndroidTvInt = jsonObject.getInt("isAndroidTvInt");
                isBoxAndoidInt = jsonObject.getInt("isBoxAndoidInt");
                // The JSON keys weather and online_pref lack the Int suffix of their fields.
                // Saving stores them under weather_pref and online_pref.
                weatherInt = jsonObject.getInt("weather");
                online_prefInt = jsonObject.getInt("online_pref");
              // Athkars

                athkarOptionInt = jsonObject.getInt("athkarOption");
                // The athkar flags use JSON keys without the Int suffix, and saving stores them
                // under hyphenated keys such as athkar-athan-pref.
                athkarAthanOptionInt = jsonObject.getInt("athkarAthanOption");
                athkarAfterSalatOptionInt = jsonObject.getInt("athkarAfterSalatOption");
                // Duration and gap for athkar after salat. A server 0 means "use the default" when
                // saving, where 15 and 10 are substituted.
                athkarAfterSalatDuration = jsonObject.getInt("athkarAfterSalatDuration");
                timeBetweenAthkarAfterSalat = jsonObject.getInt("timeBetweenAthkarAfterSalat");
                enable_TimeNextPrayerAthkar_pref = jsonObject.getInt("enable_TimeNextPrayerAthkar_pref");
                enable_PrayersAthkar_pref = jsonObject.getInt("enable_PrayersAthkar_pref");
                enable_TimeNextPrayerMinutes_pref = jsonObject.getInt("enable_TimeNextPrayerMinutes_pref");
                athkar_out_salat_pref_announce = jsonObject.getInt("athkar_out_salat_pref_announce");
                Bigathkar_between_salates_pref = jsonObject.getInt("Bigathkar_between_salates_pref");
                BigtimeBetweenAthkar= jsonObject.getInt("BigtimeBetweenAthkar");
               //Sounds etc
                ikama_tite_sound  = jsonObject.getInt("ikama_tite_sound");
                // The sound and screen settings are all read as ints. Except for athanDuration,
                // each becomes a boolean when saved, true only for 1.
                athan_sound = jsonObject.getInt("athan_sound");
                ikama_black_screen= jsonObject.getInt("ikama_black_screen");
                athan_tite_sound = jsonObject.getInt("athan_tite_sound");
                // A raw number, stored as is unless it is 0 or 3.
                athanDuration = jsonObject.getInt("athanDuration");
                IkamaFull = jsonObject.getInt("IkamaFull");
                IkamaFullMinutes = jsonObject.getInt("IkamaFullMinutes");

                //other
                morning_evening_pref = jsonObject.getInt("morning_evening_pref");

                BigtimeBetweenAthkar= jsonObject.getInt("BigtimeBetweenAthkar");





            }
        } catch (JSONException e) {
            // The exception is printed and the response dropped. The method falls through to the
            // logging and returns null, so onPostExecute treats the parse failure as a failure.
            e.printStackTrace();
            response = null;

        }
        // These log lines run on every path through send, including a null response and a parse
        // error. They show whatever the fields hold at that moment, null or 0 for keys never read,
        // and they cover only part of the fields.
        Log.d("MasjidInfo", "id: " + id);
        Log.d("MasjidInfo", "masjidName: " + masjidName);
        Log.d("MasjidInfo", "country: " + country);
        Log.d("MasjidInfo", "gouvernorate: " + gouvernorate);
        Log.d("MasjidInfo", "delegation: " + delegation);
        Log.d("MasjidInfo", "latitude: " + latitude);
        Log.d("MasjidInfo", "longitude: " + longitude);
        Log.d("MasjidInfo", "calPrefApp: " + calPrefApp);
        Log.d("MasjidInfo", "calPrefTable: " + calPrefTable);
        Log.d("MasjidInfo", "calPrefCsvMeteo: " + calPrefCsvMeteo);
        Log.d("MasjidInfo", "calPrefCsvAffRel: " + calPrefCsvAffRel);
        Log.d("MasjidInfo", "sobh_ikama: " + sobh_ikama);
        Log.d("MasjidInfo", "dhor_ikama: " + dhor_ikama);
        Log.d("MasjidInfo", "asr_ikama: " + asr_ikama);
        Log.d("MasjidInfo", "maghreb_ikama: " + maghreb_ikama);
        Log.d("MasjidInfo", "isha_ikama: " + isha_ikama);
        Log.d("MasjidInfo", "jumua_enabled: " + jumua_enabled);
        Log.d("MasjidInfo", "joumua: " + Joumou3a);
        Log.d("MasjidInfo", "joumou3a_pref_cancel_all: " + joumou3a_pref_cancel_all);
        Log.d("MasjidInfo", "joumou3a_black_screen: " + joumou3a_black_screen);
        Log.d("MasjidInfo", "colorActive: " + colorActive);
        Log.d("MasjidInfo", "background_id: " + background_id);
        Log.d("MasjidInfo", "fontPref: " + fontPref);
        Log.d("MasjidInfo", "syncSobihOption: " + syncSobihOption);
        Log.d("MasjidInfo", "preferenceSobihValue: " + preferenceSobihValue);
        Log.d("MasjidInfo", "syncDhohrOption: " + syncDhohrOption);
        Log.d("MasjidInfo", "preferenceDhohrValue: " + preferenceDhohrValue);
        Log.d("MasjidInfo", "syncDhohrAsrOption: " + syncDhohrAsrOption);
        Log.d("MasjidInfo", "preferenceAsrValue: " + preferenceAsrValue);
        Log.d("MasjidInfo", "imsaakOptionInt: " + imsaakOptionInt);
        Log.d("MasjidInfo", "aidOptionInt: " + aidOptionInt);
        Log.d("MasjidInfo", "aidTime: " + aidTime);
        Log.d("MasjidInfo", "time12: " + time12);
        Log.d("MasjidInfo", "time24: " + time24);
        Log.d("MasjidInfo", "announce_pref : " + announce_prefInt);
        Log.d("MasjidInfo", "txt_Announce_pref : " + txt_Announce_pref);
        Log.d("MasjidInfo", "announce_pref_list : " + announce_pref_listInt);
        Log.d("MasjidInfo", "txt_Announce_pref_list : " + txt_Announce_pref_list);
        Log.d("MasjidInfo", "enable_Announce_day_pref : " + enable_Announce_day_prefInt);
        Log.d("MasjidInfo", "event_Announce_pref : " + event_Announce_pref);
        Log.d("MasjidInfo", "day_Announce_pref : " + day_Announce_pref);
        Log.d("MasjidInfo", "enable_Announce_time_pref : " + enable_Announce_time_prefInt);
        Log.d("MasjidInfo", "time_Announce_pref : " + time_Announce_pref);
        Log.d("MasjidInfo", "timeOne_Announce_pref : " + timeOne_Announce_pref);
        Log.d("MasjidInfo", "enable_Announce_zakat_pref : " + enable_Announce_zakat_prefInt);
        Log.d("MasjidInfo", "text_Announce_pref_zakat: " + text_Announce_pref_zakat);
        Log.d("MasjidInfo", "clickedAnnounce: " + clickedAnnounce);
        Log.d("MasjidInfo", "isAndroidTvInt: " + isAndroidTvInt);
        Log.d("MasjidInfo", "isBoxAndoidInt: " + isBoxAndoidInt);
        // Logs the static field, which may hold a newly parsed value even when parsing failed on a
        // later key.
        Log.d("MasjidInfo", "version_name: " + MainActivity.version_name);
        // This is null when the request failed or the JSON could not be parsed.
        return response;
    }

    /**
     * Runs on the main thread with doInBackground's result. A non-null Response means the request
     * returned and every key parsed. Only then are preferences written and MainActivity started,
     * so a failed download changes no stored setting.
     */
    @Override
    protected void onPostExecute(Response response) {
        if (response != null) {
            // Logs the Response object's own text. Its body was consumed in send and is not read
            // here.
            Log.d("MosqueGetID", "HTTP GET response: " + response);

            saveMosquesInfoPreferences();



        } else {
            // On failure nothing else happens here: no preference is changed, no retry is
            // scheduled, and no activity is started.
            Log.d("MosqueGetID", "HTTP GET request failed");
        }
    }




    /**
     * Runs on the main thread and reads only this task's fields, so it depends on a send that
     * parsed every key. Every write goes through apply, which updates the in-memory preferences at
     * once and writes to disk in the background, so the MainActivity started at the end already
     * sees the new values. Each write uses its own editor, so the saves do not form one atomic
     * change.
     */
    private void saveMosquesInfoPreferences() {

        // Save the masjidID to SharedPreferences
        SharedPreferences prefSearch = PreferenceManager.getDefaultSharedPreferences(context);
        // The search-mode flag is kept in the default preferences. Only while it is true is the
        // downloaded id stored as masjidID, so a download outside search mode leaves the stored id
        // as it was.
        boolean isMasjidSearchMode = prefSearch.getBoolean("MY_PREFS_SEARCH_MASJID", false);
        if (isMasjidSearchMode) {
           // masjidID lives in its own file named ID, separate from the default preferences that
           // hold most of the settings below.
           SharedPreferences.Editor editor = context.getSharedPreferences("ID", Context.MODE_PRIVATE).edit();
            editor.putString("masjidID", id);
            editor.apply();
            // The download is done: the display started below reads these settings without asking again.
            prefSearch.edit().putBoolean("MY_PREFS_SEARCH_MASJID", false).apply();
        }

        // Save the masjid and version to SharedPreferences
        SharedPreferences.Editor editor = context.getSharedPreferences("اسم المسحد و المدينة", Context.MODE_PRIVATE).edit();
        // Written unconditionally. Passing null to putString would remove the key.
        editor.putString("masjid", masjidName);
        editor.apply();

        // The file is named by the literal 3.2 and the key is version. The value comes from the
        // static field set in send, not from an instance field.
        SharedPreferences.Editor editorversion = context.getSharedPreferences("3.2", Context.MODE_PRIVATE).edit();
        editorversion.putString("version", MainActivity.version_name );
        editorversion.apply();


        // A null or empty country falls back to the text of the R.string.tunisia resource, so this
        // step always writes a non-null country. For example, a server country of "" stores the
        // resource text, and any non-empty country is stored as received.
        if(country!= null && !country.isEmpty()) {
            SharedPreferences.Editor countrysavedEditor = context.getSharedPreferences("country", Context.MODE_PRIVATE).edit();
            countrysavedEditor.putString("country", country );
            countrysavedEditor.apply();


        }else{
            SharedPreferences.Editor countrysavedEditor = context.getSharedPreferences("country", Context.MODE_PRIVATE).edit();
            countrysavedEditor.putString("country", context.getString(R.string.tunisia) );
            countrysavedEditor.apply();

        }

        // Location fields are written with no null check. A null value would remove the
        // corresponding key from its file.
        SharedPreferences.Editor governmentsavedEditor = context.getSharedPreferences("government", Context.MODE_PRIVATE).edit();
        governmentsavedEditor.putString("government", gouvernorate );
        governmentsavedEditor.apply();

        SharedPreferences.Editor delegationsavedEditor = context.getSharedPreferences("delegation", Context.MODE_PRIVATE).edit();
        delegationsavedEditor.putString("delegation", delegation );
        delegationsavedEditor.apply();

        // Each location value has its own file. Here the file is named positiondelegation with a
        // lowercase d while the key is positionDelegation, so readers must use both names exactly.
        SharedPreferences.Editor positionGovernmentsavedEditor = context.getSharedPreferences("positionGovernment", Context.MODE_PRIVATE).edit();
        positionGovernmentsavedEditor.putString("positionGovernment", positionGovernment );
        positionGovernmentsavedEditor.apply();

        SharedPreferences.Editor positionDelegationsavedEditor = context.getSharedPreferences("positiondelegation", Context.MODE_PRIVATE).edit();
        positionDelegationsavedEditor.putString("positionDelegation", positionDelegation );
        positionDelegationsavedEditor.apply();

        // Latitude and longitude stay text; nothing here parses or range-checks them before
        // storing.
        SharedPreferences.Editor latitudesavedEditor = context.getSharedPreferences("latitude", Context.MODE_PRIVATE).edit();
        latitudesavedEditor.putString("latitude", latitude );
        latitudesavedEditor.apply();

        SharedPreferences.Editor longitudesavedEditor = context.getSharedPreferences("longitude", Context.MODE_PRIVATE).edit();
        longitudesavedEditor.putString("longitude", longitude );
        longitudesavedEditor.apply();



        // The stored flag is the opposite of the server number: jumua_enabled 1 stores
        // joumou3a_pref false, and 0 or any other value stores true.
        if(jumua_enabled == 1 ) {
            SharedPreferences prefJoumuaEnabled = PreferenceManager.getDefaultSharedPreferences(context);
            prefJoumuaEnabled.edit().putBoolean("joumou3a_pref", false).apply();
        }else{
            SharedPreferences prefJoumuaEnabled = PreferenceManager.getDefaultSharedPreferences(context);
            prefJoumuaEnabled.edit().putBoolean("joumou3a_pref", true).apply();

        }

        // A null or empty joumua text stores the fixed 13:00, so the joumou3a key in
        // MyPrefsJoumou3a is always written with a non-null value.
        if(Joumou3a!= null && !Joumou3a.isEmpty()) {
            SharedPreferences.Editor JOUMA = context.getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).edit();
            JOUMA.putString("joumou3a", Joumou3a);
            JOUMA.apply();

        }else{
            SharedPreferences.Editor JOUMA = context.getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).edit();
            JOUMA.putString("joumou3a","13:00");
            JOUMA.apply();
        }
        // cancel_all and black_screen for joumou3a map 1 to true and every other value, 0
        // included, to false, in the default preferences.
        if(joumou3a_pref_cancel_all == 1 ) {
            SharedPreferences prefjoumou3a_pref_cancel_all = PreferenceManager.getDefaultSharedPreferences(context);
            prefjoumou3a_pref_cancel_all.edit().putBoolean("joumou3a_pref_cancel_all", true).apply();
        }else{
            SharedPreferences prefjoumou3a_pref_cancel_all= PreferenceManager.getDefaultSharedPreferences(context);
            prefjoumou3a_pref_cancel_all.edit().putBoolean("joumou3a_pref_cancel_all", false).apply();

        }
        if(joumou3a_black_screen == 1 ) {
            SharedPreferences prefjoumou3a_black_screen = PreferenceManager.getDefaultSharedPreferences(context);
            prefjoumou3a_black_screen.edit().putBoolean("joumou3a_black_screen", true).apply();
        }else{
            SharedPreferences prefjoumou3a_black_screen= PreferenceManager.getDefaultSharedPreferences(context);
            prefjoumou3a_black_screen.edit().putBoolean("joumou3a_black_screen", false).apply();

        }


        // The four cal blocks each set their own key true and the other three false, so the last
        // matching block wins. For example, calPrefTable "1" and calPrefCsvMeteo "1" end with
        // cal_pref_csv_meteo true and the rest false. When none equals "1", all four keys keep
        // their old values.
        if (Objects.equals(calPrefTable, "1")) {
            SharedPreferences prefCalPrefTable = PreferenceManager.getDefaultSharedPreferences(context);
            prefCalPrefTable.edit().putBoolean("cal_pref_table", true).apply();
            prefCalPrefTable.edit().putBoolean("cal_pref_app", false).apply();
            prefCalPrefTable.edit().putBoolean("cal_pref_csv_meteo", false).apply();
            prefCalPrefTable.edit().putBoolean("cal_pref_csv_AffRel", false).apply();

        }
        if (Objects.equals(calPrefApp,"1")) {
            SharedPreferences prefCalPrefApp = PreferenceManager.getDefaultSharedPreferences(context);
            prefCalPrefApp.edit().putBoolean("cal_pref_app", true).apply();
            prefCalPrefApp.edit().putBoolean("cal_pref_table", false).apply();
            prefCalPrefApp.edit().putBoolean("cal_pref_csv_meteo", false).apply();
            prefCalPrefApp.edit().putBoolean("cal_pref_csv_AffRel", false).apply();
        }
        if (Objects.equals(calPrefCsvMeteo,"1")) {
            SharedPreferences prefCalPrefMeteo = PreferenceManager.getDefaultSharedPreferences(context);
            prefCalPrefMeteo.edit().putBoolean("cal_pref_csv_meteo", true).apply();
            prefCalPrefMeteo.edit().putBoolean("cal_pref_app", false).apply();
            prefCalPrefMeteo.edit().putBoolean("cal_pref_table", false).apply();
            prefCalPrefMeteo.edit().putBoolean("cal_pref_csv_AffRel", false).apply();

        }
        if (Objects.equals(calPrefCsvAffRel,"1")) {
            SharedPreferences prefCalPrefAff = PreferenceManager.getDefaultSharedPreferences(context);
            prefCalPrefAff.edit().putBoolean("cal_pref_csv_AffRel", true).apply();
            prefCalPrefAff.edit().putBoolean("cal_pref_app", false).apply();
            prefCalPrefAff.edit().putBoolean("cal_pref_table", false).apply();
            prefCalPrefAff.edit().putBoolean("cal_pref_csv_meteo", false).apply();
        }

        // Each ikama text goes to its own file (MyPrefsSobh and so on) under a short lowercase
        // key. There is no empty check here, so an empty string from the server is stored as
        // empty.
        SharedPreferences.Editor SOBHH = context.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE).edit();
        SOBHH.putString("sobh", sobh_ikama);
        SOBHH.apply();

        SharedPreferences.Editor DHOHR = context.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).edit();
        DHOHR.putString("dhohr", dhor_ikama);
        DHOHR.apply();

        SharedPreferences.Editor ASR = context.getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE).edit();
        ASR.putString("asr", asr_ikama);
        ASR.apply();

        SharedPreferences.Editor MAGHREB = context.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE).edit();
        MAGHREB.putString("maghreb", maghreb_ikama);
        MAGHREB.apply();

        SharedPreferences.Editor ISHA = context.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).edit();
        ISHA.putString("isha", isha_ikama );
        ISHA.apply();


        // Only non-zero durations are written. For example, salatDuration_sobih 20 stores 20 under
        // salat_fajr_duration_pref, while 0 leaves that key unchanged.
        if(salatDuration_sobih != 0 ) {
            SharedPreferences salatDuration_sobihSaved_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            salatDuration_sobihSaved_Editor.edit().putInt("salat_fajr_duration_pref", salatDuration_sobih).apply();
        }
        if(salatDuration_dhohr != 0 ) {
            SharedPreferences salatDuration_dhohrSaved_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            salatDuration_dhohrSaved_Editor.edit().putInt("salat_dhohr_duration_pref", salatDuration_dhohr).apply();
        }
        if(salatDuration_asr != 0 ) {
            SharedPreferences salatDuration_asrSaved_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            salatDuration_asrSaved_Editor.edit().putInt("salat_asr_duration_pref", salatDuration_asr).apply();
        }
        if(salatDuration_maghreb != 0 ) {
            SharedPreferences salatDuration_maghrebSaved_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            salatDuration_maghrebSaved_Editor.edit().putInt("salat_maghreb_duration_pref", salatDuration_maghreb).apply();
        }
        if(salatDuration_isha != 0 ) {
            SharedPreferences salatDuration_ishaSaved_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            salatDuration_ishaSaved_Editor.edit().putInt("salat_isha_duration_pref", salatDuration_isha).apply();
        }

        // The theme int shares the Default file with the announce int written further below, so
        // both of them live in one file.
        SharedPreferences.Editor themeSaved_Editor = context.getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
        themeSaved_Editor.putInt("theme", background_id);
        themeSaved_Editor.apply();
       
        // The color file is named by the literal #B3FF0017 with key color. A server 0 stores the
        // active_layout resource color instead, so this step always writes a color.
        if(colorActive != 0) {
            SharedPreferences.Editor colorSaved_Editor = context.getSharedPreferences("#B3FF0017", Context.MODE_PRIVATE).edit();
            colorSaved_Editor.putInt("color", colorActive);
            colorSaved_Editor.apply();
        }else{
            int defaultColor = context.getResources().getColor(R.color.active_layout);
            SharedPreferences.Editor colorSaved_Editor = context.getSharedPreferences("#B3FF0017", Context.MODE_PRIVATE).edit();
            colorSaved_Editor.putInt("color", defaultColor);
            colorSaved_Editor.apply();
        }

        // Any server value other than 1 stores false, like syncDhohrOption below.
        if(syncSobihOption == 1) {
            SharedPreferences syncSobihOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            syncSobihOption_Editor.edit().putBoolean("syncSobihOption", true).apply();
        } else {
            SharedPreferences syncSobihOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            syncSobihOption_Editor.edit().putBoolean("syncSobihOption", false).apply();
        }

        // sobih_key is written only for non-empty text, so an empty server value keeps the setting
        // already stored.
        if(preferenceSobihValue!= null && !preferenceSobihValue.isEmpty()) {
            SharedPreferences sobih_key_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            sobih_key_Editor.edit().putString("sobih_key", preferenceSobihValue ).apply(); }

        if(syncDhohrOption == 1) {
         SharedPreferences syncDhohrOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
         syncDhohrOption_Editor.edit().putBoolean("syncDhohrOption", true).apply();  }
        else{  SharedPreferences syncDhohrOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            syncDhohrOption_Editor.edit().putBoolean("syncDhohrOption", false).apply(); }

        if(preferenceDhohrValue!= null && !preferenceDhohrValue.isEmpty()) {
            SharedPreferences dhohr_key_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            dhohr_key_Editor.edit().putString("dhohr_key", preferenceDhohrValue ).apply(); }

        // Same mapping as the other sync options: 1 stores true under syncDhohrAsrOption, and
        // anything else stores false.
        if(syncDhohrAsrOption == 1) {
            SharedPreferences syncDhohrAsrOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            syncDhohrAsrOption_Editor.edit().putBoolean("syncDhohrAsrOption", true).apply(); }
        else{
            SharedPreferences syncDhohrAsrOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            syncDhohrAsrOption_Editor.edit().putBoolean("syncDhohrAsrOption", false).apply();}

            // The Asr value is stored as an int, unlike sobih_key and dhohr_key. For example, "15"
            // stores 15. Text that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException here on the main thread, and nothing in this method catches
            // it, so the writes after it and the activity start do not run.
            if(preferenceAsrValue!= null && !preferenceAsrValue.isEmpty()) {
            SharedPreferences dhohr_Asr_key_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            dhohr_Asr_key_Editor.edit().putInt("dhohr_Asr_key", Integer.parseInt(preferenceAsrValue)).apply(); }

        // syncJumuaDhohrOption follows the 1-means-true rule and is written on every save.
        if(syncJumuaDhohrOption == 1) {
            SharedPreferences syncJumuaDhohrOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            syncJumuaDhohrOption_Editor.edit().putBoolean("syncJumuaDhohrOption", true).apply(); }
        else{
            SharedPreferences syncJumuaDhohrOption_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            syncJumuaDhohrOption_Editor.edit().putBoolean("syncJumuaDhohrOption", false).apply();}

        // A font choice is written only when non-empty, so an empty value keeps the font already
        // stored under list_preference_font_key.
        if(fontPref!= null && !fontPref.isEmpty()) {
            SharedPreferences list_preference_font_key_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            list_preference_font_key_Editor.edit().putString("list_preference_font_key",fontPref).apply(); }

        // The keys imsaak-pref and aid-pref use hyphens, unlike most keys here, and readers must
        // match them exactly.
        if(imsaakOptionInt == 1) {
            SharedPreferences imsaak_SaveInt_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            imsaak_SaveInt_Editor.edit().putBoolean("imsaak-pref", true).apply();  }
        else{
            SharedPreferences imsaak_SaveInt_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            imsaak_SaveInt_Editor.edit().putBoolean("imsaak-pref", false).apply();
        }

        if(aidOptionInt == 1) {
            SharedPreferences aid_Save_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            aid_Save_Editor.edit().putBoolean("aid-pref", true).apply();  }
        else{
            SharedPreferences aid_Save_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            aid_Save_Editor.edit().putBoolean("aid-pref", false).apply();
        }

        // The time text is stored as received under salatAid_key, without a format check, whenever
        // it is non-empty.
        if(aidTime!= null && !aidTime.isEmpty()) {
            SharedPreferences salatAid_keySave_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            salatAid_keySave_Editor.edit().putString("salatAid_key",aidTime).apply(); }

        // announce_pref is written as true for 1 and false otherwise, on every save.
        if(announce_prefInt == 1) {
            SharedPreferences announce_pref = PreferenceManager.getDefaultSharedPreferences(context);
            announce_pref.edit().putBoolean("announce_pref", true).apply(); }
        else{
            SharedPreferences announce_pref = PreferenceManager.getDefaultSharedPreferences(context);
            announce_pref.edit().putBoolean("announce_pref", false).apply(); }

        // The JSON key txt_Announce_pref is stored under a different name, text_Announce_pref.
        // Empty text leaves the stored text unchanged.
        if(txt_Announce_pref!= null && !txt_Announce_pref.isEmpty()) {
            SharedPreferences text_Announce_pref_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            text_Announce_pref_Editor.edit().putString("text_Announce_pref", txt_Announce_pref).apply(); }
        // The list announcement uses the same pair pattern: a flag that is always written and a
        // text that is written only when non-empty.
        if(announce_pref_listInt == 1) {
            SharedPreferences announce_pref_list = PreferenceManager.getDefaultSharedPreferences(context);
            announce_pref_list.edit().putBoolean("announce_pref_list", true).apply(); }
        else{
            SharedPreferences announce_pref_list = PreferenceManager.getDefaultSharedPreferences(context);
            announce_pref_list.edit().putBoolean("announce_pref_list", false).apply(); }

        if(txt_Announce_pref_list!= null && !txt_Announce_pref_list.isEmpty()) {
            SharedPreferences txt_Announce_pref_list_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            txt_Announce_pref_list_Editor.edit().putString("txt_Announce_pref_list", txt_Announce_pref_list).apply(); }

        // Day and event announcement: the flag is always written, and the event and day texts are
        // each written only when non-empty.
        if(enable_Announce_day_prefInt == 1) {
            SharedPreferences enable_Announce_day_pref = PreferenceManager.getDefaultSharedPreferences(context);
            enable_Announce_day_pref.edit().putBoolean("enable_Announce_day_pref", true).apply(); }
        else{
            SharedPreferences enable_Announce_day_pref = PreferenceManager.getDefaultSharedPreferences(context);
            enable_Announce_day_pref.edit().putBoolean("enable_Announce_day_pref", false).apply(); }

        if(event_Announce_pref!= null && !event_Announce_pref.isEmpty()) {
            SharedPreferences event_Announce_pref_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            event_Announce_pref_Editor.edit().putString("event_Announce_pref", event_Announce_pref).apply(); }

        if(day_Announce_pref!= null && !day_Announce_pref.isEmpty()) {
            SharedPreferences day_Announce_pref_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            day_Announce_pref_Editor.edit().putString("day_Announce_pref", day_Announce_pref).apply(); }

        // Time announcement: the flag is always written, and the two time texts are stored as
        // received, with no format check, only when non-empty.
        if(enable_Announce_time_prefInt == 1) {
            SharedPreferences enable_Announce_time_pref = PreferenceManager.getDefaultSharedPreferences(context);
            enable_Announce_time_pref.edit().putBoolean("enable_Announce_time_pref", true).apply(); }
        else{
            SharedPreferences enable_Announce_time_pref = PreferenceManager.getDefaultSharedPreferences(context);
            enable_Announce_time_pref.edit().putBoolean("enable_Announce_time_pref", false).apply(); }

        if(time_Announce_pref!= null && !time_Announce_pref.isEmpty()) {
            SharedPreferences time_Announce_pref_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            time_Announce_pref_Editor.edit().putString("time_Announce_pref", time_Announce_pref).apply(); }

        if(timeOne_Announce_pref!= null && !timeOne_Announce_pref.isEmpty()) {
            SharedPreferences timeOne_Announce_pref_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            timeOne_Announce_pref_Editor.edit().putString("timeOne_Announce_pref", timeOne_Announce_pref).apply(); }

        // Zakat announcement: the flag maps 1 to true, and its text keeps the old stored value
        // when the server sends empty text.
        if(enable_Announce_zakat_prefInt == 1) {
            SharedPreferences enable_Announce_zakat_pref = PreferenceManager.getDefaultSharedPreferences(context);
            enable_Announce_zakat_pref.edit().putBoolean("enable_Announce_zakat_pref", true).apply(); }
        else{
            SharedPreferences enable_Announce_zakat_pref = PreferenceManager.getDefaultSharedPreferences(context);
            enable_Announce_zakat_pref.edit().putBoolean("enable_Announce_zakat_pref", false).apply(); }

        if(text_Announce_pref_zakat!= null && !text_Announce_pref_zakat.isEmpty()) {
            SharedPreferences text_Announce_pref_zakat_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            text_Announce_pref_zakat_Editor.edit().putString("text_Announce_pref_zakat", text_Announce_pref_zakat).apply(); }

        // A clickedAnnounce of 0 skips the write, so the announce int in the Default file keeps
        // its previous value.
        if(clickedAnnounce != 0) {
            SharedPreferences.Editor clickedAnnounce_Editor = context.getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
            clickedAnnounce_Editor.putInt("announce", clickedAnnounce);
            clickedAnnounce_Editor.apply();  }

        // list_preference_key gets "1" or "2". For example, time12 0 and time24 1 store "2", both
        // 1 store "2" because that write comes second, and both 0 write nothing.
        if(time12 ==1 ) {
            SharedPreferences time12_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            time12_Editor.edit().putString("list_preference_key", "1").apply(); }

        if(time24 == 1 ) {
            SharedPreferences time24_Editor = PreferenceManager.getDefaultSharedPreferences(context);
            time24_Editor.edit().putString("list_preference_key", "2").apply(); }

        // Athkar flags are stored under hyphenated keys such as athkar-pref, each true only for a
        // server 1.
        if(athkarOptionInt == 1) {SharedPreferences athkar_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
                                  athkar_pref_Editor.edit().putBoolean("athkar-pref", true).apply(); }
        else { SharedPreferences athkar_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            athkar_pref_Editor.edit().putBoolean("athkar-pref", false).apply();  }

        if(athkarAthanOptionInt == 1) {SharedPreferences athkar_athan_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
        athkar_athan_pref_Editor.edit().putBoolean("athkar-athan-pref", true).apply(); }
        else{ SharedPreferences athkar_athan_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            athkar_athan_pref_Editor.edit().putBoolean("athkar-athan-pref", false).apply();}

        if(athkarAfterSalatOptionInt == 1) {SharedPreferences athkar_after_salat_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            athkar_after_salat_pref_Editor.edit().putBoolean("athkar-after-salat-pref", true).apply(); }
        else { SharedPreferences athkar_after_salat_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            athkar_after_salat_pref_Editor.edit().putBoolean("athkar-after-salat-pref", false).apply(); }

        // A server 0 stores 15 instead, and any other value is stored unchanged. For example, 0
        // gives 15 and 20 gives 20.
        if(athkarAfterSalatDuration == 0) { SharedPreferences athkarAfterSalatDurationEditor= PreferenceManager.getDefaultSharedPreferences(context);
        athkarAfterSalatDurationEditor.edit().putInt("athkarAfterSalatDuration", 15).apply(); }
        else { SharedPreferences athkarAfterSalatDurationEditor= PreferenceManager.getDefaultSharedPreferences(context);
            athkarAfterSalatDurationEditor.edit().putInt("athkarAfterSalatDuration", athkarAfterSalatDuration).apply();
        }

        // A server 0 stores 10 instead. For example, 0 gives 10 and 5 gives 5.
        if(timeBetweenAthkarAfterSalat == 0) { SharedPreferences timeBetweenAthkarAfterSalatEditor= PreferenceManager.getDefaultSharedPreferences(context);
        timeBetweenAthkarAfterSalatEditor.edit().putInt("timeBetweenAthkarAfterSalat", 10).apply(); }
        else {  SharedPreferences timeBetweenAthkarAfterSalatEditor= PreferenceManager.getDefaultSharedPreferences(context);
            timeBetweenAthkarAfterSalatEditor.edit().putInt("timeBetweenAthkarAfterSalat", timeBetweenAthkarAfterSalat).apply();
        }

        // The next-prayer and prayers athkar flags keep their JSON names as preference keys and
        // are written on every save.
        if(enable_TimeNextPrayerAthkar_pref == 1) { SharedPreferences enable_TimeNextPrayerAthkar_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
        enable_TimeNextPrayerAthkar_prefEditor.edit().putBoolean("enable_TimeNextPrayerAthkar_pref", true).apply(); }
        else { SharedPreferences enable_TimeNextPrayerAthkar_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
            enable_TimeNextPrayerAthkar_prefEditor.edit().putBoolean("enable_TimeNextPrayerAthkar_pref", false).apply(); }

            if(enable_PrayersAthkar_pref == 1) { SharedPreferences enable_PrayersAthkar_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
            enable_PrayersAthkar_prefEditor.edit().putBoolean("enable_PrayersAthkar_pref", true).apply();}
            else { SharedPreferences enable_PrayersAthkar_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
                enable_PrayersAthkar_prefEditor.edit().putBoolean("enable_PrayersAthkar_pref", false).apply();}

            if(enable_TimeNextPrayerMinutes_pref == 1) { SharedPreferences enable_TimeNextPrayerMinutes_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
                enable_TimeNextPrayerMinutes_prefEditor.edit().putBoolean("enable_TimeNextPrayerMinutes_pref", true).apply();}
                else { SharedPreferences enable_TimeNextPrayerMinutes_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
                enable_TimeNextPrayerMinutes_prefEditor.edit().putBoolean("enable_TimeNextPrayerMinutes_pref", false).apply(); }

            // The announce and Bigathkar flags follow the same 1-means-true rule; the gap value
            // after them is stored raw.
            if(athkar_out_salat_pref_announce == 1) { SharedPreferences athkar_out_salat_pref_announceEditor= PreferenceManager.getDefaultSharedPreferences(context);
                athkar_out_salat_pref_announceEditor.edit().putBoolean("athkar_out_salat_pref_announce", true).apply(); }
                else { SharedPreferences athkar_out_salat_pref_announceEditor= PreferenceManager.getDefaultSharedPreferences(context);
                athkar_out_salat_pref_announceEditor.edit().putBoolean("athkar_out_salat_pref_announce", false).apply(); }

                if(Bigathkar_between_salates_pref == 1) { SharedPreferences Bigathkar_between_salates_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
                Bigathkar_between_salates_prefEditor.edit().putBoolean("Bigathkar_between_salates_pref", true).apply(); }
                else { SharedPreferences Bigathkar_between_salates_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
                Bigathkar_between_salates_prefEditor.edit().putBoolean("Bigathkar_between_salates_pref", false).apply(); }

                    // Stored with no zero check. A 0 from the server overwrites the stored value.
                    SharedPreferences BigtimeBetweenAthkar_prefEditor= PreferenceManager.getDefaultSharedPreferences(context);
                    BigtimeBetweenAthkar_prefEditor.edit().putInt("BigtimeBetweenAthkar", BigtimeBetweenAthkar).apply();


          // sounds etc

        if(ikama_tite_sound == 1) { SharedPreferences ikama_tite_soundEditor= PreferenceManager.getDefaultSharedPreferences(context);
        ikama_tite_soundEditor.edit().putBoolean("ikama_tite_sound", true).apply(); }
        else { SharedPreferences ikama_tite_soundEditor= PreferenceManager.getDefaultSharedPreferences(context);
            ikama_tite_soundEditor.edit().putBoolean("ikama_tite_sound", false).apply(); }

        // Sound and black-screen flags use their JSON names as keys and are always written, so a 0
        // from the server turns each one off.
        if(ikama_black_screen == 1) { SharedPreferences ikama_black_screenEditor= PreferenceManager.getDefaultSharedPreferences(context);
        ikama_black_screenEditor.edit().putBoolean("ikama_black_screen", true).apply(); }
        else { SharedPreferences ikama_black_screenEditor= PreferenceManager.getDefaultSharedPreferences(context);
            ikama_black_screenEditor.edit().putBoolean("ikama_black_screen", false).apply(); }

        if(athan_tite_sound == 1) { SharedPreferences athan_tite_soundEditor= PreferenceManager.getDefaultSharedPreferences(context);
        athan_tite_soundEditor.edit().putBoolean("athan_tite_sound", true).apply(); }
        else { SharedPreferences athan_tite_soundEditor= PreferenceManager.getDefaultSharedPreferences(context);
            athan_tite_soundEditor.edit().putBoolean("athan_tite_sound", false).apply(); }

        if(athan_sound == 1) { SharedPreferences athan_soundEditor= PreferenceManager.getDefaultSharedPreferences(context);
        athan_soundEditor.edit().putBoolean("athan_sound", true).apply(); }
        else { SharedPreferences athan_soundEditor= PreferenceManager.getDefaultSharedPreferences(context);
            athan_soundEditor.edit().putBoolean("athan_sound", false).apply(); }

        // For example, athanDuration 0 or 3 stores 180, and 240 stores 240. No other value is
        // replaced, so negative values are stored as received.
        if(athanDuration == 0 || athanDuration ==3 ) { SharedPreferences athanDurationEditor= PreferenceManager.getDefaultSharedPreferences(context);
            athanDurationEditor.edit().putInt("athanDuration", 180).apply(); }
            else { SharedPreferences athanDurationEditor= PreferenceManager.getDefaultSharedPreferences(context);
            athanDurationEditor.edit().putInt("athanDuration", athanDuration).apply(); }

            // IkamaFull and IkamaFullMinutes are stored as booleans under IkamaFull-pref and
            // IkamaFull-minutes-pref.
            if(IkamaFull == 1) { SharedPreferences IkamaFull_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            IkamaFull_Editor.edit().putBoolean("IkamaFull-pref", true).apply(); }
                else { SharedPreferences IkamaFull_Editor= PreferenceManager.getDefaultSharedPreferences(context);
                IkamaFull_Editor.edit().putBoolean("IkamaFull-pref", false).apply(); }

                if(IkamaFullMinutes == 1) { SharedPreferences IkamaFullMinutes_Editor= PreferenceManager.getDefaultSharedPreferences(context);
                IkamaFullMinutes_Editor.edit().putBoolean("IkamaFull-minutes-pref", true).apply(); }
                else { SharedPreferences IkamaFullMinutes_Editor= PreferenceManager.getDefaultSharedPreferences(context);
                    IkamaFullMinutes_Editor.edit().putBoolean("IkamaFull-minutes-pref", false).apply(); }



        // morning_evening_pref, online_pref and weather_pref are written on every save, each true
        // only for a server 1.
        if(morning_evening_pref == 1) { SharedPreferences morning_evening_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            morning_evening_pref_Editor.edit().putBoolean("morning_evening_pref", true).apply(); }
        else { SharedPreferences morning_evening_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            morning_evening_pref_Editor.edit().putBoolean("morning_evening_pref", false).apply(); }
        if(online_prefInt == 1) { SharedPreferences online_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            online_pref_Editor.edit().putBoolean("online_pref", true).apply(); }
        else { SharedPreferences online_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            online_pref_Editor.edit().putBoolean("online_pref", false).apply(); }
        if(weatherInt == 1) { SharedPreferences weather_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            weather_pref_Editor.edit().putBoolean("weather_pref", true).apply(); }
        else { SharedPreferences weather_pref_Editor= PreferenceManager.getDefaultSharedPreferences(context);
            weather_pref_Editor.edit().putBoolean("weather_pref", false).apply(); }

        // Save the first time install Flag of the app
        SharedPreferences.Editor editorFirstInstall = context.getSharedPreferences("first_install", Context.MODE_PRIVATE).edit();
        // Set to true on every successful save, not only the first, in its own file named
        // first_install.
        editorFirstInstall.putBoolean("My_PREFS_FIRST_TIME_INSTALL", true);
        editorFirstInstall.apply();

        // Start the main activity
        Intent mosqueActivityintent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the display that asked (and the activities above it) and
        // starts a new one, which reads the preferences written above in onCreate.
        mosqueActivityintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started from the stored Context with only FLAG_ACTIVITY_CLEAR_TOP set. This is the last
        // step, so it runs only when every write above has completed without an exception.
        context.startActivity(mosqueActivityintent);

    }
}
