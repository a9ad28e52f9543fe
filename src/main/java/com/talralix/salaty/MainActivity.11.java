package com.talralix.salaty;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.FetchWeatherTask;
import com.talralix.salaty.utils.MosqueGetID;
import java.util.Objects;

/**
 * Activity that drives the announce and janaza marquees, the weather icon and the click cycles on
 * them; much of its state is static, so every instance reads and writes the same values.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {
    public static int My_PREFS_IKAMADURATION;
    public static int My_PREFS_ATHKARAFTERSALATDURATION;

    public static ScrollViewText scrollTextView = null; //initialize global for scroll text view
    public static Boolean janaza = false;
    public static Boolean announce_pref = false;
    public static Boolean announce_pref_list = false;
    public static int index;
    public static String txt_Announce_pref_list;
    public static String day_Announce_pref;
    public static String event_Announce_pref;
    public static boolean enable_Announce_day_pref;
    public static String txt_Announce_pref;
    public String[] annonceTexts;
    public static Boolean athkarAfterSalat = false;
    public TextView txtTemp;
    public ImageView tempIcon;
    public static boolean isFirstTimeMarquee = false;
    public static boolean enable_Announce_time_pref;
    public static String time_Announce_pref;
    /**
     * Compared with == against the duration sums, so a marquee refresh happens only if
     * scrollMarquee is called while elapsed3 holds exactly that value.
     */
    public long elapsed3;
    public static String timeOne_Announce_pref;
    public static String text_Announce_pref_zakat;
    public static boolean enable_Announce_zakat_pref;
    int clicked;
    int clickedAnnounce;

    // Scrolling text
    public void scrollMarquee() {

        scrollTextView = findViewById(R.id.scrolltext);
        scrollTextView.setVisibility(View.VISIBLE);

        scrollTextView.setRndDuration(30000);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        MainActivity.txt_Announce_pref = prefs.getString("text_Announce_pref", getString(R.string.masjidAnnonce));
        MainActivity.announce_pref_list =prefs.getBoolean("announce_pref_list",false);
        MainActivity.txt_Announce_pref_list = prefs.getString("txt_Announce_pref_list","1");
        MainActivity.event_Announce_pref = prefs.getString("event_Announce_pref","1");
        MainActivity.day_Announce_pref = prefs.getString("day_Announce_pref","1");
        MainActivity.enable_Announce_day_pref  =prefs.getBoolean("enable_Announce_day_pref",false);
        MainActivity.enable_Announce_time_pref  =prefs.getBoolean("enable_Announce_time_pref",false);
        MainActivity.time_Announce_pref=prefs.getString("time_Announce_pref","06:30");
        MainActivity.timeOne_Announce_pref=prefs.getString("timeOne_Announce_pref","1");
        MainActivity.enable_Announce_zakat_pref=prefs.getBoolean("enable_Announce_zakat_pref",false);
        MainActivity.text_Announce_pref_zakat=prefs.getString("text_Announce_pref_zakat","قيمة زكاة الفطر 2 دينار ");

        // Refresh the marquee text once the ikama (and athkar) duration has just elapsed
        if (athkarAfterSalat && elapsed3 == My_PREFS_IKAMADURATION + 1) {
            isFirstTimeMarquee = false;
        }

        if (!athkarAfterSalat && elapsed3 == My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION + 1) {
            isFirstTimeMarquee = false;
        }

        // The text is rebuilt and the scroll restarted only while this flag is false;
        // scrollMarquee never sets it true itself, that is done by scrollMarqueeJanaza and undone
        // by txtScrollMarquee.
        if (!isFirstTimeMarquee) {
            if (athkarAfterSalat) {
                annonceTexts = getResources().getStringArray(R.array.announces_athkarAfterSalat);
            } else {
                annonceTexts = getResources().getStringArray(R.array.announces_txt);
            }
            try {
                // With janaza set and index other than 7, no text is set, but the previous text
                // still scrolls again.
                if (!janaza) {
                    if (announce_pref_list) {
                        // Branch order matters: the branch where day and time are on tests zakat
                        // off first, so the next day-and-time branch only runs with all three on.
                        // Time alone, or day with zakat but no time, matches no branch and keeps
                        // the previous text.
                        if (enable_Announce_day_pref && !enable_Announce_time_pref && !enable_Announce_zakat_pref) {
                            // The stored list choice is 1-based, so "1" picks annonceTexts[0]; a
                            // non-numeric or out-of-range value throws, and the catch below skips
                            // startScroll.
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " + event_Announce_pref + " " + day_Announce_pref); // display list
                        }else if (!enable_Announce_day_pref && enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " +" على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref +" | "+text_Announce_pref_zakat); // display list
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref && !enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref);
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref+" | "+text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | "+text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] ); // display list
                        }
                    } else {
                        if (enable_Announce_day_pref && !enable_Announce_time_pref && !enable_Announce_zakat_pref) {
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " + event_Announce_pref + " " + day_Announce_pref); // Display text
                        }else if (!enable_Announce_day_pref && enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " +" على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref+" | "+text_Announce_pref_zakat); // Display text
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref && !enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref);
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref+" | "+text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " +txt_Announce_pref + " | " +text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref); // Display text
                        }
                    }
                } else if (index == 7) {
                    scrollTextView.setText("| Salaty " + "| " + getResources().getString(R.string.janaza_marquee)); // display janaza to all
                }

                // Runs after any of the branches above, including those that set no text.
                scrollTextView.startScroll();  // start scrolling
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Scrolling Janaza Soon
    public void scrollMarqueeJanaza() {

        getSharedPreferences("MyPrefsjanaza", MODE_PRIVATE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean Janaza_enabled = prefs.getBoolean("janaza_pref", false);       // true or false
        boolean janaza_txt_marquee = prefs.getBoolean("janaza_txt_marquee", false);// true or false

        Log.d("announce", "janazaEnabled " + Janaza_enabled);
        Log.d("announce", "janaza_txt_marquee " + janaza_txt_marquee);
        Log.d("announce", "janaza " + janaza);
        Log.d("announce", "isFirstTimeMarquee " + isFirstTimeMarquee);

        // Shows the janaza text at most once until isFirstTimeMarquee is cleared again; setting it
        // true below also stops scrollMarquee from rebuilding its text.
        if (Janaza_enabled && janaza_txt_marquee && !isFirstTimeMarquee) {
            findViewById(R.id.txtScrollMarquee).setVisibility(View.VISIBLE);
            findViewById(R.id.txtScrollMarquee).setBackgroundColor(ContextCompat.getColor(this, R.color.marquee));

            // Force the default "janaza_marquee" text while a janaza is active at index 7 within the first 1800 ticks
            if (janaza && index == 7 && elapsed3 <= 1800) {
                setMovingText((TextView) findViewById(R.id.txtScrollMarquee), getResources().getString(R.string.janaza_marquee));
            } else {
                // A custom janaza text from settings, falling back to the same default resource
                // used above.
                String announceJanaza = prefs.getString("announce_janaza", getResources().getString(R.string.janaza_marquee));
                setMovingText((TextView) findViewById(R.id.txtScrollMarquee), announceJanaza);
            }
            isFirstTimeMarquee = true;
        }
    }

    /**
     * Shows the fetched temperature with a Celsius suffix and picks the drawable named after the
     * icon code, e.g. "10n" uses t10n. A null or unknown code matches nothing and leaves the
     * previous background; Objects.equals keeps a null icon from throwing.
     */
    public void tempIcon() {

        txtTemp = findViewById(R.id.temp);
        tempIcon = findViewById(R.id.tempIcon);
        txtTemp.setVisibility(View.VISIBLE);
        tempIcon.setVisibility(View.VISIBLE);
        txtTemp.setText(FetchWeatherTask.tempInt + getResources().getString(R.string.degree_celsius));
        if (Objects.equals(FetchWeatherTask.icon, "01d")) {
            tempIcon.setBackgroundResource(R.drawable.t01d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "01n")) {
            tempIcon.setBackgroundResource(R.drawable.t01n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "02d")) {
            tempIcon.setBackgroundResource(R.drawable.t02d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "02n")) {
            tempIcon.setBackgroundResource(R.drawable.t02n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "03d")) {
            tempIcon.setBackgroundResource(R.drawable.t03d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "03n")) {
            tempIcon.setBackgroundResource(R.drawable.t03n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "04d")) {
            tempIcon.setBackgroundResource(R.drawable.t04d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "04n")) {
            tempIcon.setBackgroundResource(R.drawable.t04n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "09d")) {
            tempIcon.setBackgroundResource(R.drawable.t09d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "09n")) {
            tempIcon.setBackgroundResource(R.drawable.t09n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "10d")) {
            tempIcon.setBackgroundResource(R.drawable.t10d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "10n")) {
            tempIcon.setBackgroundResource(R.drawable.t10n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "11d")) {
            tempIcon.setBackgroundResource(R.drawable.t11d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "11n")) {
            tempIcon.setBackgroundResource(R.drawable.t11n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "13d")) {
            tempIcon.setBackgroundResource(R.drawable.t13d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "13n")) {
            tempIcon.setBackgroundResource(R.drawable.t13n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "50d")) {
            tempIcon.setBackgroundResource(R.drawable.t50d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "50n")) {
            tempIcon.setBackgroundResource(R.drawable.t50n);
        }
    }

    // Toggle the background of the janaza marquee on each click
    public void txtScrollMarquee(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        boolean janazaTxtMarquee = prefs.getBoolean("janaza_txt_marquee", false);
        // clicked runs 1, 2, 1, 2, ... across clicks.
        clicked++;
        if (clicked > 2) {
            clicked = 1;
        }
        // While janaza_txt_marquee is on, every click takes this branch whatever the count.
        // Otherwise count 1 with announce_pref off changes nothing.
        if ((clicked == 1 && announce_pref) || janazaTxtMarquee)
        {
            findViewById(R.id.txtScrollMarquee).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            // Clearing the flag lets the next scrollMarquee or scrollMarqueeJanaza call rebuild
            // its marquee.
            isFirstTimeMarquee = false;
        } else if (clicked == 2) {
            findViewById(R.id.txtScrollMarquee).setBackgroundColor(ContextCompat.getColor(this, R.color.marquee));
        }
    }

    // Cycle the announce text background on each click and remember the choice
    public void scrolltext(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        // clickedAnnounce runs 1, 2, 3, 1, ...: active background, normal background, then
        // transparent.
        clickedAnnounce++;
        if (clickedAnnounce > 3) {
            clickedAnnounce = 1;
        }
        // With announce_pref off, the count still advances and is saved, but the background stays
        // as it is.
        if (clickedAnnounce == 1 && announce_pref) {
            findViewById(R.id.scrolltext).setBackgroundResource(R.drawable.layout_bg_active);
        } else if (clickedAnnounce == 2 && announce_pref) {
            findViewById(R.id.scrolltext).setBackgroundResource(R.drawable.layout_bg);
        } else if (clickedAnnounce == 3 && announce_pref) {
            findViewById(R.id.scrolltext).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // Saved in the "Default" file under "announce", not in the default shared preferences read
        // above.
        SharedPreferences my_prefs = getSharedPreferences("Default", MODE_PRIVATE);
        SharedPreferences.Editor editor = my_prefs.edit();
        editor.putInt("announce", clickedAnnounce);
        editor.apply();
    }
}
