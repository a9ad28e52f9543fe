/*
 * Loads the user's selected location and derives names, a time zone and a locale from it, keeping
 * the results in public fields of a process-wide singleton. loadSettings reads the selected ids
 * and country code from the app_prefs preferences. It looks up names both in the saved language
 * and with an empty language argument, using separate SalatyDBManager instances that are closed
 * after use. It then reads the city's time zone and the country's first listed language. These
 * fields are set only by loadSettings, so they stay null or zero until it has run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.talralix.salaty.data.SalatyDBManager;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleSettings {
        public static LocaleSettings instance;
        public final Context appContext;

        public String cityName, delegationName, governorateName, countryName;
        public String cityNameFallback, delegationNameFallback, governorateNameFallback, countryNameFallback;
        public int selectedCityId, selectedDelegationId, selectedGovernorateId;
        public String selectedCountryCode;
        public final SharedPreferences prefs;
        public String cityDisplayName, delegationDisplayName, governorateDisplayName, countryDisplayName;
    public TimeZone timeZone;
    public Locale locale;

        // Lazily created singleton
        public static synchronized LocaleSettings getInstance(Context context) {
            // Synchronizing on the class means concurrent first calls create only one instance.
            // Once it exists, later context arguments are ignored.
            if (instance == null) {
                instance = new LocaleSettings(context);
            }
            return instance;
        }

        // Holds the application context so the caller's context is not leaked
        public LocaleSettings(Context context) {
            this.appContext = context.getApplicationContext();
            this.prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

        }

        public void loadSettings() {
            // A value of -1 means no saved id and an empty string means no saved country; these
            // defaults are passed straight into the lookups below.
            this.selectedCityId = prefs.getInt("selected_cityId", -1);
            this.selectedDelegationId = prefs.getInt("selected_delegationId", -1);
            this.selectedGovernorateId = prefs.getInt("selected_governorateId", -1);
            this.selectedCountryCode = prefs.getString("selected_countryCode", "");

            // Names in the selected language
            String lang = AppUtils.getSavedLanguage(appContext);
            SalatyDBManager cityDb = new SalatyDBManager(appContext);
            this.cityDisplayName = cityDb.getCityNameById(selectedCityId, lang);
            this.delegationDisplayName = cityDb.queryColumn("delegation", "name", "", selectedDelegationId, lang);
            this.governorateDisplayName = cityDb.queryColumn("government", "name", "", selectedGovernorateId, lang);
            this.countryDisplayName = cityDb.getCountryName(selectedCountryCode, lang);
            // Missing names cascade: an empty governorate takes the city name, and then an empty
            // delegation takes the possibly replaced governorate name. So when only the city name
            // is found, all three show it.
            if (governorateDisplayName == null || governorateDisplayName.isEmpty()) {
                governorateDisplayName = cityDisplayName;
            }
            if (delegationDisplayName == null || delegationDisplayName.isEmpty()) {
                delegationDisplayName = governorateDisplayName;
            }
            cityDb.closeDatabase();
            SalatyDBManager cityDbLocal = new SalatyDBManager(appContext);
            this.cityName = cityDbLocal.getCityNameById(selectedCityId, "");
            this.delegationName = cityDbLocal.queryColumn("delegation", "name", "", selectedDelegationId, "");
            this.governorateName = cityDbLocal.queryColumn("government", "name", "", selectedGovernorateId, "");
            this.countryName = cityDbLocal.getCountryName(selectedCountryCode, "");
            cityDbLocal.closeDatabase();
            SalatyDBManager cityDbFallback = new SalatyDBManager(appContext);
            this.cityNameFallback = cityDbFallback.getCityNameById(selectedCityId, "");
            this.delegationNameFallback = cityDbFallback.queryColumn("delegation", "name", "", selectedDelegationId, "");
            this.governorateNameFallback = cityDbFallback.queryColumn("government", "name", "", selectedGovernorateId, "");
            this.countryNameFallback = cityDbFallback.getCountryName(selectedCountryCode, "");
            cityDbFallback.closeDatabase();
            // Latitude and longitude of the selected city
            SalatyDBManager cityDbCoords = new SalatyDBManager(appContext);
            // Try-with-resources closes the cursor. Any exception while reading it is swallowed,
            // and the finally block still closes the database.
            try (Cursor cursor = cityDbCoords.getCityById(selectedCityId)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
                        double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
                    }
                }
            } catch (Exception ignored) {
            } finally {
                cityDbCoords.closeDatabase();
            }
            SalatyDBManager timeZone = new SalatyDBManager(appContext);
            timeZone.createIndexes();
            String dbTimeZone = timeZone.queryString(
                    "SELECT timezone FROM cities WHERE city_id = ? LIMIT 1",
                    new String[]{String.valueOf(selectedCityId)}
            );
            // A stored zone id is used when present; otherwise the device default zone is used.
            // TimeZone.getTimeZone yields GMT for an id it does not recognize.
            if (dbTimeZone != null && !dbTimeZone.isEmpty()) {
                TimeZone cityTimeZone = TimeZone.getTimeZone(dbTimeZone);
                this.timeZone = cityTimeZone;
            } else {
                this.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().getID());
            }

            // Default locale taken from the first language of the selected country
            Locale dbLocale = Locale.ENGLISH;
            String dbLanguageTag = null;
            if (selectedCountryCode != null && !selectedCountryCode.isEmpty()) {
                // The same handle opened for the time zone is reused here and is closed only after
                // the locale has been chosen.
                timeZone.createIndexes();
                String languages = timeZone.queryString(
                        "SELECT country_languages FROM countries WHERE country_code = ? LIMIT 1",
                        new String[]{selectedCountryCode}
                );

                if (languages != null && !languages.isEmpty()) {
                    // Only the first comma-separated entry is used, trimmed; for example, "ar-TN,
                    // fr" gives the tag ar-TN.
                    String[] langArray = languages.split(",");
                    dbLanguageTag = langArray[0].trim();
                    dbLocale = Locale.forLanguageTag(dbLanguageTag);
                }
            }
            String lang1 = AppUtils.getSavedLanguage(appContext);
            if (!lang1.isEmpty()) {
                // A saved tag with a hyphen, such as pt-BR, is used as is. A bare language is
                // combined with the database locale's country, so "fr" with ar-TN gives fr-TN.
                // With the English default, which has no country, it gives plain fr.
                if (lang1.contains("-")) {
                    this.locale = Locale.forLanguageTag(lang1);
                } else {
                    this.locale = "".equals(lang1)
                            ? dbLocale
                            : new Locale(lang1, dbLocale.getCountry());
                }
            } else {
                this.locale = dbLocale; // no saved language
            }

            // Any path that ends in an empty language, such as a tag forLanguageTag cannot parse,
            // falls back to English.
            if (this.locale.getLanguage().isEmpty()) {
                this.locale = Locale.ENGLISH;
            }

            Log.d("LocaleCheck", "userLang=" + lang1 +
                    " | dbLocale=" + (dbLanguageTag != null ? dbLanguageTag : "none") +
                    " | finalLocale=" + this.locale.toLanguageTag());
            timeZone.closeDatabase();
            Log.d("LocaleCheck", "userLang=" + AppUtils.getSavedLanguage(appContext) +
                    " | finalLocale=" + (this.locale != null ? this.locale.toLanguageTag() : "null"));

        }
    }
