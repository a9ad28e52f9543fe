package com.talralix.salaty;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.MosqueGetID;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {
    public static int index;
    public Calendar cal;
    public static String txtMoutabakii;
    public String imsaakTime, chouroukTime;
    public static String aidTime;
    public static Boolean janaza=false;
    public static Boolean janaza_txt_marquee=false;
    public static Boolean announce_pref = false, imsaakOption = false, aidOption = false, IkamaFullMinutes = false, IkamaFull;
    public static Boolean athkarOption = false,athkarAfterSalatOption = true;
    public static Boolean Joumou3IsNotActive = false;
    int clickedAnnounce;
    public static int color_2;
    public String preferenceAsrValue, preferenceDhohrValue,preferenceSobihValue;
    public static Boolean syncSobihOption = false, syncDhohrOption = false, syncAsrOption = false, syncDhohrAsrOption = false, syncJumuaDhohrOption = false, weatherOption = false,athkarAfterSalat=false;
    public static int zekerIDD=1;
    public static String moutabakiCounter = null;
    public static String nextPrayerTimerr = null,ikamaAsrSynch;
    public static Boolean AthkarLoopCondition = false,BigAthkarCondition,BigAthkarIsSetting=false;
    public static String sobih_name="";

    public long elapsed3;

    public static int colorActive;
    public static boolean shouldStopathkarloop;
    public static boolean shouldStopBigathkarloop = false;
    public static boolean shouldExit = false;

    // Duration
    public static int My_PREFS_ATHANDURATION;
    public static int My_PREFS_IKAMADURATION;
    public static int My_PREFS_ATHKARAFTERSALATDURATION;
    public static Timestamp timestamp;
    public static boolean friday = false;

    public static boolean ikama_2;
    public static String DeviceType;
    public static Boolean online_pref;
    public static boolean athkar_out_salat_pref_announce;

    public void getCounterPlus(final String varString,final String lowerTime,final String salat) {
        //txtView
        TextView txtMoutabaki = (TextView) findViewById(R.id.txtMoutabaki);
        SimpleDateFormat df;
        SimpleDateFormat formatter,formatter2,formatter3,formatSecond;

        //Country Timezone
        try {
            // This sets the process-wide default time zone, so every formatter and Calendar
            // created after this point, here or elsewhere, uses it. A country matching none of the
            // three branches leaves the previous default in place.
            if (Objects.equals(setting.country, getString(R.string.tunisia))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
            } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
            } else if (Objects.equals(setting.country, getString(R.string.algerie))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
            }
            /*Set language*/
            Locale locale = new Locale("fr", "TN");
            Locale.setDefault(locale);
            Locale.setDefault(Locale.getDefault());
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            formatter2 = new SimpleDateFormat("H:mm", Locale.getDefault());
            formatter3 = new SimpleDateFormat("mm:ss", Locale.getDefault());
            formatSecond = new SimpleDateFormat("m:ss", Locale.getDefault());
            df=new SimpleDateFormat("ss", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            formatter2.setTimeZone(TimeZone.getDefault());
            formatter3.setTimeZone(TimeZone.getDefault());
            formatSecond.setTimeZone(TimeZone.getDefault());
            df.setTimeZone(TimeZone.getDefault());
            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());
            cal.getTime();

            //Time Stamp
            timestamp = new Timestamp(System.currentTimeMillis());
            //currentime is a string
            String currentime = formatter.format(cal.getTimeInMillis());
            //Date is a string called currentime
            Date date1 = formatter.parse(currentime);
            //Date2 is a string called varString (now date of next parayer time)
            Date date2 = formatter.parse(varString);
            //Date3 is the lower time
            Date date3 = formatter.parse(lowerTime);
            Log.d("HGD", "currentime = " + date1 + " sheduled time = " + date2 + "Lower Time = " + date3);
            Log.d("HGD", "timestamp = " + timestamp);
            // All three times are parsed as HH:mm:ss onto the same epoch day, so these differences
            // are plain seconds within one day. el1 is the seconds left until varString, el2 is
            // the span from lowerTime to varString, and elapsed3 is the seconds since lowerTime.
            // It goes negative while the clock is still before lowerTime.
            long el1 = date2.getTime() - date1.getTime();
            long el2 = date2.getTime() - date3.getTime();
             elapsed3 = date1.getTime() - date3.getTime();
            el1 = el1 / 1000;
            el2 = el2 / 1000;
            elapsed3=elapsed3/1000;

            Log.d("HGD", " el(1) " + el1 + " + el(3) " + elapsed3 +" = el(2) ="+ el2);

            Log.d("HGD","My_PREFS_IKAMADURATION ="+ My_PREFS_IKAMADURATION);

            /*Athkar conditions*/
            BigAthkarCondition = !BigAthkarIsSetting && !shouldStopBigathkarloop && el1 >= 2 * 60 && elapsed3 > My_PREFS_IKAMADURATION + (My_PREFS_ATHKARAFTERSALATDURATION);
            AthkarLoopCondition = !shouldStopathkarloop && elapsed3>My_PREFS_IKAMADURATION;
            // elapsed time split into hours, minutes and seconds
            int p1 = (int) TimeUnit.SECONDS.toDays(elapsed3);
            long p2 = TimeUnit.SECONDS.toHours(elapsed3) - (p1 * 24L);
            long p3 = TimeUnit.SECONDS.toMinutes(elapsed3) - (TimeUnit.SECONDS.toHours(elapsed3) * 60);

            long seconds2 = TimeUnit.SECONDS.toSeconds(elapsed3);
            long minutes2 = TimeUnit.SECONDS.toMinutes(elapsed3);
            long p4 = seconds2 - (minutes2 * 60);
            // Settings Formats
            //hours:minutes:seconds
            Date date4 = formatter.parse(p2 + ":" + p3 + ":" + p4);
            String result = formatter.format(date4);
            Log.d("HGD", "Moutabakii: " + result);
            Log.d("HGD", p2 + String.valueOf(p3) + p4);
            String[] arrOfStr = result.split(":");
            // These checks run in order and later ones overwrite earlier ones. Under ten hours the
            // counter is H:mm ("1:02"). When hours and minutes are both zero, only the seconds are
            // shown ("05"). At ten hours or more, moutabakiCounter keeps whatever value it held
            // before, which starts as null.
            if(arrOfStr[0].charAt(0)=='0'){
                moutabakiCounter=formatter2.format(date4);
            }
            if (Objects.equals(arrOfStr[0],"00")){
                moutabakiCounter=formatter2.format(date4);
            }
            if ( Objects.equals(arrOfStr[0],"00") && arrOfStr[1].charAt(0)=='0'){
                moutabakiCounter=formatter2.format(date4);
            }
            if ( Objects.equals(arrOfStr[0],"00") && Objects.equals(arrOfStr[1],"00")){
                moutabakiCounter=df.format(date4);
            }
            // Unlike the counter, this is always H:mm.
            nextPrayerTimerr=formatter2.format(date4);
            txtMoutabaki.setText("\u0627" + "\u0646" + "\u0642" + "\u0636" + "\u0649" + " "+ "\u0639\u0644\u0649\u0020"+salat);
            // Keeps the label text in a static field so it can be read without the view.
            txtMoutabakii=txtMoutabaki.getText().toString();
            TextView nextPrayerTimerTxt = (TextView) findViewById(R.id.nextPrayerTimer);

            nextPrayerTimerTxt.setText(moutabakiCounter);

            /*Ikama time*/
            if(index==0) {
                // The ikama screen opens only for index 0, inside the half-open window [0, ikama
                // duration) seconds after lowerTime, and only while ikama.isfirstimeIkama is
                // false.
                if(elapsed3>=0 && elapsed3<My_PREFS_IKAMADURATION && !shouldExit) {
                    if (!ikama.isfirstimeIkama) {
                        closePitanja(MainActivity.this, "closeAlarmIkama");
                        salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.isha_title),index);
                    }
                }
            }

            // The strict comparison with +1 means this close fires on every call from the second
            // ikama duration + 2 onward, as long as ikama_2 is false.
            if (elapsed3>My_PREFS_IKAMADURATION+1 && !ikama_2){
                closePitanja(MainActivity.this,"closeIkama");
            }
            if (athkar_out_salat_pref_announce){
                // Exact equality: athkar_loop starts only if a call lands on exactly that whole
                // second.
                if (elapsed3==My_PREFS_IKAMADURATION+1 && !ikama_2) athkar_loop();
            }
            /*Athkar after salat*/
            if (athkarOption&& athkarAfterSalatOption){
                // The window is inclusive at both ends. With an ikama duration of 600 and an
                // athkar duration of 300, it covers seconds 600 through 900.
                if (index==0 && elapsed3>=My_PREFS_IKAMADURATION &&
                         elapsed3<=My_PREFS_IKAMADURATION+My_PREFS_ATHKARAFTERSALATDURATION
                        && !ikama_2 && !shouldExit
                ){
                    salatPitanjaAthkar("stuff", varString, "\u0625\u0642\u0627\u0645\u0629 \u0627\u0644\u0635\u0628\u062d \u0628\u0639\u062f :", 0, 4);
                }
            }
            if (athkarOption&& athkarAfterSalatOption){
                // One second after the athkar window ends, it closes and resets zekerIDD to 1, so
                // the next run starts from the first entry.
                if  (elapsed3==My_PREFS_IKAMADURATION+My_PREFS_ATHKARAFTERSALATDURATION+1){
                    closePitanja(MainActivity.this,"closeAthkar");
                    athkarAfterSalat=false;
                    zekerIDD=1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
/**
 * Reads the stored settings and fills the prayer table. DeviceType must be set first, because a
 * null throws at the equals call below.
 */
public void initiateNextPrayers(){
    //retrieve data from shared preferences
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    /*Mosque name*/
    SharedPreferences SPmasjid = getSharedPreferences("\u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062d\u062f \u0648 \u0627\u0644\u0645\u062f\u064a\u0646\u0629", Context.MODE_PRIVATE);
    String masjid = SPmasjid.getString("masjid", "\u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062c\u062f \u0648 \u0627\u0644\u0645\u062f\u064a\u0646\u0629");
    TextView masjidName = (TextView) findViewById(R.id.masjid_name);
    masjidName.setText(masjid);
    if(DeviceType.equals("isAndroidTv")) {
        // The size is stored as a string and parsed as pixels, so it ignores the user's font
        // scale. The default is 50 on TV and 60 elsewhere. A non-numeric stored value throws
        // NumberFormatException.
        SharedPreferences SPmasjidTextSize = getSharedPreferences("40", Context.MODE_PRIVATE);
        String masjidTextSize = SPmasjidTextSize.getString("masjidTextSize", "50");
        masjidName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(masjidTextSize));
    }
    else {
        SharedPreferences SPmasjidTextSize = getSharedPreferences("40", Context.MODE_PRIVATE);
        String masjidTextSize = SPmasjidTextSize.getString("masjidTextSize", "60");
        masjidName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(masjidTextSize));
    }
    /*Athkar text size*/
    SharedPreferences SPtxtLoopAthkarSize = getSharedPreferences("30", Context.MODE_PRIVATE);
    String txtLoopAthkarSize = SPtxtLoopAthkarSize.getString("txtLoopAthkarSize", "30");
    TextView txtLoopAthkar = (TextView) findViewById(R.id.txtLoopAthkar);
    txtLoopAthkar.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(txtLoopAthkarSize));
    Log.d("HGD","DeviceType is "+DeviceType);
    Log.d("HGD","isAndroidTv "+splash_screen.isAndroidTv);
    Log.d("HGD","isBoxAndoid "+splash_screen.isBoxAndoid);
    Log.d("HGD","isMobileTablet "+splash_screen.isMobileTablet);
    Log.d("HGD","Running on phone is " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
    Log.d("HGD","Have a touchscreen is " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN));
    TextView sobh_IKAMA_Minutes=findViewById(R.id.ikama_minutes_sobh);
    TextView dhor_IKAMA_Minutes=findViewById(R.id.ikama_minutes_dhor);
    TextView asr_IKAMA_Minutes=findViewById(R.id.ikama_minutes_asr);
    TextView magreb_IKAMA_Minutes=findViewById(R.id.ikama_minutes_maghreb);
    TextView isha_IKAMA_Minutes=findViewById(R.id.ikama_minutes_isha);
    // When this preference is false, the Friday row is filled in and imsaak is allowed to replace
    // chourouk.
    Joumou3IsNotActive = pref.getBoolean("joumou3a_pref", false);
    /*Joumou3a*/
    if (Joumou3IsNotActive==false) {
        TextView j = (TextView) findViewById(R.id.joumou3a_time);
        TextView jj = (TextView) findViewById(R.id.salat_jomou3a);
        TextView jjj = (TextView) findViewById(R.id.joumou3a_ampm);
        SharedPreferences joumou3a_temps = getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE);
        String dht = joumou3a_temps.getString("joumou3a", "13:00");
        j.setText(dht);
        jj.setText(R.string.Joumou3a_Name);
        if (jjj.getVisibility()==View.VISIBLE){
            jjj.setText(R.string.ampm_afternoon);
        }
    }
    /*Imsaak Pref*/
    imsaakOption = pref.getBoolean("imsaak-pref", false);
    aidOption = pref.getBoolean("aid-pref", false);
    aidTime= pref.getString("salatAid_key","05:45");
    /*Time chourouk*/
    TextView ch = (TextView) findViewById(R.id.chourouk_title);
    TextView chh = (TextView) findViewById(R.id.chourouk_time);
    // Precedence: imsaak applies only when the Friday preference is false and imsaak is on.
    // Otherwise aid wins. Otherwise chourouk is shown.
    if (Joumou3IsNotActive==false && imsaakOption == true) {
        ch.setText(R.string.Imsaak_Title);
        chh.setText(imsaakTime);
    } else if (aidOption == true) {
        ch.setText(R.string.Aid_option);
        chh.setText(aidTime);
    } else {
        ch.setText(getResources().getString(R.string.Chourouk_Title));
        chh.setText(chouroukTime);
    }
    SharedPreferences prefColor_Active_Layout = getSharedPreferences("#B3FF0017", Context.MODE_PRIVATE);
    colorActive= prefColor_Active_Layout.getInt("color", color_2);
    Drawable drawable_Active = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active);
    // The drawable is not attached to any view here. Without mutate(), the tint and alpha (70 of
    // 255) land on state shared with other users of this resource.
    drawable_Active.setTint(colorActive);
    drawable_Active.setAlpha(70);
    /**********jomou3a Active Friday********/
    if (Joumou3IsNotActive == false & friday){
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.oman))) {
                color_2=getResources().getColor(R.color.active_layout);
        }
        else if (Objects.equals(setting.country, getString(R.string.algerie))) {
                color_2=getResources().getColor(R.color.active_layout_dz);

        }
        SharedPreferences prefColor_Active_Layout_Jomou3a = getSharedPreferences("#B3FF0017", Context.MODE_PRIVATE);
        colorActive= prefColor_Active_Layout_Jomou3a.getInt("color", color_2);
        Drawable drawable_Jomou3a = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active_jomou3a);
        drawable_Jomou3a.setTint(colorActive);
        drawable_Jomou3a.setAlpha(70);
    }
    LinearLayout centerData = (LinearLayout) findViewById(R.id.centerData);
    centerData.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_centerdata,null));

    // Sobih salat
    TextView salat_sobh_value = (TextView) findViewById(R.id.salat_sobh);
    SharedPreferences salatSobhSP = getSharedPreferences("الصبح", Context.MODE_PRIVATE);
    sobih_name = salatSobhSP.getString("sobih_name", "الصبح");
    salat_sobh_value.setText(sobih_name);
    IkamaFull = pref.getBoolean("IkamaFull-pref", true);
    Log.d("HGD", "IkamaFull-pref is " + IkamaFull);
    IkamaFullMinutes = pref.getBoolean("IkamaFull-minutes-pref", false);
    Log.d("HGD", "IkamaFull-minutes-pref is " + IkamaFullMinutes);

    syncSobihOption = pref.getBoolean("syncSobihOption", false);
    Log.d("HGD", "syncSobihOption is  " + syncSobihOption);
    preferenceSobihValue = pref.getString("sobih_key", "06:00");
    Log.d("HGD","sobih_key  is  "+preferenceSobihValue);

        TextView ikama_sobh = (TextView) findViewById(R.id.ikama_sobh);
        SharedPreferences sobh_temps = getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
        String str5 = sobh_temps.getString("sobh", "30");
        // With sync on, the minutes label is hidden and the fixed sobih_key time is shown.
        // Otherwise "+N" minutes is shown. The ikama cell gets "+N" only when IkamaFull is false.
        if (syncSobihOption) {
            sobh_IKAMA_Minutes.setVisibility(View.INVISIBLE);
            ikama_sobh.setText(preferenceSobihValue);

        } else {
            sobh_IKAMA_Minutes.setVisibility(View.VISIBLE);
            sobh_IKAMA_Minutes.setText("+" + str5);
            if (!IkamaFull) {
                ikama_sobh.setText("+" + str5);
            }
        }
    syncDhohrOption = pref.getBoolean("syncDhohrOption", false);
    Log.d("HGD", "syncDhohrOption is  " + syncDhohrOption);
    syncAsrOption = pref.getBoolean("syncAsrOption", false);
    Log.d("HGD", "syncAsrOption is  " + syncAsrOption);
    syncDhohrAsrOption = pref.getBoolean("syncDhohrAsrOption", false);
    Log.d("HGD", "syncDhohrAsrOption is  " + syncDhohrAsrOption);
    syncJumuaDhohrOption = pref.getBoolean("syncJumuaDhohrOption", false);
    Log.d("HGD", "syncJumuaDhohrOption is  " + syncJumuaDhohrOption);
    preferenceDhohrValue = pref.getString("dhohr_key", "13:00");
    Log.d("HGD", "preferenceDhohrValue is  " + preferenceDhohrValue);
    // This value is only read and logged in this method.
    int dhohr_asr_ikama= pref.getInt("dhohr_Asr_key",20);
    Log.d("HGD","dhohrAsrIKAMA  "+dhohr_asr_ikama);

    preferenceAsrValue = pref.getString("asr_key", "16:00");
    Log.d("HGD","preferenceAsrValue is  "+preferenceAsrValue);

    TextView ikama_dar_temp = (TextView) findViewById(R.id.ikama_dhohr);
    TextView digital_aser = (TextView) findViewById(R.id.digital_aser);

    // Either dhohr sync option hides the minutes offset.
    if (syncDhohrOption || syncDhohrAsrOption){
        dhor_IKAMA_Minutes.setVisibility(View.INVISIBLE);

    }
    else {
        dhor_IKAMA_Minutes.setVisibility(View.VISIBLE);
    }

    if (!syncDhohrOption){
        TextView ikama_dhohr = (TextView) findViewById(R.id.ikama_dhohr);
        SharedPreferences dhohr_temps = getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE);
        String dhohr = dhohr_temps.getString("dhohr", "15");
        dhor_IKAMA_Minutes.setText("+" + dhohr);
        if (!IkamaFull) ikama_dhohr.setText("+" + dhohr);
    }
    else {
        ikama_dar_temp.setText(preferenceDhohrValue);
    }
    // This runs after the fixed-time branch, so the dhohr/asr sync overrides both the dhohr_key
    // time and the "+N" text.
    if(syncDhohrAsrOption){
        ikama_dar_temp.setText(ikamaAsrSynch);
    }
    if (syncAsrOption){
       asr_IKAMA_Minutes.setVisibility(View.INVISIBLE);
    }
    else {
        asr_IKAMA_Minutes.setVisibility(View.VISIBLE);
    }
    weatherOption = pref.getBoolean("weather_pref", false);
    Log.d("HGD", "weather_pref is " + weatherOption);
    online_pref = pref.getBoolean("online_pref", false);
    Log.d("HGD", "online_pref is " + online_pref);
    TextView ikama_asr = (TextView) findViewById(R.id.ikama_aser);
    SharedPreferences asr_temps = getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE);
    String asr = asr_temps.getString("asr", "10");
    //Janaza
    SharedPreferences janazaPref = getSharedPreferences("MyPrefsjanaza", Context.MODE_PRIVATE);
    janaza = janazaPref.getBoolean("janaza", false);
    //Janaza moving text
    janaza_txt_marquee = pref.getBoolean("janaza_txt_marquee", false);
    if (janaza){
        // athanDuration is stored in seconds and truncated to whole minutes: 180 gives 3, and 150
        // gives 2. This overwrites the static field only when janaza is on.
        My_PREFS_ATHANDURATION = pref.getInt("athanDuration", 180) / 60;
        asr_IKAMA_Minutes.setText("+" + My_PREFS_ATHANDURATION);
            // When janaza is on, the Asr minutes label shows the athan minutes. The ikama cell
            // shows them too, but only if IkamaFull is false; otherwise it shows the Asr offset.
            if (!IkamaFull) {
                ikama_asr.setText("+" + My_PREFS_ATHANDURATION);
            }
            else {
                ikama_asr.setText("+" + asr);
            }
    }
    else {
        asr_IKAMA_Minutes.setText("+" + asr);
        // The Asr title is reset for box devices only when janaza is off.
        if (DeviceType.equals("isBoxAndoid")) {
            TextView salat_aser = (TextView) findViewById(R.id.salat_aser);
            salat_aser.setText(R.string.aser_name);
        }
        if (!IkamaFull) {
                ikama_asr.setText("+" + asr);
            }
        }
    Log.d("HGD", "Janaza is " + janaza);
    //Maghreb
    TextView ikama_mghrib_temps = (TextView) findViewById(R.id.ikama_magreb);
    SharedPreferences mghrib_temps = getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE);
    String maghrib = mghrib_temps.getString("maghreb", "10");
    magreb_IKAMA_Minutes.setText("+" + maghrib);
    if (!IkamaFull) {
        ikama_mghrib_temps.setText("+" + maghrib);
    }
    //Isha
    TextView ikama_isha = (TextView) findViewById(R.id.ikama_isha);
    SharedPreferences isha_temps = getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE);
    String str = isha_temps.getString("isha", "15");
    isha_IKAMA_Minutes.setText("+" + str);
    if (!IkamaFull) {
        ikama_isha.setText("+" + str);
    }
    //Read from SharedPreferences
    SharedPreferences SPclickedAnnounce = getSharedPreferences("Default", MODE_PRIVATE);
    // Styles 1–3 apply only when announce_pref is already true, since this method never reads it.
    // Any other value leaves the background as it was.
    clickedAnnounce = SPclickedAnnounce.getInt("announce", 1);
    //Announce (DEFAULT)
    View scrollsText = findViewById(R.id.scrolltext);
    if (clickedAnnounce == 1 && announce_pref==true) {
        scrollsText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active,null));
    }
    else if (clickedAnnounce == 2 && announce_pref==true) {
        scrollsText.setBackgroundResource(R.drawable.layout_bg);
    }
    else if (clickedAnnounce == 3 && announce_pref==true) {
        scrollsText.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }
}

}
