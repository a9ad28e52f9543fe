package com.talralix.salaty;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.MosqueGetID;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Main screen. It also receives navigation drawer selections and MosqueGetID results. The static
 * flags below last for the whole process and are shared with every instance and with other classes
 * that read them.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {


    public static Boolean janaza = false;

    public static Boolean Joumou3IsNotActive = false;


    public static String DeviceType;
    public static Boolean syncSobihOption = false, syncDhohrOption = false, syncAsrOption = false, syncDhohrAsrOption = false;


    public static boolean friday = false;

    public static boolean isFirstTimeOnline = false;

    public static Boolean BigAthkarIsSetting = false;

    int clicked;

    public String joumou3a;
    public String preferenceSobihValue;
    public String preferenceDhohrValue;
    public String preferenceAsrValue;


    /**
     * Opens Athan with the scheduled time, prayer name and index. The five prayer times are read
     * from the on-screen digital fields, so those views must already show current values.
     */
    public void salatPitanjaAthan(String title, Long sheduled_time, String salat, int index) {

        TextView sobh_digital = findViewById(R.id.digital_sobh);
        TextView dhohr_digital = findViewById(R.id.digital_dhohr);
        TextView aser_digital = findViewById(R.id.digital_aser);
        TextView magreb_digital = findViewById(R.id.digital_maghreb);
        TextView isha_digital = findViewById(R.id.digital_isha);

        // With CLEAR_TOP, an Athan already in the task is brought to the front and the activities
        // above it are closed, so no second copy is stacked.
        Intent myIntent = new Intent(MainActivity.this, Athan.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putLong("sheduled_time", sheduled_time);
        extras.putString("salat", salat);
        extras.putInt("index", index);
        extras.putString("sobih", sobh_digital.getText().toString());
        // On Friday, unless Joumou3IsNotActive is set, the "dhor" extra carries joumou3a instead
        // of the displayed dhohr time. joumou3a must be set before this runs, or the extra is
        // null.
        if (friday && !Joumou3IsNotActive) {
            extras.putString("dhor", joumou3a);
        } else {
            extras.putString("dhor", dhohr_digital.getText().toString());
        }
        extras.putString("asr", aser_digital.getText().toString());
        extras.putString("magreb", magreb_digital.getText().toString());
        extras.putString("isha", isha_digital.getText().toString());
        myIntent.putExtras(extras);
        startActivity(myIntent);

        Log.d("HGD", "title  Athkar " + title + " content " + clicked);
    }

    /**
     * Same as salatPitanjaAthan, but it opens minutesCounter and also passes the dhohr ikama time.
     * That time always comes from the screen, even on Friday.
     */
    public void salatPitanja5minutes(String title, Long sheduled_time, String salat, int index) {

        TextView sobh_digital = findViewById(R.id.digital_sobh);
        TextView dhohr_digital = findViewById(R.id.digital_dhohr);
        TextView dhohr_ikama = findViewById(R.id.ikama_dhohr);
        TextView aser_digital = findViewById(R.id.digital_aser);
        TextView magreb_digital = findViewById(R.id.digital_maghreb);
        TextView isha_digital = findViewById(R.id.digital_isha);

        Intent myIntent = new Intent(MainActivity.this, minutesCounter.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putLong("sheduled_time", sheduled_time);
        extras.putString("salat", salat);
        extras.putInt("index", index);
        extras.putString("sobih", sobh_digital.getText().toString());
        if (friday && !Joumou3IsNotActive) {
            extras.putString("dhor", joumou3a);
        } else {
            extras.putString("dhor", dhohr_digital.getText().toString());
        }
        // The ikama field is read as shown and is not swapped on Friday.
        extras.putString("dhorIkama", dhohr_ikama.getText().toString());
        extras.putString("asr", aser_digital.getText().toString());
        extras.putString("magreb", magreb_digital.getText().toString());
        extras.putString("isha", isha_digital.getText().toString());
        myIntent.putExtras(extras);
        startActivity(myIntent);

        Log.d("HGD", "title  MainActivity " + title + " content " + clicked);
    }


    /**
     * Opens ikama with only the schedule values. No prayer times are read from the screen here.
     */
    public void salatPitanjaIkamaLunch(String title, Long sheduled_time, String salat, int index) {

        Intent myIntent = new Intent(MainActivity.this, ikama.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putLong("sheduled_time", sheduled_time);
        extras.putString("salat", salat);
        extras.putInt("index", index);

        myIntent.putExtras(extras);

        startActivity(myIntent);

        Log.d("HGD", "title  MainActivity " + title + " content " + clicked);
    }


    /**
     * Applies one font family per key from "2" to "6", with separate styles for TV and box
     * layouts. Any other key leaves the current styles in place. DeviceType must be set first: a
     * null value throws on equals. Any value other than "isAndroidTv" or "isBoxAndoid" changes
     * nothing, and both strings must match exactly.
     */
    public void overrideFonts(String fontFamilyFand) {
        TextView txt_masjid_name = findViewById(R.id.masjid_name);
        TextView txtchouroukTitle = findViewById(R.id.chourouk_title);
        TextView txtJomouaTitle = findViewById(R.id.salat_jomou3a);
        TextView txtTitrMoutabaki = findViewById(R.id.txtMoutabaki);
        TextView txtSalatSobih = findViewById(R.id.salat_sobh);
        TextView txtSalatDhohr = findViewById(R.id.salat_dhohr);
        TextView txtSalatAser = findViewById(R.id.salat_aser);
        TextView txtSalatMagreb = findViewById(R.id.salat_magreb);
        TextView txtSalatIsha = findViewById(R.id.salat_isha);

        TextView date = findViewById(R.id.current_date);
        TextView hijridate = findViewById(R.id.HijriDDD);

        switch (fontFamilyFand) {
            case "2": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_cairo);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_cairo);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_cairo);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_cairo);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_cairo);
                    date.setTextAppearance(this, R.style.textClock_cairo);
                    hijridate.setTextAppearance(this, R.style.textClock_cairo);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_cairo);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_cairo);
                    date.setTextAppearance(this, R.style.textClock_box_cairo);
                    hijridate.setTextAppearance(this, R.style.textClock_box_cairo);
                }
                break;
            }
            case "3": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_amiri);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_amiri);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_amiri);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_amiri);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_amiri);
                    date.setTextAppearance(this, R.style.textClock_amiri);
                    hijridate.setTextAppearance(this, R.style.textClock_amiri);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_amiri);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_amiri);
                    date.setTextAppearance(this, R.style.textClock_box_amiri);
                    hijridate.setTextAppearance(this, R.style.textClock_box_amiri);
                }
                break;
            }
            case "4": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_alfares);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_alfares);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_alfares);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_alfares);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_alfares);
                    date.setTextAppearance(this, R.style.textClock_alfares);
                    hijridate.setTextAppearance(this, R.style.textClock_alfares);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_alfares);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_alfares);
                    date.setTextAppearance(this, R.style.textClock_box_alfares);
                    hijridate.setTextAppearance(this, R.style.textClock_box_alfares);
                }
                break;
            }
            case "5": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_almarai);
                    // setPadding takes pixels and also resets the left, top and right padding to
                    // 0, overriding whatever the style or layout set.
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_almarai);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_almarai);
                    hijridate.setTextAppearance(this, R.style.textClock_almarai);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_almarai);
                    // In the box layout, each title gets the 10 px bottom padding right after its
                    // style is applied.
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtJomouaTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_almarai);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatSobih.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatDhohr.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatAser.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatMagreb.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatIsha.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_box_almarai);
                    hijridate.setTextAppearance(this, R.style.textClock_box_almarai);
                }
                break;
            }
            case "6": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_arahama);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_arahama);
                    hijridate.setTextAppearance(this, R.style.textClock_arahama);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtJomouaTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_arahama);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatSobih.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatDhohr.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatAser.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatMagreb.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatIsha.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_box_arahama);
                    hijridate.setTextAppearance(this, R.style.textClock_box_arahama);
                }
                break;
            }
        }


    }

    /**
     * Met la couleur donnée en paramètres aux textes de la vue donnée en paramètre et à toutes les autres vues contenues dans celle-ci.
     *
     * @param parent     ViewGroup
     * @param fontColour in graphics format
     */
    public void setAppFontColor(ViewGroup parent, int fontColour) {
        // A colour of 0, which is fully transparent, is treated as no colour, so nothing is
        // changed. A null parent is ignored.
        if (parent == null || fontColour == 0) {
            return;
        }

        final int children = parent.getChildCount();
        View v;

        for (int i = 0; i < children; ++i) {
            v = parent.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView) v).setTextColor(fontColour);
            } else if (v instanceof Button) {
                ((Button) v).setTextColor(fontColour);
            } else if (v instanceof ViewGroup) {
                // Nested layouts are walked recursively, so TextViews at any depth under parent
                // get the colour.
                setAppFontColor((ViewGroup) v, fontColour);
            }
        }
    }




    /**
     * Sobh ikama tap. With syncSobihOption on, the fixed-time picker opens. Otherwise the offset
     * stored in MyPrefsSobh is used, "30" if none is stored. Both static flags are set on every
     * path.
     */
    public void ikamaSobhUpdateTime(View view) {
        // Set before the picker or ikama call so the flag is already true while they run.
        BigAthkarIsSetting = true;
        if (syncSobihOption) {
            showTimePickerSobihFix();
        } else {
            salatPitanjaIkama("sobh", getSharedPreferences("MyPrefsSobh", MODE_PRIVATE).getString("sobh", "30"));
        }
        isFirstTimeOnline = true;
    }


    public void ikamaDhohrUpdateTime(View view) {
        BigAthkarIsSetting = true;
        // Here syncDhohrAsrOption takes priority over syncDhohrOption. The picker opens only when
        // syncDhohrOption is on and syncDhohrAsrOption is off. The stored default is "15".
        if (!syncDhohrOption && !syncDhohrAsrOption) {
            salatPitanjaIkama("dhohr", getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE).getString("dhohr", "15"));
        } else if (syncDhohrAsrOption) {
            // This offset is stored as an int in the default preferences, unlike the string
            // offsets in the per-prayer files. It is turned into text, so the default 20 becomes
            // "20".
            salatPitanjaIkama("dhohrAsr", String.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getInt("dhohr_Asr_key", 20)));

        } else {
            showTimePickerDhohrFix();
        }
        isFirstTimeOnline = true;
    }

    public void ikamaAsrUpdateTime(View view) {
        BigAthkarIsSetting = true;
        if (!syncAsrOption) {
            // When janaza is set and sync is off, nothing opens, but both flags are still set.
            if (!janaza) {
                salatPitanjaIkama("asr", getSharedPreferences("MyPrefsAsr", MODE_PRIVATE).getString("asr", "10"));
            }
        } else {
            showTimePickerAsrFix();
        }
        isFirstTimeOnline = true;
    }


    public void showTimePickerSobihFix() {
        BigAthkarIsSetting = true;
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            // TimeZone.setDefault changes the zone for the whole process, not just this dialog,
            // and the change stays after the dialog closes. Any other country keeps the current
            // default zone.
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        // The next line sets the default to the value it already holds, so fr-TN stays the
        // default.
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        // The format is built after the default time zone is switched, so it parses in the same
        // zone the Calendar below reads in. "05:30" gives hour 5 and minute 30. Building it before
        // the switch would shift the hour by the offset between the old and new zones.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        try {
            date.setTime(sdf.parse(preferenceSobihValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = date.get(Calendar.HOUR_OF_DAY);

        int minute = date.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (v, i, i1) -> {
            // Runs only when OK is pressed. The time is stored as 24-hour "HH:mm" with zero
            // padding, so 7 and 5 become "07:05". It is formatted with the default locale, set to
            // fr-TN above, so the digits are 0-9. preferenceSobihValue itself is not updated here.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("sobih_key", String.format(Locale.getDefault(), "%02d:%02d", i, i1)).apply();
        }, hour, minute, true);

        mTimePicker.setTitle(getString(R.string.sobh_pref_fixed));
        // The dialog is its own click listener. OK passes the chosen time to the callback above,
        // and Cancel closes it without calling the callback.
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Dialog_ok), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), mTimePicker);
        mTimePicker.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTimePicker.show();
        isFirstTimeOnline = true;
    }

    public void showTimePickerDhohrFix() {
        BigAthkarIsSetting = true;
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        try {
            // Same steps as the sobh picker. The parsed value comes from preferenceDhohrValue and
            // the result goes to "dhohr_key".
            date.setTime(sdf.parse(preferenceDhohrValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = date.get(Calendar.HOUR_OF_DAY);

        int minute = date.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (v, i, i1) -> {
            Log.d("HGE", i + ":" + i1);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("dhohr_key", String.format(Locale.getDefault(), "%02d:%02d", i, i1)).apply();
        }, hour, minute, true);

        mTimePicker.setTitle(getString(R.string.dhor_pref_fixed));
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Dialog_ok), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), mTimePicker);
        mTimePicker.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTimePicker.show();

        isFirstTimeOnline = true;
    }

    public void showTimePickerAsrFix() {
        BigAthkarIsSetting = true;
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        try {
            // Same steps as the sobh picker. The parsed value comes from preferenceAsrValue and
            // the result goes to "asr_key".
            date.setTime(sdf.parse(preferenceAsrValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = date.get(Calendar.HOUR_OF_DAY);

        int minute = date.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (v, i, i1) -> {
            Log.d("HGE", i + ":" + i1);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("asr_key", String.format(Locale.getDefault(), "%02d:%02d", i, i1)).apply();
        }, hour, minute, true);

        mTimePicker.setTitle(getString(R.string.asr_pref_fixed));
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Dialog_ok), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), mTimePicker);
        mTimePicker.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTimePicker.show();
        isFirstTimeOnline = true;
    }




}
