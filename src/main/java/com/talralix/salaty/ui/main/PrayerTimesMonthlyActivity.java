/*
 * Shows one month of prayer times read from a CSV asset that is chosen from the saved location,
 * and shows a banner ad unless the user is ad-free or offline. onCreate loads LocaleSettings,
 * builds an asset path from the country and location keys, and parses the rows with parseCsv into
 * PrayerTimeEntry objects. It then hands the rows for currentMonth to an AthkarAdapter in a
 * RecyclerView. The previous and next handlers move currentMonth, update the title and re-filter
 * the already parsed prayerTimes, so the file is read once per onCreate. The static currentLocale
 * set in onCreate is shared by updateMonthTitle and parseCsv for month and weekday names.
 */
package com.talralix.salaty.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.AthkarAdapter;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.LayoutCallback;
import unnamed.LocaleSettings;
import unnamed.PrayerTimeEntry;

public class PrayerTimesMonthlyActivity extends BaseActivity {
    // For ads
    public BillingManager adHelper;
    /**
     * Display names, compared against string resources to pick the CSV layout; parseCsv also uses
     * country to detect Indonesia.
     */
    public String country;
    public String city;

    // For getting the location and dates for the CSV file name.
    public  static Locale currentLocale;
    /**
     * Used when formatting times, so the digits and the format do not depend on the user's locale.
     */
    public static final Locale defaultLocale = Locale.US;
    /**
     * These keys become folder and file names in the asset path, with literal placeholders when
     * the settings value is null.
     */
    public String countryKey;
    public String delegationKey;
    public String governmentKey;
    public String cityKey;
    public String altDelegationKey;
    public String altGovernmentKey;

    // For getting prayer times from CSV file.
    public ArrayList<PrayerTimeEntry> prayerTimes = new ArrayList<>();

    // Index of the current month (from 1 to 12).
    public int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /**
     * Shows the month name and year that updateMonthTitle writes.
     */
    public TextView currentMonthText;

    // Prayer times Timetable.
    public LinearLayout prayerTimesLayout;
    public LinearLayout prayerTimesHeaderLayout;

    // To handle the Recyclerview view.
    public AthkarAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with the athkar screen, which is why the adapter and title views
        // carry athkar names.
        setContentView(R.layout.activity_athkar);
        final Window window = getWindow();
        // Lets the window draw the status bar background, so the black colour set next takes
        // effect.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        );
        window.setStatusBarColor(getColor(R.color.black));

        adHelper = BillingManager.getInstance(this);
        FrameLayout adContainer = findViewById(R.id.adContainer);

        // A banner is loaded only when the user is not ad-free and a network is available. In
        // every other case the container is hidden so it takes no space.
        boolean isAdFree = BillingManager.isAdFree(this);
        boolean isOnline = AppUtils.isNetworkAvailable(this);
        if (!isAdFree && isOnline) {
            BannerLoader.loadBanner(this, adContainer, getString(R.string.Anchor_Banner_No_Home));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (adHelper != null) {
            // The listener gets the ad container, so billing events can act on the banner area
            // after purchase state changes.
            adHelper.setListener(new LayoutCallback(adContainer, 6));
        }

        final LocaleSettings localeSettings = LocaleSettings.getInstance(this);
        // The settings must be loaded before any of the fields below are read from them.
        localeSettings.loadSettings();
        currentLocale = localeSettings.locale;
        country =  localeSettings.countryDisplayName;
        city = localeSettings.governorateDisplayName;
        countryKey = localeSettings.countryName != null ? localeSettings.countryName : "country";
        governmentKey = localeSettings.governorateName != null ? localeSettings.governorateName : "government";
        delegationKey = localeSettings.delegationName != null ? localeSettings.delegationName : "delegation";
        cityKey = localeSettings.cityName != null ? localeSettings.cityName : "city";
        altGovernmentKey = localeSettings.governorateNameFallback != null ? localeSettings.governorateNameFallback : "government";
        altDelegationKey = localeSettings.delegationNameFallback != null ? localeSettings.delegationNameFallback : "delegation";

        // The back arrow only closes this screen.
        findViewById(R.id.back_arrow).setOnClickListener(view -> finish());

        // Get the Timetable layouts.
        currentMonthText = findViewById(R.id.currentMonth);
        prayerTimesLayout = findViewById(R.id.currentMonthPrayerTimes);
        prayerTimesHeaderLayout = findViewById(R.id.currentMonthPrayerTimesHeaderRow);
        prayerTimesLayout.setVisibility(View.VISIBLE);
        prayerTimesHeaderLayout.setVisibility(View.VISIBLE);
        // The title can only be set here because currentLocale and currentMonthText have been
        // assigned above.
        updateMonthTitle();

        // Look up the selected governorate in the lists of available tables.
        String[] govWithDashar = getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
        boolean govHasDashar = false;
        for (String name : govWithDashar) {
            if (name.equals(city)) {
                govHasDashar = true;
                break;
            }
        }

        // tunisiaFound decides at the Tunisian affiliation branch whether the path uses the
        // delegation folder or repeats the governorate key.
        String[] tunisianGovs = getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية);
        boolean tunisiaFound = false;
        for (String gov : tunisianGovs) { if (gov.contentEquals(city)) { tunisiaFound = true; break; } }

        // The path stays null for countries not listed and for Tunisia when none of the three
        // preferences is set. In that case nothing is read and prayerTimes stays empty.
        String csvFileName = null;
        if (getString(R.string.tunisia).equals(country)) {
            // The preferences are tested in order, so the first true flag wins. For example, if
            // both calPrefTable and calPrefCsvMeteo are true, the first path is used.
            if (MainActivity.calPrefTable) {
                csvFileName = "atad/" + countryKey + "/motsuc/" + governmentKey + "/" + delegationKey + "/" + delegationKey + ".csv";
            } else if (MainActivity.calPrefCsvAffRel) {
                if (tunisiaFound) {
                    csvFileName = "atad/" + countryKey + "/gileReriaffa/" + governmentKey + "/" + delegationKey + "/" + delegationKey + ".csv";
                } else {
                    // If the governorate is not in the list, its key fills the folder, subfolder
                    // and file name. For example, a key of X gives
                    // atad/<country>/gileReriaffa/X/X/X.csv.
                    csvFileName = "atad/" + countryKey + "/gileReriaffa/" + governmentKey + "/" + governmentKey + "/" + governmentKey + ".csv";
                }
            } else if (MainActivity.calPrefCsvMeteo) {
                csvFileName = "atad/" + countryKey + "/oetemDel/" + governmentKey + "/" + delegationKey + "/" + delegationKey + ".csv";
            }
        } else if (getString(R.string.algeria).equals(country)) {
            csvFileName = "atad/" + countryKey + "/gileReriaffa/" + governmentKey + "/" + delegationKey + "/" + delegationKey + ".csv";
        } else if (getString(R.string.oman).equals(country) || getString(R.string.saudi_arabia).equals(country) || getString(R.string.egypt).equals(country)) {
            // These three countries use the same directory structure: atad/<country>/gileReriaffa/<city>.csv
            csvFileName = "atad/" + countryKey + "/gileReriaffa/" + cityKey + ".csv";
        } else if (getString(R.string.indonesia).equals(country)) {
            // Indonesia is the only branch built from the fallback governorate and delegation
            // keys.
            csvFileName = "atad/" + countryKey + "/gileReriaffa/" + altGovernmentKey + "/" + altDelegationKey + "/" + altDelegationKey + ".csv";
        } else if ( getString(R.string.united_arab_emirates).equals(country)) {
            csvFileName = "atad/" + countryKey + "/gileReriaffa/" + governmentKey + "/" + delegationKey + "/" + delegationKey + ".csv";
        } else if ( getString(R.string.qatar).equals(country)) {
            // Qatar uses the country key for every level below the country, so the path does not
            // depend on the selected city.
            csvFileName = "atad/" + countryKey + "/gileReriaffa/" + countryKey + "/" + countryKey + ".csv";
        }

        if (csvFileName != null) {
            // The reader is closed by try-with-resources even when parsing ends early.
            try (InputStreamReader is = new InputStreamReader(getAssets().open(csvFileName))) {
                prayerTimes = parseCsv(is);
            } catch (IOException e) {
                Log.e("FileRead", "Error opening: " + csvFileName, e);
                // On a read failure the screen still opens, showing an empty list after the toast.
                Toast.makeText(this, getString(R.string.unable_to_read_the_CSV_file), Toast.LENGTH_SHORT).show();
            }
        }

        // Show the month's prayer times in a scrolling list.
        RecyclerView recyclerView = findViewById(R.id.recycler_view_prayer_times_monthly);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Only rows whose date names the current month are shown at start.
        ArrayList<PrayerTimeEntry> filtered = filterByMonth(currentMonth, prayerTimes);
        adapter = new AthkarAdapter();
        // The adapter's list is replaced directly. The month handlers later swap it and call
        // notifyDataSetChanged.
        adapter.items = filtered;
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.azkar_title)).setText(getString(R.string.prayer_times_monthly));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adHelper != null) {
            // Disconnecting and then nulling the helper means a second teardown does nothing.
            adHelper.disconnect();
            adHelper = null;
        }
    }

    public void onPreviousMonthClicked(View view) {
        // This wraps backwards: 1 becomes 12, and 5 becomes 4.
        currentMonth = currentMonth == 1 ? 12 : currentMonth - 1;
        updateMonthTitle();
        // The adapter is null only before onCreate has set it, so in that case only the title
        // changes.
        if (adapter != null) {
            adapter.items = filterByMonth(currentMonth, prayerTimes);
            adapter.notifyDataSetChanged();
        }
    }

    public void onNextMonthClicked(View view) {
        // This wraps forwards: 12 % 12 + 1 = 1, and 5 % 12 + 1 = 6.
        currentMonth = currentMonth % 12 + 1;
        updateMonthTitle();
        if (adapter != null) {
            adapter.items = filterByMonth(currentMonth, prayerTimes);
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateMonthTitle() {
        Calendar cal = Calendar.getInstance(currentLocale);
        // The day is set to 1 before the month, so a date such as the 31st cannot roll a short
        // month into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, currentMonth - 1);
        String monthName = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, currentLocale);
        // The year comes from today's date and does not depend on currentMonth.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        currentMonthText.setText(monthName + " " + year);
    }

    /**
     * Each entry's date is split on '-', and the second part is mapped through parseMonth. For
     * example, "05-MARS" gives 3. Entries without a '-' are skipped, and unknown names give -1,
     * which matches no month. A null list gives an empty result.
     */
    public static ArrayList<PrayerTimeEntry> filterByMonth(int month, ArrayList<PrayerTimeEntry> all) {
        ArrayList<PrayerTimeEntry> result = new ArrayList<>();
        if (all == null) return result;

        for (PrayerTimeEntry prayerTime : all) {
            String[] parts = prayerTime.date.split("-");
            if (parts.length < 2) continue;
            int entryMonth = parseMonth(parts[1].trim());

            if (entryMonth == month) {
                result.add(prayerTime);
            }
        }
        return result;
    }

    // Formats a CSV time value as HH:MM, in 12-hour form when enabled.
    public static String formatTime(String excelTimeStr) {
        // Normalize the time string.
        String normalized = AppUtils.toTimeString(excelTimeStr);

        // Input without ':' is returned exactly as normalized. Otherwise only the first two fields
        // are kept, so "4:7:00" becomes "04:07".
        if (normalized.contains(":")) {
            String[] parts = normalized.split(":");
            // Parse the hour and minutes parts (ignore seconds when present)
            int hour = Integer.parseInt(parts[0]);
            int mins = Integer.parseInt(parts[1]);

            // The 12-hour form applies only when both flags are set. Hour 0 becomes 12, 13 becomes
            // 1, and 12 stays 12, with no AM/PM suffix added.
            if (MainActivity.isGulfCountry && MainActivity.isSobhTimeSet) {
                // Convert to 12-hour format.
                if (hour == 0) hour = 12;
                else if (hour > 12) hour = hour % 12;
                return String.format(defaultLocale, "%02d:%02d", hour, mins);
            } else {
                return String.format(defaultLocale, "%02d:%02d", hour, mins);
            }
        }

        return normalized;
    }

    // Returns: 1 (Jan) through 12 (Dec) based on the French month name
    public static int parseMonth(String name) {
        // Convert to uppercase to make it case-insensitive
        name = name.toUpperCase(Locale.ROOT);
        // Matching is exact after upper-casing with the root locale. Only the unaccented spellings
        // listed map to a number, and anything else gives -1.
        return switch (name) {
            case "JANVIER" -> 1;
            case "FEVRIER" -> 2;
            case "MARS" -> 3;
            case "AVRIL" -> 4;
            case "MAI" -> 5;
            case "JUIN" -> 6;
            case "JUILLET" -> 7;
            case "AOUT" -> 8;
            case "SEPTEMBRE" -> 9;
            case "OCTOBRE" -> 10;
            case "NOVEMBRE" -> 11;
            case "DECEMBRE" -> 12;
            default -> -1; // Invalid or unknown month
        };
    }

    // Splits a "day-MONTH" date into its day and upper-case month name.
    public static String[] splitDate(String date) {
        // For example, " 7-mars " gives ["7", "MARS"]. Text without a '-' gives an empty day and
        // the trimmed input, and parts after the second are ignored.
        String[] parts = date.trim().split("-");
        if (parts.length < 2) {
            return new String[]{"", date.trim()};
        }
        return new String[]{parts[0].trim(), parts[1].trim().toUpperCase(Locale.ROOT)};
    }

    /**
     * Skips the header line, then builds one entry per line with at least seven comma-separated
     * columns. A line that throws is logged and skipped, and a read error returns whatever was
     * parsed up to that point.
     */
    public final ArrayList<PrayerTimeEntry> parseCsv(InputStreamReader inputStreamReader) {
        ArrayList<PrayerTimeEntry> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        final int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        // This local value shadows the field: isCurrentDay is judged against today's month, not
        // the month being displayed.
        final int currentMonth = cal.get(Calendar.MONTH) + 1;

        try (BufferedReader reader = new BufferedReader(inputStreamReader)) {
            String line;
            if (reader.readLine() == null) return list; // Skip header
            // For Indonesian files with eight or more columns, the extra column at index 3 is
            // parsed but dropped, and the later columns shift up by one.
            boolean isIndonesia = getString(R.string.indonesia).equals(country);
            while ((line = reader.readLine()) != null) {
                line = line.trim();

                // Skip empty lines
                if (line.isEmpty()) continue;

                // Split line into columns.
                String[] columns = line.split(",");
                if (columns.length >= 7) {
                    try {
                        String date = columns[0];
                        String[] parts = splitDate(date);
                        int dayOfMonth = 0;
                        try {
                            // The regex strips leading zeros but keeps a lone zero, so "07" gives
                            // 7 and "00" gives 0. Text that is not a number leaves the day at 0.
                            dayOfMonth = Integer.parseInt(parts[0].replaceFirst("^0+(?!$)", ""));
                        } catch (NumberFormatException ignored) {
                        }
                        int month = parseMonth(parts[1]);
                        // Only the row matching today's day and month is flagged, for the adapter
                        // to mark.
                        boolean isCurrentDay = month == currentMonth && dayOfMonth == currentDay;
                        String fajr;
                        String sunrise;
                        String dhuhr;
                        String asr;
                        String maghrib;
                        String ishaa;
                        if (isIndonesia
                            && columns.length >= 8) {
                            fajr = formatTime(columns[1]);
                            sunrise = formatTime(columns[2]);
                            formatTime(columns[3]); // parsed, value not used
                            dhuhr = formatTime(columns[4]);
                            asr = formatTime(columns[5]);
                            maghrib = formatTime(columns[6]);
                            ishaa = formatTime(columns[7]);
                        } else {
                            fajr = formatTime(columns[1]);
                            sunrise = formatTime(columns[2]);
                            dhuhr = formatTime(columns[3]);
                            asr = formatTime(columns[4]);
                            maghrib = formatTime(columns[5]);
                            ishaa = formatTime(columns[6]);
                        }

                        // Format month name and day.
                        String month_day = parts[0];
                        // The weekday comes from a calendar for the current year with the parsed
                        // month and day set, in the shared currentLocale.
                        Calendar c = Calendar.getInstance(PrayerTimesMonthlyActivity.currentLocale);
                        c.set(Calendar.MONTH, month - 1);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String day = (c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, PrayerTimesMonthlyActivity.currentLocale));

                        // The raw day text, the weekday name and the full original date are stored
                        // together with the six formatted times.
                        list.add(new PrayerTimeEntry(
                            month_day,
                            day,
                            date,
                            fajr,
                            sunrise,
                            dhuhr,
                            asr,
                            maghrib,
                            ishaa,
                            isCurrentDay
                        ));
                    } catch (Exception e) {
                        // The failing line is logged and parsing continues with the next one.
                        Log.e("FileRead", "Error parsing line: " + line, e);
                    }
                }
            }
        } catch (IOException e) {
            // A read failure ends the loop, but the entries parsed so far are still returned.
            Log.e("FileRead", "Error reading CSV", e);
        }
        return list;
    }
}
