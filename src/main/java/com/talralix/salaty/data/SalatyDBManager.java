/*
 * Wraps the bundled SQLite city database: it installs the file on first use, opens it lazily and
 * answers lookups of cities, countries, calculation methods and localized names. Nearly every
 * query method first calls createIndexes, which reopens the connection in third whenever it is
 * null or closed, so closeDatabase (also run at the end of getCalcMethod) only ends the current
 * session. findNearbyCities reads third without opening it, so an earlier call must have left it
 * open. Name lookups resolve a country name to a country_code through getCountryCode, then match
 * city or governorate names in the Arabic, English or French columns.
 */
package com.talralix.salaty.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CityDatabaseHelper;

/**
 * The city database of the app (SalatyDB.db); CityInfo is what a city selection holds. first
 * holds the application Context, second the CityDatabaseHelper and third the open SQLiteDatabase
 * (null while closed).
 */
public class SalatyDBManager {
    public Object first;
    public Object second;
    public Object third;

    /**
     * AppUtils.installDatabase runs only when the database file does not exist yet. If it fails,
     * the error is logged and `throw null` ends construction with a NullPointerException, so no
     * instance is created after a failed install.
     */
    public SalatyDBManager(Context context) {
        SQLiteAssetHelper helper = new CityDatabaseHelper(context);
        try {
            File databasePath = context.getDatabasePath("SalatyDB.db");
            if (!databasePath.exists()) {
                AppUtils.installDatabase(context, databasePath);
            }
        } catch (Exception e) {
            Log.e("SalatyDBManager", "Database install failed", e);
            throw null;
        }
        // Lets the asset helper replace the database copy on a version change instead of running
        // upgrade scripts.
        helper.setForcedUpgrade();
        this.second = helper;
        // The application Context is kept so the manager does not hold on to an Activity.
        this.first = context.getApplicationContext();
    }

    /**
     * Maps a language to the column suffix used in the tables: "ar" keeps the base name, "fr" adds
     * "_fr", and every other language, including "en", "id", "tr" or "ur", falls back to "_en".
     * For example, ("country_name", "FR") gives "country_name_fr". The case values are the String
     * hash codes of those codes; the equals checks guard against hash collisions.
     */
    public static String localizeColumnName(String baseName, String lang) {
        lang = lang.toLowerCase();
        switch (lang.hashCode()) {
            case 3121:  // "ar"
                if (lang.equals("ar")) return baseName;
                break;
            case 3276:  // "fr"
                if (lang.equals("fr")) return baseName + "_fr";
                break;
            case 3241:  // "en"
            case 3355:  // "id"
                return baseName + "_en";
        }
        return baseName + "_en";
    }

    /**
     * Opens the connection and runs the index statements only when there is no open connection, so
     * repeated calls on an open database do nothing. IF NOT EXISTS makes a reopen harmless. A
     * failed index creation is only logged and leaves the database open for the query that
     * follows.
     */
    public void createIndexes() {
        if (this.third == null || !((SQLiteDatabase) this.third).isOpen()) {
            this.third = ((CityDatabaseHelper) this.second).getWritableDatabase();
            try {
                ((SQLiteDatabase) this.third).execSQL("CREATE INDEX IF NOT EXISTS idx_city_name ON cities(city_name)");
                ((SQLiteDatabase) this.third).execSQL("CREATE INDEX IF NOT EXISTS idx_city_name_en ON cities(city_name_en)");
                ((SQLiteDatabase) this.third).execSQL("CREATE INDEX IF NOT EXISTS idx_city_name_fr ON cities(city_name_fr)");
            }
            catch (Exception ex) {
                Log.e("SalatyDBManager", "Index creation failed", ex);
            }
        }
    }

    /**
     * Uses a grid box of buckets (coordinate × 10, truncated toward zero, as switchToRealCities
     * fills them) to narrow the rows, then orders them by squared degree distance and returns the
     * single closest one. Example: lat 36.81, lon 10.18, radius 0.5 gives n=368, n2=101, ceil=5,
     * so lat_bucket 363..373 and lon_bucket 96..106. The cursor is empty when no city lies in the
     * box, and the caller must close it.
     */
    public Cursor findNearbyCities(double latitude, double longitude, double radius) {
        final int n = (int)(latitude * 10.0);
        final int n2 = (int)(longitude * 10.0);
        final int ceil = (int)Math.ceil(radius * 10.0);
        final SQLiteDatabase database = (SQLiteDatabase)this.third;
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT c.*, ((c.latitude - ?) * (c.latitude - ?) + (c.longitude - ?) * (c.longitude - ?)) AS dist FROM cities c ");
        sb.append("WHERE c.lat_bucket BETWEEN ? AND ? ");
        sb.append("AND c.lon_bucket BETWEEN ? AND ? ");
        sb.append("ORDER BY dist ASC LIMIT 1");
        return database.rawQuery(sb.toString(), new String[] { String.valueOf(latitude), String.valueOf(latitude), String.valueOf(longitude), String.valueOf(longitude), String.valueOf(n - ceil), String.valueOf(n + ceil), String.valueOf(n2 - ceil), String.valueOf(n2 + ceil) });
    }

    /**
     * The helper is closed as well; the next createIndexes reopens the database through it.
     */
    public void closeDatabase() {
        if (this.third != null && ((SQLiteDatabase) this.third).isOpen()) {
            ((SQLiteDatabase) this.third).close();
            this.third = null;
        }
        ((CityDatabaseHelper) this.second).close();
    }

    /**
     * Returns the open cursor of at most one row; the caller reads and closes it.
     */
    public Cursor getCityById(int n) {
        this.createIndexes();
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) this.third;
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT city_id, delegation_id, government_id, country_code, latitude, longitude, timezone ");
        sb.append("FROM cities WHERE city_id = ? LIMIT 1");
        return sqLiteDatabase.rawQuery(sb.toString(), new String[] { String.valueOf(n) });
    }

    /**
     * LIKE without wildcards matches the whole trimmed name and ignores ASCII case; a name
     * containing % or _ would act as a pattern. When the country is not found, names containing
     * "Emirates" or the escaped string still resolve to "AE"; otherwise the result is null.
     */
    public CityInfo findCityByName(String string, final String s) {
        this.createIndexes();
        this.createIndexes();
        String countryCode = this.getCountryCode(s);
        Cursor cursor = null;
        if (countryCode == null) {
            Log.w("SalatyDBManager", "Country code not found for country: " + s);
            if (s.contains("Emirates") || s.contains("\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062a")) {
                countryCode = "AE";
            }
        }
        if (countryCode != null) {
            final String trimmed = string.trim();
            cursor = ((SQLiteDatabase) this.third).rawQuery("SELECT city_id, delegation_id, government_id, country_code FROM cities WHERE (TRIM(city_name) LIKE ? OR TRIM(city_name_en) LIKE ? OR TRIM(city_name_fr) LIKE ?) AND country_code = ? LIMIT 1", new String[] { trimmed, trimmed, trimmed, countryCode });
        }
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                final CityInfo salatyDBManager$CityInfo = new CityInfo();
                salatyDBManager$CityInfo.cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
                // The ID columns are read by name and may be missing or NULL, so both become null
                // Integers in those cases.
                final int columnIndex = cursor.getColumnIndex("delegation_id");
                Integer n;
                if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                    n = cursor.getInt(columnIndex);
                }
                else {
                    n = null;
                }
                final int columnIndex2 = cursor.getColumnIndex("government_id");
                Integer n2 = null;
                if (columnIndex2 >= 0) {
                    if (!cursor.isNull(columnIndex2)) {
                        n2 = cursor.getInt(columnIndex2);
                    }
                }
                salatyDBManager$CityInfo.delegationId = n;
                salatyDBManager$CityInfo.governmentId = n2;
                salatyDBManager$CityInfo.countryCode = cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
                Log.d("SalatyDBManager", "CityInfo resolved: cityId=" + salatyDBManager$CityInfo.cityId + ", delegationId=" + salatyDBManager$CityInfo.delegationId + ", governmentId=" + salatyDBManager$CityInfo.governmentId + ", country=" + salatyDBManager$CityInfo.countryCode);
                return salatyDBManager$CityInfo;
            }
        }
        finally {
            // The cursor is closed on every path, including the return inside the try.
            cursor.close();
        }
        return null;
    }

    /**
     * Example: (12, "fr") runs SELECT city_name_fr FROM cities WHERE city_id = ? with "12", and
     * returns "" when no such city exists.
     */
    public String getCityNameById(int n, String queryColumn) {
        queryColumn = this.queryColumn("cities", "city_name", "city_id", n, queryColumn);
        return queryColumn;
    }

    /**
     * Falls back to "mwl" when there is no row or the query throws. A row whose calc_method is
     * NULL yields null. Found values come back trimmed and lower-cased.
     */
    public String getCalcMethod(String string) {
        createIndexes();
        final SQLiteDatabase db = (SQLiteDatabase) this.third;
        String value = "mwl";
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(
                    "SELECT calc_method FROM countries WHERE country_code = ? LIMIT 1",
                    new String[] { string }
            );
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("calc_method"));
                if (value != null) {
                    value = value.trim().toLowerCase();
                }
            }
        }
        catch (Exception e) {
            Log.e("SalatyDBManager", "Error fetching calc_method for country " + string, e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            // The connection is closed after every call, so later queries reopen it through
            // createIndexes.
            closeDatabase();
        }

        Log.d("SalatyDBManager", "\u2705 Final resolved calc_method = " + value);
        return value;
    }

    /**
     * The trimmed name is compared against all three language columns; the first matching row
     * wins, and null means no match. The cursor is closed on both paths.
     */
    public String getCountryCode(final String s) {
        this.createIndexes();
        final Cursor rawQuery = ((SQLiteDatabase) this.third).rawQuery("SELECT country_code FROM countries WHERE TRIM(country_name) LIKE ? OR TRIM(country_name_fr) LIKE ? OR TRIM(country_name_en) LIKE ? LIMIT 1", new String[] { s.trim(), s.trim(), s.trim() });
        if (rawQuery.moveToFirst()) {
            final String string = rawQuery.getString(0);
            rawQuery.close();
            return string;
        }
        rawQuery.close();
        return null;
    }

    /**
     * The first argument is the country code and the second the language that selects the name
     * column; "" is returned when there is no row.
     */
    public String getCountryName(final String s, final String s2) {
        final String localizeColumnName = localizeColumnName("country_name", s2);
        return this.queryString("SELECT " + localizeColumnName + " FROM countries WHERE country_code = ?", new String[] { s });
    }

    /**
     * Gives the first column of the first row, "" when the query has no row or throws, and null
     * when that value is NULL in the database. The try-with-resources closes the cursor.
     */
    public String queryString(final String s, final String[] array) {
        this.createIndexes();
        String result = "";
        try {
            try (Cursor rawQuery = ((SQLiteDatabase) this.third).rawQuery(s, array)) {
                if (rawQuery.moveToFirst()) {
                    result = rawQuery.getString(0);
                }
            }
            return result;
        }
        catch (Exception ex) {
            Log.e("SalatyDBManager", "Error executing query: ".concat(s), ex);
            return result;
        }
    }

    /**
     * Table and column names are concatenated into the SQL and only the key value is bound, so the
     * first three arguments must be real identifiers.
     */
    public String queryColumn(final String str, final String str2, final String str3, final Integer n, final String s) {
        final String localizeColumnName = localizeColumnName(str2, s);
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append(localizeColumnName);
        sb.append(" FROM ");
        sb.append(str);
        sb.append(" WHERE ");
        sb.append(str3);
        sb.append(" = ?");
        return this.queryString(sb.toString(), new String[] { String.valueOf(n) });
    }

    /** The open database (opened on demand), so callers can run several setup steps in one transaction. */
    public SQLiteDatabase getWritableDatabase() {
        this.createIndexes();
        return (SQLiteDatabase) this.third;
    }

    /**
     * Readies the city table for the nearby-city lookup: every city still without buckets gets
     * the ones findNearbyCities expects (coordinate times 10, truncated toward zero).
     */
    public void switchToRealCities() {
        this.createIndexes();
        ((SQLiteDatabase) this.third).execSQL("UPDATE cities SET lat_bucket = CAST(latitude * 10 AS INTEGER), lon_bucket = CAST(longitude * 10 AS INTEGER) WHERE lat_bucket IS NULL OR lon_bucket IS NULL");
    }

    /** Creates the per-city, per-day prayer-time table when it is missing. */
    public void initializePrayerTimesTables() {
        this.createIndexes();
        ((SQLiteDatabase) this.third).execSQL("CREATE TABLE IF NOT EXISTS prayer_times (city_id INTEGER NOT NULL, date TEXT NOT NULL, fajr TEXT, sunrise TEXT, dhuhr TEXT, asr TEXT, maghrib TEXT, isha TEXT, PRIMARY KEY (city_id, date))");
    }

    /** Creates the key/value table that records when cached data was last written, when it is missing. */
    public void setupCacheMetadataTable() {
        this.createIndexes();
        ((SQLiteDatabase) this.third).execSQL("CREATE TABLE IF NOT EXISTS cache_metadata (key TEXT PRIMARY KEY, value TEXT, updated_at INTEGER)");
    }

    /**
     * The city whose name in one of the given languages is delegation, in the country whose name in
     * that same language is country (names as a detected location gives them). Null when none.
     */
    public CityInfo getCityInfoByAnyLanguageNames(String country, String delegation, List<String> languages) {
        this.createIndexes();
        // Languages are tried in list order and the first match is returned; an empty list gives
        // null. Country and city names must match in the same language.
        for (String lang : languages) {
            String sql = "SELECT c.city_id, c.delegation_id, c.government_id, c.country_code FROM cities c JOIN countries co ON c.country_code = co.country_code WHERE TRIM(co." + localizeColumnName("country_name", lang) + ") LIKE ? AND TRIM(c." + localizeColumnName("city_name", lang) + ") LIKE ? LIMIT 1";
            CityInfo info = readCityInfo(((SQLiteDatabase) this.third).rawQuery(sql, new String[] { country.trim(), delegation.trim() }));
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    /**
     * The city picked by hand: the delegation (or, with no delegation level, the governorate) is
     * matched against the city names in all three languages, then against the governorate names
     * (first city of that governorate); a country without governorates passes its own name and
     * gets the country's first city. A city in the chosen governorate wins over a namesake.
     */
    public CityInfo getCityInfoByAnyLanguageNames(String country, String governorate, String delegation) {
        // getCountryCode also opens the database, which the rawQuery below relies on.
        String countryCode = this.getCountryCode(country);
        if (countryCode == null) {
            return null;
        }
        String name = (delegation != null ? delegation : governorate).trim();
        // rank 0 means the name matches a city name, 1 means it matches the city's governorate
        // name, and 2 means neither. Rank-2 rows are kept only when the name equals the country
        // name (?1 LIKE ?3), the case of a country without governorates. Ties are broken by
        // preferring cities of the chosen governorate (?4), then the lowest city_id.
        String sql = "SELECT c.city_id, c.delegation_id, c.government_id, c.country_code, "
                + "CASE WHEN TRIM(c.city_name) LIKE ?1 OR TRIM(c.city_name_en) LIKE ?1 OR TRIM(c.city_name_fr) LIKE ?1 THEN 0 "
                + "WHEN TRIM(g.name) LIKE ?1 OR TRIM(g.name_en) LIKE ?1 OR TRIM(g.name_fr) LIKE ?1 THEN 1 ELSE 2 END AS rank "
                + "FROM cities c LEFT JOIN government g ON g.government_id = c.government_id "
                + "WHERE c.country_code = ?2 AND (rank < 2 OR ?1 LIKE ?3) "
                + "ORDER BY rank, CASE WHEN TRIM(g.name) LIKE ?4 OR TRIM(g.name_en) LIKE ?4 OR TRIM(g.name_fr) LIKE ?4 THEN 0 ELSE 1 END, c.city_id LIMIT 1";
        // With no governorate, "" is bound, which only matches governorates whose name is empty,
        // so the tie-break falls to city_id.
        String gov = governorate != null ? governorate.trim() : "";
        return readCityInfo(((SQLiteDatabase) this.third).rawQuery(sql, new String[] { name, countryCode, country.trim(), gov }));
    }

    /** Reads city_id, delegation_id, government_id and country_code of the first row, then closes the cursor. */
    public static CityInfo readCityInfo(Cursor cursor) {
        try {
            // Columns are read by position, so the query must select city_id, delegation_id,
            // government_id and country_code as its first four columns. An empty cursor gives
            // null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            CityInfo info = new CityInfo();
            info.cityId = cursor.getInt(0);
            info.delegationId = cursor.isNull(1) ? null : cursor.getInt(1);
            info.governmentId = cursor.isNull(2) ? null : cursor.getInt(2);
            info.countryCode = cursor.getString(3);
            return info;
        } finally {
            cursor.close();
        }
    }

    // Holds all necessary data for a city selection
    public static class CityInfo {
        public int cityId;
        /**
         * cityName and countryName are not filled by any method of this class.
         */
        public String cityName;
        public String countryName;
        public Integer delegationId;
        public Integer governmentId;
        public String countryCode;

        public CityInfo(int cityId, Integer delegationId, Integer governmentId, String countryCode) {
            this.cityId = cityId;
            this.delegationId = delegationId;
            this.governmentId = governmentId;
            this.countryCode = countryCode;
        }

        public CityInfo() {
        }
    }
}
