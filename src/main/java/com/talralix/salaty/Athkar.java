/*
 * Full-screen, keep-awake activity that shows one of several text screens chosen by zekerID from
 * its launch extras: rotating athan titles and texts (2), the salat_janaza string (3), rotating
 * after-salat texts (4), the jumua title and hadith (5), or the hadith extra in a large view that
 * closes itself after 30 seconds (6). onCreate picks the TV or box layout, restores the saved
 * background theme, fills the five prayer times from the extras and highlights the row given by
 * index. One Handler, mHandler, drives the text rotations, the 30-second close and the
 * once-a-second clock bar, which copies MainActivity's time and next-prayer fields. onDestroy
 * clears that handler and unregisters the local broadcast receiver through which other components
 * close or reopen the screen.
 */
package com.talralix.salaty;

import static android.text.Layout.JUSTIFICATION_MODE_INTER_WORD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Athkar extends AppCompatActivity {

    /**
     * Static, so it outlives this instance: when the activity starts without extras, the id left
     * by the previous launch decides which branch runs. Values 2 to 6 select a screen; any other
     * value leaves the layout's default text.
     */
    public static int zekerID;
    /**
     * Set true only after launch extras are read and reset to false in onDestroy; being static, it
     * can be read without an instance.
     */
    public static Boolean isfirstimeAthkar = false;
    TextView sobih, timeTopAthkar, nextPrayerTopAthkar;
    int color_2;
    String salat_name, hadith, sheduled_time;

    String sobihh, dhorrr, asrrr, magrebbb, ishaaa;
    /**
     * Built while the activity is constructed, so it posts to that thread; every repeating timer
     * below uses it, and onDestroy clears it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Row to highlight, two values per row: 1 and 2 layout_sobh, 3 and 4 layout_dhor, 5 and 6
     * layout_asr, 7 and 8 layout_magred, 9 and 10 layout_isha; other values highlight nothing.
     */
    int index;
    private Long delayFinish;
    /**
     * Branches on the "action" string extra, not on the intent's own action. closeAthkar finishes
     * with a slide-up exit unless zekerID is 6, so that screen is left to its own 30-second close;
     * open starts an activity with the very intent it received.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (action.equals("closeAthkar")) {
                if (zekerID == 6) {
                    //Do nothing
                } else {
                    Log.d("BroadcastReceiver", "ACTION CLOSE ATHKAR");
                    finish();
                    overridePendingTransition(0, R.anim.slide_up);
                }
            }
            if (action.equals("open")) {
                Log.d("BroadcastReceiver", "ACTION OPEN ATHKAR");
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; only broadcasts sent through
        // LocalBroadcastManager inside this process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("closeAthkar"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Window features must be requested before setContentView, which follows below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only these two DeviceType values set a layout, and every findViewById below expects one
        // of them to have been inflated.
        if (MainActivity.DeviceType.equals("isAndroidTv")) {
            Log.d("HGD", "Running on a TV Android Device");
            setContentView(R.layout.activity_athkarr);
        } else if (MainActivity.DeviceType.equals("isBoxAndoid")) {
            Log.d("HGD", "Running on a Android Box Device");
            setContentView(R.layout.activity_athkarr_box);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Athkar.this);
        boolean enable_TimeNextPrayerAthkar_pref = sharedPreferences.getBoolean("enable_TimeNextPrayerAthkar_pref", false);
        Log.d("HGD", "enable_TimeNextPrayerAthkar_pref is " + enable_TimeNextPrayerAthkar_pref);
        boolean enable_PrayersAthkar_pref = sharedPreferences.getBoolean("enable_PrayersAthkar_pref", false);
        Log.d("HGD", "enable_PrayersAthkar_pref is " + enable_PrayersAthkar_pref);
        // Shows the prayer-times panel; zekerID 2, 4 and 5 hide it again further down, whatever
        // this pref says.
        if (enable_PrayersAthkar_pref) {
            findViewById(R.id.main_awekate).setVisibility(View.VISIBLE);
        }

        LinearLayout athKarr_layout = findViewById(R.id.athKarr_Layout);
        LinearLayout athKarr_nextPrayer_time = findViewById(R.id.layout_sobh);
        // The theme index lives in the "Default" file, separate from the default preferences read
        // above, and the click handler below writes it back.
        SharedPreferences sp_AthKarr = getSharedPreferences("Default", MODE_PRIVATE);
        int img = sp_AthKarr.getInt("themeAthkar", 0);
        MainActivity.userThemePreferenceLinearLayout(athKarr_layout, img);
        TextView txt1 = findViewById(R.id.txtAthkar);
        TextView txtbigAthkar = findViewById(R.id.txtBigAthkar);
        TextView txtbigAthkarKufi = findViewById(R.id.txtBigAthkarKufi);
        TextView txt2 = findViewById(R.id.txtTitleAthkar);

        timeTopAthkar = findViewById(R.id.timeTopAthkar);
        nextPrayerTopAthkar = findViewById(R.id.nextPrayerTopAthkar);
        sobih = findViewById(R.id.digital_sobh);
        // Reallocated on each onCreate with 26 slots; only 0 to 24 get drawables, because index 25
        // is served from a picture file in the click handler.
        MainActivity.images = new int[26];
        MainActivity.images[0] = R.drawable.img0;
        MainActivity.images[1] = R.drawable.img1;
        MainActivity.images[2] = R.drawable.img2;
        MainActivity.images[3] = R.drawable.img3;
        MainActivity.images[4] = R.drawable.img4;
        MainActivity.images[5] = R.drawable.img5;
        MainActivity.images[6] = R.drawable.img6;
        MainActivity.images[7] = R.drawable.img7;
        MainActivity.images[8] = R.drawable.img8;
        MainActivity.images[9] = R.drawable.img9;
        MainActivity.images[10] = R.drawable.img10;
        MainActivity.images[11] = R.drawable.img11;
        MainActivity.images[12] = R.drawable.img12;
        MainActivity.images[13] = R.drawable.img13;
        MainActivity.images[14] = R.drawable.img14;
        MainActivity.images[15] = R.drawable.img15;
        MainActivity.images[16] = R.drawable.img16;
        MainActivity.images[17] = R.drawable.img17;
        MainActivity.images[18] = R.drawable.img18;
        MainActivity.images[19] = R.drawable.img19;
        MainActivity.images[20] = R.drawable.img20;
        MainActivity.images[21] = R.drawable.img21;
        MainActivity.images[22] = R.drawable.img22;
        MainActivity.images[23] = R.drawable.img23;
        MainActivity.images[24] = R.drawable.img24;

        // Each tap on the background advances MainActivity.imagesIndex by one step: 0 to 24 show
        // the drawable in that slot, and 25 loads the picture file. Example: at 25 the file is
        // shown, the index becomes 26, 25 is saved as themeAthkar, and since 26 equals
        // images.length the index wraps to 0.
        athKarr_layout.setOnClickListener(view -> {

            if (MainActivity.imagesIndex != 25) {
                athKarr_layout.setBackgroundResource(MainActivity.images[MainActivity.imagesIndex]);
                MainActivity.imagesIndex++;
            } else {
                Bitmap myImage = BitmapFactory.decodeFile("/storage/emulated/0/Android/data/com.talralix.salaty/files/Pictures/image_mosque.jpg");
                athKarr_layout.setBackground(new BitmapDrawable(myImage));
                MainActivity.imagesIndex++;
            }
            SharedPreferences sp_AthKarr2 = getSharedPreferences("Default", MODE_PRIVATE);
            SharedPreferences.Editor editzzz = sp_AthKarr2.edit();
            // Saves the index just shown, which is one less than the value after the increment.
            editzzz.putInt("themeAthkar", MainActivity.imagesIndex - 1);
            editzzz.apply();
            if (MainActivity.imagesIndex == MainActivity.images.length) {
                MainActivity.imagesIndex = 0;
            }

        });

        MainActivity.fontPrefBigAthkar = sharedPreferences.getString("list_preference_font_key_bigAthkar", "1");
        Log.d("fontPrefBigAthkar", "fontPrefBigAthkar = " + MainActivity.fontPrefBigAthkar);
        // The default "1" selects txtBigAthkar for zekerID 6; any other value selects the Kufi
        // view.
        MainActivity.fontChoiceBigAthkar = MainActivity.fontPrefBigAthkar.equals("1");

        Bundle extras = getIntent().getExtras();
        // Without extras, the prayer times, index, hadith and zekerID are not refreshed, and the
        // static zekerID keeps its previous value.
        if (extras != null) {
            TextView fajr_bt = findViewById(R.id.digital_sobh);
            TextView dhorr_bt = findViewById(R.id.digital_dhohr);
            TextView asrr_bt = findViewById(R.id.digital_aser);
            TextView magreb_bt = findViewById(R.id.digital_maghreb);
            TextView isha_bt = findViewById(R.id.digital_isha);

            sheduled_time = extras.getString("stuff");
            salat_name = extras.getString("salat");

            hadith = extras.getString("hadith");
            index = extras.getInt("index");
            Log.d("HDG1", "stuff index " + index);

            sobihh = extras.getString("sobih");
            dhorrr = extras.getString("dhor");
            asrrr = extras.getString("asr");
            magrebbb = extras.getString("magreb");
            ishaaa = extras.getString("isha");
            zekerID = extras.getInt("zekerID");

            fajr_bt.setText(sobihh);
            dhorr_bt.setText(dhorrr);
            asrr_bt.setText(asrrr);
            magreb_bt.setText(magrebbb);
            isha_bt.setText(ishaaa);

            sheduled_time = extras.getString("stuff");
            Log.d("HDG1", "stuff salat " + sheduled_time);
            Log.d("BigAthkar", "athkar zekerID " + zekerID);

            color_2 = getResources().getColor(R.color.active_layout);
            Drawable background_active = AppCompatResources.getDrawable(Athkar.this, R.drawable.layout_bg_nextprayertimerathkar_active);
            // The tint is the "color" int from the preferences file with the name shown, falling
            // back to active_layout; an alpha of 60 out of 255 keeps the highlight faint.
            background_active.setTint(getApplicationContext().getSharedPreferences("#B3FF0017", MODE_PRIVATE).getInt("color", color_2));
            background_active.setAlpha(60);

            // Each row owns two index values, so 1 and 2 both highlight layout_sobh, 3 and 4
            // layout_dhor, and so on up to 10.
            if (index == 1) {
                athKarr_nextPrayer_time.setBackground(background_active);
            }
            if (index == 2) {
                athKarr_nextPrayer_time.setBackground(background_active);
            }
            if (index == 3) {
                LinearLayout layout_dhor = findViewById(R.id.layout_dhor);
                layout_dhor.setBackground(background_active);
            }
            if (index == 4) {
                LinearLayout layout_dhor = findViewById(R.id.layout_dhor);
                layout_dhor.setBackground(background_active);
            }
            if (index == 5) {
                LinearLayout layout_asr = findViewById(R.id.layout_asr);
                layout_asr.setBackground(background_active);
            }
            if (index == 6) {
                LinearLayout layout_asr = findViewById(R.id.layout_asr);
                layout_asr.setBackground(background_active);
            }
            if (index == 7) {
                LinearLayout layout_magred = findViewById(R.id.layout_magred);
                layout_magred.setBackground(background_active);
            }
            if (index == 8) {
                LinearLayout layout_magred = findViewById(R.id.layout_magred);
                layout_magred.setBackground(background_active);
            }
            if (index == 9) {
                LinearLayout layout_isha = findViewById(R.id.layout_isha);
                layout_isha.setBackground(background_active);
            }
            if (index == 10) {
                LinearLayout layout_isha = findViewById(R.id.layout_isha);
                layout_isha.setBackground(background_active);
            }
            isfirstimeAthkar = true;
        }

        // The first title and text show at once; each later pair follows after delay milliseconds.
        if ((zekerID == 2)) {
            findViewById(R.id.main_awekate).setVisibility(View.GONE);

            Resources res = getResources();
            final String[] finalStepstitle = res.getStringArray(R.array.athan_title);
            final String[] finalSteps = res.getStringArray(R.array.athan);

            txt2.setText(finalStepstitle[0]);
            txt1.setText(finalSteps[0]);

            // delay is a field declared below, but field initialisers run during construction, so
            // it already holds 30000 here.
            mHandler.postDelayed(new Runnable() {
                // Title and text keep separate counters so each wraps at its own array length.
                // With 3 texts and 2 titles, the text index runs 1, 2, 0, 1 while the title index
                // runs 1, 0, 1, 0.
                int i = 0;
                int j = 0;

                @Override
                public void run() {

                    ++i;
                    ++j;
                    if (i == finalSteps.length)
                        i = 0;
                    if (j == finalStepstitle.length)
                        j = 0;

                    txt2.setText(finalStepstitle[j]);
                    txt1.setText(finalSteps[i]);

                    // Reposts itself, so the rotation continues until mHandler is cleared.
                    mHandler.postDelayed(this, delay);
                }
            }, delay);
        }

        // Fixed text with an empty title and no timer; the prayer panel keeps the visibility the
        // pref gave it.
        if ((zekerID == 3)) {
            txt2.setText("");
            txt1.setText(R.string.salat_janaza);
        }

        if ((zekerID == 4)) {
            findViewById(R.id.main_awekate).setVisibility(View.GONE);
            // A one-element array lets the anonymous Runnable change the counter, because captured
            // locals must be effectively final.
            final int[] counter = {0};
            Resources res = getResources();
            txt2.setText(R.string.athkar_title_salat);
            final String[] finalSteps = res.getStringArray(R.array.athkarAftersalat_custom);

            // The first item keeps the layout's text style; styles are switched only from the
            // first tick on.
            txt1.setText(finalSteps[counter[0]]);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ++counter[0];
                    if (counter[0] == finalSteps.length)
                        counter[0] = 0;

                    Log.d("zeker", String.valueOf(counter[0]));
                    Log.d("zeker", finalSteps[counter[0]]);

                    // Item 3 gets the ayat_koursi style for the matching device type, and every
                    // other item gets the normal style back, so the special style does not carry
                    // over. Justification needs API 26 (O) and is skipped below that.
                    if (counter[0] == 3) {
                        if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                            txt1.setTextAppearance(getApplicationContext(), R.style.athkar_box_ayat_koursi);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                        }
                        if (MainActivity.DeviceType.equals("isAndroidTv")) {
                            txt1.setTextAppearance(getApplicationContext(), R.style.athkar_ayat_koursi);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                        }
                    } else {
                        if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                            txt1.setTextAppearance(getApplicationContext(), R.style.athkar_box);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                        }
                        if (MainActivity.DeviceType.equals("isAndroidTv")) {
                            txt1.setTextAppearance(getApplicationContext(), R.style.athkar);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                txt1.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                            }
                        }
                    }

                    txt1.setText(finalSteps[counter[0]]);
                    // Reschedules itself every delay milliseconds until mHandler is cleared.
                    mHandler.postDelayed(this, delay);
                }
            }, delay);
        }

        if ((zekerID == 5)) {
            findViewById(R.id.main_awekate).setVisibility(View.GONE);

            txt2.setText(R.string.jumua_time);
            txt1.setText(R.string.jumuaa_hadith);
        }

        // Shows the hadith extra in a large view instead of txt1 and finishes the activity after
        // 30 seconds.
        if ((zekerID == 6)) {

            findViewById(R.id.Horizline).setVisibility(View.INVISIBLE);
            //SET LAYOUT VISIBILITY REGARDING THE USER CHOICE


            if (!MainActivity.fontChoiceBigAthkar) {
                // A false fontChoiceBigAthkar picks the Kufi view. Each branch hides the other two
                // text views and applies the box or TV style according to DeviceType.
                if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                    txt1.setVisibility(View.INVISIBLE);
                    txtbigAthkar.setVisibility(View.INVISIBLE);
                    txtbigAthkarKufi.setVisibility(View.VISIBLE);
                    txtbigAthkarKufi.setTextAppearance(getApplicationContext(), R.style.athkar_box_big_athkar_kufi);
                }
                if (MainActivity.DeviceType.equals("isAndroidTv")) {
                    txt1.setVisibility(View.INVISIBLE);
                    txtbigAthkar.setVisibility(View.INVISIBLE);
                    txtbigAthkarKufi.setVisibility(View.VISIBLE);
                    txtbigAthkarKufi.setTextAppearance(getApplicationContext(), R.style.athkar_big_athkar_kufi);
                }
            } else {
                if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                    txt1.setVisibility(View.INVISIBLE);
                    txtbigAthkarKufi.setVisibility(View.INVISIBLE);
                    txtbigAthkar.setVisibility(View.VISIBLE);
                    txtbigAthkar.setTextAppearance(getApplicationContext(), R.style.athkar_box_big_athkar);
                }
                if (MainActivity.DeviceType.equals("isAndroidTv")) {
                    txt1.setVisibility(View.INVISIBLE);
                    txtbigAthkarKufi.setVisibility(View.INVISIBLE);
                    txtbigAthkar.setVisibility(View.VISIBLE);
                    txtbigAthkar.setTextAppearance(getApplicationContext(), R.style.athkar_big_athkar);
                }
            }

            // INVISIBLE hides the title but keeps its space in the layout.
            txt2.setVisibility(View.INVISIBLE);

            if ((!MainActivity.fontChoiceBigAthkar)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    txtbigAthkarKufi.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    txtbigAthkarKufi.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                }
                txtbigAthkarKufi.setText(hadith);
                Log.d("BigathkarKufi", "BigathkarKufi lenght = " + txtbigAthkarKufi.getText().length());
                Log.d("BigathkarKufi", "hadith lenght = " + hadith.length());

            } else {
                txtbigAthkar.setText(hadith);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    txtbigAthkar.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    txtbigAthkar.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
                }
            }

            int closeDelay = 30000;
            // 30000 ms equals 30 seconds, the same span as delay.
            mHandler.postDelayed(() -> {

                // removeCallbacksAndMessages(null) drops every pending task on mHandler, including
                // the clock runnable, before finishing, so nothing runs against the closed screen.
                mHandler.removeCallbacks(null);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.removeMessages(0);

                finish();
                overridePendingTransition(0, R.anim.slide_up);
            }, closeDelay);
            // Forces the clock bar on for this screen; only the local copy changes, and the stored
            // preference stays as it was.
            enable_TimeNextPrayerAthkar_pref = true;
        }

        // The clock bar is shown and updated only when the pref is set or zekerID is 6; otherwise
        // it stays invisible and startWork is never called.
        if (enable_TimeNextPrayerAthkar_pref) {
            timeTopAthkar.setVisibility(View.VISIBLE);
            nextPrayerTopAthkar.setVisibility(View.VISIBLE);
            startWork();
        } else {
            timeTopAthkar.setVisibility(View.INVISIBLE);
            nextPrayerTopAthkar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Interval in milliseconds between items for zekerID 2 and 4.
     */
    public int delay = 30000;
    int i = 0;

    /**
     * First refresh comes after 1 second, then one every second: copies MainActivity.time into the
     * top clock and formats next_prayer_text with txtMoutabakii and moutabakiCounter. The bar
     * shows whatever those static fields hold at each tick, and the loop stops only when mHandler
     * is cleared.
     */
    void startWork() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    Log.d("HGD", "Running on a android tv or androidBox Device");

                    // mHandler was built with the activity on the main thread, so runOnUiThread
                    // runs this block straight away.
                    runOnUiThread(() -> {

                        String fullText = getString(R.string.next_prayer_text, MainActivity.txtMoutabakii, MainActivity.moutabakiCounter);

                        timeTopAthkar.setText(MainActivity.time);
                        nextPrayerTopAthkar.setText(fullText);
                    });

                    mHandler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1 * 1000);

    }

    //For AndroidTV or Box
    boolean doubleBackToExitPressedOnce = false;

    /**
     * A first press only arms a 2-second window and shows exit_message. A second press inside that
     * window sets MainActivity.shouldExit and lets the default handling finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            MainActivity.shouldExit = true;
            Log.d("shouldExit", "shouldExit" + MainActivity.shouldExit);
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
        // Disarms after 2000 ms on a separate main-looper Handler, so clearing mHandler in
        // onDestroy does not cancel it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    protected void onDestroy() {

        mHandler.removeCallbacks(null);
        // Drops every pending runnable and message on mHandler, stopping the text rotations, the
        // clock and any pending 30-second close.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeMessages(0);

        // Must match the registerReceiver call in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // Resets the static flag, so it stays false until a later launch reads extras.
        isfirstimeAthkar = false;
        Log.d("isfirstimeAthkar", "isfirstimeAthkar is" + isfirstimeAthkar);

        super.onDestroy();
    }
}
