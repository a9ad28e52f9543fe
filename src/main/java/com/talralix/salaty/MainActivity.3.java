package com.talralix.salaty;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.ApplicationUtils;
import com.talralix.salaty.utils.MosqueGetID;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    public static Boolean online_pref, calPrefApp,
            BigAthkarCondition, time12;
    public static Boolean AthkarLoopCondition = false, BigAthkarIsSetting = false, announce_pref = false;
    public static boolean syamYawmArafah, enable_Announce_day_pref, enable_Announce_time_pref,
            enable_Announce_zakat_pref, Aiddays, NewHijriYear, sunday, wednesday;
    public static boolean SyamMonday, SyamThursday, friday;
    public static boolean shouldStopathkarloop, searchMasjid;
    public static int zekerIDD = 1, index, BigtimeBetweenAthkar;
    public static String time, HijriYear;
    private String time1224;
    public ImageView online;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Timer timer, t;
    public String annonceTexts[];
    public String imsaakTime, chouroukTime;

    private void updateTime() {
        // This runs with no initial delay and then every 1000 ms on the Timer thread. The view
        // work is handed to the UI thread.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // This changes the process-wide default time zone on every tick. Countries
                    // other than the three listed leave the current default in place.
                    if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie)))
                        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
                    else if (Objects.equals(setting.country, getString(R.string.oman))) {
                        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                    }
                    Locale.setDefault(new Locale("fr", "TN"));
                    Locale.setDefault(Locale.getDefault());
                    @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat12 = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
                    @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat24 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    // The formatters also get their zone set directly, so the displayed time
                    // follows the selected country even if the default zone is changed elsewhere.
                    if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
                        simpleDateFormat12.setTimeZone(TimeZone.getTimeZone("Africa/Tunis"));
                        simpleDateFormat24.setTimeZone(TimeZone.getTimeZone("Africa/Tunis"));
                    } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                        simpleDateFormat12.setTimeZone(TimeZone.getTimeZone("Asia/Muscat"));
                        simpleDateFormat24.setTimeZone(TimeZone.getTimeZone("Asia/Muscat"));
                    }

                    TextView textView = findViewById(R.id.current_time);
                    // time1224 equal to "1" selects the 12-hour format. It has to be assigned
                    // before this timer's first run, because equals is called on it.
                    time12 = time1224.equals("1") ? true : false;

                    if (time12) time = simpleDateFormat12.format(System.currentTimeMillis());
                    else time = simpleDateFormat24.format(System.currentTimeMillis());

                    SpannableString spannableString = new SpannableString(time);
                    int originalColor = Color.WHITE;
                    int alphaColor = adjustAlpha(originalColor, 0.7f);
                    // The span runs from index 5 to the end, so with "09:41:27" the trailing ":27"
                    // is drawn at 70% alpha and "09:41" stays full white.
                    spannableString.setSpan(new ForegroundColorSpan(alphaColor), 5, time.length(), 0);
                    textView.setText(spannableString);
                });
            }
        }, 0, 1000);
    }

    private void startWork() {
        // The first run comes after 1 s, then every second. calPrefApp chooses calculated times
        // over CSV times, and the same flag picks the matching nearest-prayer lookup so the two
        // stay in step.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    try {
                        gettime();
                        if (calPrefApp) {
                            Prayer_Times();
                        } else {
                            Prayer_TimesCSV();
                        }
                        initiateNextPrayers();
                        if (calPrefApp) {
                            getNearestPrayer();
                        } else {
                            getNearestPrayerCsv();
                        }
                        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
                            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).commit();
                        }

                        // The non-short-circuit & evaluates isOnline on every tick. When
                        // online_pref is false, the icon is left as it was.
                        if (ApplicationUtils.isOnline(getApplicationContext()) & online_pref) {
                            findViewById(R.id.online).setVisibility(View.VISIBLE);
                            online = findViewById(R.id.online);
                            online.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi, null));

                        }
                        if (!ApplicationUtils.isOnline(getApplicationContext()) & online_pref) {
                            findViewById(R.id.online).setVisibility(View.VISIBLE);
                            online = findViewById(R.id.online);
                            online.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_off, null));

                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            }
        }, 1000, 1000);
    }

    @SuppressLint("DefaultLocale")
    private void big_athkar_loop() {
        // Handler() binds to the calling thread's looper, so this method has to be called on a
        // thread that has one.
        final Handler handler = new Handler();
        final String[][] big_athkar = {{}};

        // This converts minutes to milliseconds, so 5 gives 300000. Values above about 35791
        // minutes overflow int.
        int timeBetweenAthkar = BigtimeBetweenAthkar * 60000;
        final String adhan = "إقامة الصبح بعد :";
        final String ketbaPathName = "stuff";
        final Resources res = getResources();


        if (friday && index < 6) {
            big_athkar[0] = res.getStringArray(R.array.big_athkar);
            Log.d("BigAthkarRun", "array = jumua");
        } else {
            big_athkar[0] = res.getStringArray(R.array.big_athkar);
            Log.d("BigAthkarRun", "array = athkar");
        }


        final String[] finalBig_athkar_2 = big_athkar[0];
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (BigAthkarCondition) {
                        // The position is shared with the boot receiver
                        StartActivityOnBootReceiver.i[0]++;
                        // The index is advanced before use and wraps at the array length. Starting
                        // from 0 with 4 entries, the shown positions are 1, 2, 3, 0, 1 and so on.
                        if (StartActivityOnBootReceiver.i[0] == finalBig_athkar_2.length)
                            StartActivityOnBootReceiver.i[0] = 0;

                        salatPitanjaBigAthkar(ketbaPathName, adhan, finalBig_athkar_2[StartActivityOnBootReceiver.i[0]], index, 6);
                    }
                    // This reposts even when BigAthkarCondition is false, so the loop keeps
                    // polling. An exception skips the repost and ends the loop.
                    handler.postDelayed(this, timeBetweenAthkar);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, timeBetweenAthkar);
    }

    public void athkar_loop() {
        final String[][] athkar_loop = {{}};
        // These are one-element arrays so the anonymous Runnable can update them.
        final int[] i = {0};
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        enable_Announce_day_pref = prefs.getBoolean("enable_Announce_day_pref", false);
        enable_Announce_time_pref = prefs.getBoolean("enable_Announce_time_pref", false);
        enable_Announce_zakat_pref = prefs.getBoolean("enable_Announce_zakat_pref", false);

        String text_Announce_pref_zakat = prefs.getString("text_Announce_pref_zakat", "قيمة زكاة الفطر 2 دينار ");
        // This is a 1-based index into announces_txt, so the default "4" reads annonceTexts[3]. A
        // non-numeric value throws inside the try, and the loop then stops because the repost is
        // skipped.
        String text_Announce_pref = prefs.getString("txt_Announce_pref", "4");
        String day_Announce_pref = prefs.getString("day_Announce_pref", "يوم الإربعاء");
        String time_Announce_pref = prefs.getString("time_Announce_pref", "06:30");

        findViewById(R.id.txtLoopAthkar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        annonceTexts = getResources().getStringArray(R.array.announces_txt);

        findViewById(R.id.txtLoopAthkar).setVisibility(View.VISIBLE);
        final TextView textView = (TextView) findViewById(R.id.txtLoopAthkar);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Stopping works by not posting again.
                if (shouldStopathkarloop == true) {
                    Log.d("athkar_loop", "athkar_loop IS STOPPED");
                    handler.removeCallbacks(this);
                } else {
                    // When AthkarLoopCondition is false, or zekerIDD is not 1, nothing is
                    // reposted, so the loop ends until athkar_loop is called again.
                    if (AthkarLoopCondition) {
                        if (zekerIDD == 1) {
                            final Resources res = getResources();
                            athkar_loop[0] = res.getStringArray(R.array.athkar_Loop);
                            final String[] finalAthkar_loop = athkar_loop[0];
                            try {
                                ++i[0];

                                // After the last entry, one seasonal message is shown and the
                                // counter returns to 0. If no flag matches, the previous text
                                // stays. Eid, Arafah and the new Hijri year suppress the Monday
                                // and Thursday fasting reminders.
                                if (i[0] == finalAthkar_loop.length) {
                                    if (!Aiddays && !syamYawmArafah && !NewHijriYear && sunday) {
                                        textView.setText(getResources().getString(R.string.SyamMonday));

                                    } else if (!Aiddays && !syamYawmArafah && !NewHijriYear && wednesday) {
                                        textView.setText(getResources().getString(R.string.SyamThursday));

                                    } else if (syamYawmArafah) {
                                        textView.setText(getResources().getString(R.string.SyamYawmArafah));

                                    } else if (NewHijriYear) {
                                        textView.setText(getResources().getString(R.string.flower) + " " + HijriYear + getResources().getString(R.string.flower) + " " + getResources().getString(R.string.NewHijriYear));
                                    }
                                    i[0] = 0;
                                } else {
                                    // Any enabled announcement combination replaces the athkar
                                    // entry for this step. The counter still advances.
                                    if (enable_Announce_day_pref && enable_Announce_time_pref && enable_Announce_zakat_pref) {
                                        textView.setText(annonceTexts[Integer.parseInt(text_Announce_pref) - 1] + " | " + day_Announce_pref + " |  على الساعة " + time_Announce_pref + " | " + text_Announce_pref_zakat);
                                    } else if (enable_Announce_day_pref && enable_Announce_time_pref) {
                                        textView.setText(annonceTexts[Integer.parseInt(text_Announce_pref) - 1] + " | " + day_Announce_pref + " |  على الساعة " + time_Announce_pref);
                                    } else if (!enable_Announce_day_pref && enable_Announce_time_pref && !enable_Announce_zakat_pref)
                                        textView.setText(annonceTexts[Integer.parseInt(text_Announce_pref) - 1] + " | " + time_Announce_pref);
                                    else
                                        textView.setText(finalAthkar_loop[i[0]]);

                                }

                                Log.d("athkar_loop", "i[0] == " + i[0]);

                                // This reads the entry at the current counter, which is 0 right
                                // after a wrap.
                                Log.d("athkar_loop", "step == " + finalAthkar_loop[i[0]]);

                                Log.d("athkar_loop", "zekerIDD loop == " + zekerIDD);

                                int timeBetweenAthkar = 10000;
                                // Each step is shown for 10 s, and the first step appears 10 s
                                // after the call.
                                handler.postDelayed(this, timeBetweenAthkar);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        findViewById(R.id.txtLoopAthkar).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, 10000); // every 10000ms
    }

    void date_loop() {
        TextView dateTextView = findViewById(R.id.current_date);
        TextView hijriDate = findViewById(R.id.HijriDDD);
        TextView chourouk_title = findViewById(R.id.chourouk_title);
        TextView chourouk_time = findViewById(R.id.chourouk_time);


        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // The title alternates between sunrise and imsak every 5 s, and the time value
                    // is swapped along with it.
                    if (chourouk_title.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                        chourouk_title.setText(R.string.Imsaak_Title);
                        chourouk_time.setText(imsaakTime);
                    } else {
                        chourouk_title.setText(getResources().getString(R.string.Chourouk_Title));
                        chourouk_time.setText(chouroukTime);

                    }
                    int timeBetweenAthkar = 5000;
                    handler.postDelayed(this, timeBetweenAthkar);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 5000); // every 5000ms

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Location, name and settings are ignored while searchMasjid is true. Reload, reset and
        // exit still work.
        if (id == R.id.masjid_location && !searchMasjid) {
            setting.Launch(this);
        } else if (id == R.id.masjid_name && !searchMasjid) {
            masjidNamee();
        } else if (id == R.id.setting && !searchMasjid) {
            // This flag is set before the settings screen opens.
            BigAthkarIsSetting = true;
            settingActivity.Launch(this);
        } else if (id == R.id.reload) {
            reloadActivity();
        } else if (id == R.id.whatsapp) {
            Utils.alertDialogShow(this, R.layout.info_whatsapp);
        } else if (id == R.id.reset) {
            // All stored preferences are cleared first, so the reload starts from their defaults.
            deleteAllSharedPreferences();
            reloadActivity();
        } else if (id == R.id.exit) {
            finishAffinity();
            finish();
            System.exit(0);
        }
        return true;
    }

}
