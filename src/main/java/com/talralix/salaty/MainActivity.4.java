package com.talralix.salaty;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.MosqueGetID;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TreeSet;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Activity that shows each prayer's adhan and ikama times and the next upcoming entry. Its state
 * lives in static fields, so every instance shares it.
 */
public class MainActivity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    public static ArrayList<String> prayerTimes;
    public static int index;

    static public Boolean time12;
    static public LocalTime first;
    static public LocalTime last;
    public static LocalTime ceiling;
    public static LocalTime lower;

    public static String ikamaAsrSynch;
    public static boolean friday = false;
    public static Boolean janaza = false;

    public static Boolean IkamaFull;
    public static Boolean IkamaFullMinutes = false;
    public static Boolean Joumou3IsNotActive = false;
    public static Boolean syncSobihOption = false;
    public static Boolean syncDhohrOption = false;
    public static Boolean syncAsrOption = false;
    public static Boolean syncDhohrAsrOption = false;

    public String joumou3a;
    public String preferenceSobihValue;
    public String preferenceDhohrValue;
    public String preferenceAsrValue;



    TreeSet<LocalTime> times;
    TreeSet<LocalTime> timesFullIkama;


    /**
     * Rebuilds both sorted time sets and fills the ikama labels. It needs prayerTimes with at
     * least seven "HH:mm" entries, of which indices 0, 2, 3, 5 and 6 are read. time12 must be
     * non-null, or unboxing it throws.
     */
    public void getNearestPrayer(){

        // Time format
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm");
        Calendar c = Calendar.getInstance();
        c.getTime();
        // Friday is judged by the device's default time zone.
        friday = c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        Log.d("HGD", "friday is  =  " + friday);

        //Prayer Time
        TextView sobh = findViewById(R.id.digital_sobh);
        TextView sobh_ikama = findViewById(R.id.ikama_sobh);
        TextView dhohr = findViewById(R.id.digital_dhohr);
        TextView dhohr_ikama = findViewById(R.id.ikama_dhohr);
        TextView joumou3a_text = findViewById(R.id.joumou3a_time);
        TextView asr = findViewById(R.id.digital_aser);
        TextView aser_ikama = findViewById(R.id.ikama_aser);
        TextView maghreb = findViewById(R.id.digital_maghreb);
        TextView maghreb_ikama = findViewById(R.id.ikama_magreb);
        TextView isha_pray = findViewById(R.id.digital_isha);
        TextView isha_ikama = findViewById(R.id.ikama_isha);



        // TreeSet keeps the times sorted and drops duplicates, and the positional reads below
        // depend on both. times drives the countdown and follows the Friday rules. timesFullIkama
        // feeds the ikama labels.
        times = new TreeSet<LocalTime>();
        timesFullIkama = new TreeSet<LocalTime>();



        SharedPreferences SObh = getSharedPreferences("MyPrefsSobh", 0);
        String sobh_mn = SObh.getString("sobh", "30");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String sobih_key = preferences.getString("sobih_key", "06:00");
        preferenceSobihValue = sobih_key;

        // The midnight entry gives the first prayer a lower neighbour, so before the morning
        // prayer the countdown starts from 00:00.
        times.add(LocalTime.parse("00:00:00"));
        times.add(LocalTime.parse(prayerTimes.get(0)));
        if(syncSobihOption){
            times.add(LocalTime.parse(preferenceSobihValue));
        }else{
            // The offset counts minutes after the adhan: an adhan at 05:20 with "30" gives 05:50.
            // A non-numeric stored string throws NumberFormatException.
            times.add(LocalTime.parse(prayerTimes.get(0)).plusMinutes(Long.parseLong(sobh_mn)));

        }

        timesFullIkama.add(LocalTime.parse("00:00:00"));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(0)));
        if(syncSobihOption){
            timesFullIkama.add(LocalTime.parse(preferenceSobihValue));
        }else{
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(0)).plusMinutes(Long.parseLong(sobh_mn)));

        }

        SharedPreferences SDhohr = getSharedPreferences("MyPrefsDhohr", 0);
        String dhohr_mn = SDhohr.getString("dhohr", "15");
        preferenceDhohrValue = preferences.getString("dhohr_key", "13:00");
        int dhohrMinutes = preferences.getInt("dhohr_Asr_key", 20);


        // These six blocks are mutually exclusive. When syncDhohrOption and syncDhohrAsrOption are
        // both true, none of them adds a dhohr pair. The single & evaluates every operand.
        if ((!friday) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));

            times.add(LocalTime.parse(prayerTimes.get(2)).plusMinutes(Long.parseLong(dhohr_mn)));
        }
        if ((!friday) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if (!friday & !syncDhohrOption & syncDhohrAsrOption) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            // Here the dhohr ikama is counted back from the asr adhan: asr at 15:30 with 20 gives
            // 14:50.
            times.add(LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes));
            ikamaAsrSynch=LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes).toString();
        }

        if ((friday&Joumou3IsNotActive) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(prayerTimes.get(2)).plusMinutes(Long.parseLong(dhohr_mn)));
        }
        if ((friday&Joumou3IsNotActive) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ((friday&Joumou3IsNotActive) & !syncDhohrOption & syncDhohrAsrOption) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes));
            ikamaAsrSynch=LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes).toString();
        }


        // Unlike times, this set ignores Friday, so dhohr always keeps its slot for the ikama
        // labels.
        if (!syncDhohrOption & (!syncDhohrAsrOption)) {
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)).plusMinutes(Long.parseLong(dhohr_mn)));
        }
        if ((syncDhohrOption) & (!syncDhohrAsrOption)) {
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)));
            timesFullIkama.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ( !syncDhohrOption & syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes));
            ikamaAsrSynch=LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes).toString();
        }

    //activer Joumou3a ikama "ADHAN WA IKAMA"
        SharedPreferences Sjoumou3a = getSharedPreferences("MyPrefsJoumou3a", 0);
        joumou3a = Sjoumou3a.getString("joumou3a", "13:00");
        SharedPreferences SjoumouIkama = getSharedPreferences("MyPrefsJoumou3aIKAMA", 0);
        String joumou3a_ikama_mn = SjoumouIkama.getString("joumou3aIKAMA", "30");
        if (friday && !Joumou3IsNotActive) {
            // This parses the label's current text, which this method sets only further down, so
            // the value comes from the previous call or from the layout.
            times.add(LocalTime.parse(joumou3a_text.getText()));
            times.add(LocalTime.parse(joumou3a_text.getText()).plusMinutes(Long.parseLong(joumou3a_ikama_mn)));
            Log.d("HGD", "ikama joumou3aa =  " + LocalTime.parse(joumou3a_text.getText()).plusMinutes(Long.parseLong(joumou3a_ikama_mn)));

        }

        SharedPreferences SAsr = getSharedPreferences("MyPrefsAsr", 0);
        String asr_mn = SAsr.getString("asr", "10");

        preferenceAsrValue = preferences.getString("asr_key", "16:00");
        Log.d("HGD", "preferenceAsrValue is  " + preferenceAsrValue);
        times.add(LocalTime.parse(prayerTimes.get(3)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)));

        // Asr ikama precedence is the fixed preference time first, then janaza's fixed 3 minutes,
        // then the stored offset.
        if (syncAsrOption)
        {
            times.add(LocalTime.parse(preferenceAsrValue));
            timesFullIkama.add(LocalTime.parse(preferenceAsrValue));
        }

        else if (janaza){
            times.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(3));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(3));
        }else{
            times.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(Long.parseLong(asr_mn)));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(Long.parseLong(asr_mn)));
        }

        SharedPreferences SMaghreb = getSharedPreferences("MyPrefsMaghreb", 0);
        String maghreb_mn = SMaghreb.getString("maghreb", "10");
        times.add(LocalTime.parse(prayerTimes.get(5)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(5)));
        times.add(LocalTime.parse(prayerTimes.get(5)).plusMinutes(Long.parseLong(maghreb_mn)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(5)).plusMinutes(Long.parseLong(maghreb_mn)));


        SharedPreferences SIsha = getSharedPreferences("MyPrefsIsha", 0);
        String isha_mn = SIsha.getString("isha", "15");
        times.add(LocalTime.parse(prayerTimes.get(6)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(6)));
        // plusMinutes wraps past midnight: isha at 23:50 plus 15 gives 00:05, which sorts to the
        // front of both sets.
        times.add(LocalTime.parse(prayerTimes.get(6)).plusMinutes(Long.parseLong(isha_mn)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(6)).plusMinutes(Long.parseLong(isha_mn)));

        IkamaFull = preferences.getBoolean("IkamaFull-pref", true);
        Log.d("HGD", "IkamaFull-pref is " + IkamaFull);

        IkamaFullMinutes = preferences.getBoolean("IkamaFull-minutes-pref", false);
        Log.d("HGD", "IkamaFull-minutes-pref is " + IkamaFullMinutes);


        // Skip the leading midnight entry
        Iterator<LocalTime> iterator = timesFullIkama.iterator();
        // This expects eleven distinct entries: midnight followed by adhan/ikama pairs. Equal
        // times collapse, and any shortfall makes next() throw NoSuchElementException. An ikama
        // earlier than its adhan shifts the pairs.
        iterator.next();
        LocalTime obj1 = iterator.next();
        LocalTime obj2 = iterator.next();
        LocalTime obj3 = iterator.next();
        LocalTime obj4 = iterator.next();
        LocalTime obj5 = iterator.next();
        LocalTime obj6 = iterator.next();
        LocalTime obj7 = iterator.next() ;
        LocalTime obj8 = iterator.next() ;
        LocalTime obj9 = iterator.next() ;
        LocalTime obj10 = iterator.next();


        LinearLayout ikama_min = findViewById(R.id.ikama_minutes);

        if (IkamaFull) {
            if (IkamaFullMinutes) {
                ikama_min.setVisibility(LinearLayout.INVISIBLE);

            }
            // The even-numbered entries are the ikamas: obj2 morning, obj4 dhohr, obj6 asr, obj8
            // maghreb and obj10 isha.
            sobh_ikama.setText(obj2.toString());
            dhohr_ikama.setText(obj4.toString());
            if (!time12) {
                aser_ikama.setText(obj6.toString());
            } else {
                // "hh:mm" is 12-hour with no AM/PM marker, so 13:05 shows as "01:05".
                aser_ikama.setText(obj6.format(formatter));
            }
            if (!time12) {
                maghreb_ikama.setText(obj8.toString());
            } else {
                maghreb_ikama.setText(obj8.format(formatter));

            }
            if (!time12) {
                isha_ikama.setText(obj10.toString());
            } else {
                isha_ikama.setText(obj10.format(formatter));

            }

        } else {
            // The ikama labels keep their old text; only the row is hidden.
            ikama_min.setVisibility(LinearLayout.INVISIBLE);
        }

        if (!Joumou3IsNotActive) {
            if(!time12) {
                joumou3a_text.setText(joumou3a);
            }else {
                joumou3a_text.setText(formatter.format(LocalTime.parse(joumou3a)));
            }
        }

        // This replaces the dhohr ikama set above with the value counted back from asr.
        if(syncDhohrAsrOption){
            if (!time12){
                dhohr_ikama.setText(ikamaAsrSynch);
            }else{
                dhohr_ikama.setText(formatter.format(LocalTime.parse(ikamaAsrSynch)));
            }

        }
            // Get next Prayer Time
        ceiling = times.ceiling(LocalTime.now());
        first = times.first();
        last = times.last();
        Log.d("HGD", "إقامة الصبح: " + LocalTime.parse(prayerTimes.get(0)).plusMinutes(Long.parseLong(sobh_mn)));
        if (ceiling != null) {
            lower = times.lower(ceiling);
            // index counts the entries before the next one, midnight included: at 05:10 with an
            // adhan at 05:20, index is 1. Appending ":00" yields "HH:mm:00" only for times with
            // zero seconds. At exactly 00:00, ceiling is midnight and lower is null.
            index = (times.headSet(ceiling)).size();

            getCounter(ceiling + ":00", lower + ":00", index);


            Log.d("HGD", "Next Prayer is at : " + ceiling + " index = " + index);
            Log.d("HGD", "ceiling is : " + ceiling + ":00");
            Log.d("HGD", "first Time is : " + first + ":00");
            Log.d("HGD", "last Time is : " + last + ":00");
            Log.d("HGD", "Lower Time is : " + lower + ":00");
            lower = times.lower(ceiling);

        } else {
            // first is always the midnight entry, the smallest LocalTime, so index is 0 here.
            index = (times.headSet(first)).size();
            LinearLayout layout = findViewById(R.id.layout_isha);
            layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
            LinearLayout active = findViewById(R.id.centerData);
            active.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_centerdata, null));

            getCounterPlus(first + ":00", last + ":00", "العشاء");
            Log.d("HGD", "There are no prayers at this time. Next one will go in: " + first + "index = " + index);

        }

    }

}
