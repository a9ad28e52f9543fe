package com.talralix.salaty;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.talralix.salaty.utils.MosqueGetID;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Screen whose public methods taking a View are click handlers. The static flags below are shared
 * with other classes, and the handlers set isFirstTimeOnline to true after saving a change.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,  MosqueGetID.MosqueGetIDListener {

    public static Boolean imsaakOption = false;
    public static Boolean aidOption = false;
    public static String aidTime;
    public static Boolean Joumou3IsNotActive = false;
    public static Boolean weatherOption = false;
    public static Boolean time12;
    public String chouroukTime, imsaakTime;
    public static boolean friday=false;
    public static Boolean BigAthkarIsSetting =false;

    public static boolean isFirstTimeOnline=false, isFirstTimeMarquee=false;
    public void ikamaMaghrebUpdateTime(View v)
    {
        BigAthkarIsSetting =true;
        String salat="maghreb";
        // le controle de l'heure du maghreb
        SharedPreferences sharedPerf = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        // The delay is stored as a string of minutes. "10" is used when nothing has been saved
        // yet.
        String timeIkma=sharedPerf.getString(salat,"10");
        Log.d("HGD1234", "timeIkma = "+timeIkma);
        salatPitanjaIkama(salat,timeIkma);
        isFirstTimeOnline=true;
    }



    public void ikamaIshaUpdateTime(View v)

    {
        BigAthkarIsSetting =true;
        String salat="isha";
        // le controle de l'heure du ichaa
        SharedPreferences sharedPerf = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        // "15" minutes is used when nothing has been saved yet.
        String timeIkma=sharedPerf.getString(salat,"15");
        salatPitanjaIkama(salat,timeIkma);
        isFirstTimeOnline=true;
    }


    private  void setAppFontColorr(ViewGroup mContainer, int color ) {
        // A color of 0 is treated as "nothing to apply", so fully transparent black can never be
        // set this way.
        if (mContainer == null || color == 0) {
            return;
        }

        final int mCount = mContainer.getChildCount();

        // Loop through all of the children.
        for (int i = 0; i < mCount; ++i) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                // Set the color if it is a TextView.
                ((TextView) mChild).setTextColor(color);
            } else if (mChild instanceof ViewGroup) {
                // Recursively attempt another ViewGroup.
                setAppFontColorr((ViewGroup) mChild, color);
            }
        }
    }

    public void masjidNamee()
    {
        EditText masjidNamee = new EditText(this);
        TextView masjid_name= findViewById(R.id.masjid_name);
        // This file name must match the one used when saving below, character for character, or
        // the stored name is lost.
        SharedPreferences masjidNameePref=getSharedPreferences("اسم المسحد و المدينة", MODE_PRIVATE);
        String masjidName= masjidNameePref.getString("masjid","اسم المسجد و المدينة");
        masjidNamee.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        masjidNamee.setSingleLine(true);
        masjidNamee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        masjidNamee.setText(masjidName);
        NavigationView navigationView = findViewById(R.id.nav_view);
        //Display the alert masjid_name
        new AlertDialog.Builder(this)
                .setTitle("تعديل اسم المسجد و المدينة")
                .setMessage("أدخل هنا من فضلك اسم المسجد و المدينة:")
                .setIcon(R.mipmap.ic_salaty_round)
                .setView(masjidNamee)
                .setPositiveButton(R.string.Dialog_ok, (dialog, id) -> {
                    // Empty input is saved as is. The name is written to the layout, the
                    // preferences and the navigation menu item with the same id.
                    String  masjidNamee2=masjidNamee.getText().toString();
                    // show the new name on the layout
                    masjid_name.setText(masjidNamee2);

                    SharedPreferences masjidNameePref2=getSharedPreferences("اسم المسحد و المدينة", MODE_PRIVATE);
                    SharedPreferences.Editor masNEdit2=masjidNameePref2.edit();
                    masNEdit2.putString("masjid",masjidNamee2);
                    // write all the data entered by the user in SharedPreference and apply
                    masNEdit2.apply();
                    navigationView.getMenu().findItem(R.id.masjid_name).setTitle(masjidNamee2);

                }).create().show();
    }




    public static Boolean janaza=false;
    public void iSjanaza(View view){
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(this);

        sharedPrefDefault.getBoolean("janaza_pref", false);
        boolean marqueeCheck=sharedPrefDefault.getBoolean( "janaza_txt_marquee", false);


            SharedPreferences janazaPref=getSharedPreferences("MyPrefsjanaza",MODE_PRIVATE);
            janaza = janazaPref.getBoolean("janaza",false);

            // toggle the stored janaza state
            janaza = !janaza;
            if(janaza)
            {
                SharedPreferences.Editor editor = janazaPref.edit();
                editor.putBoolean("janaza", true);
                editor.apply();
                if(marqueeCheck)
                {
                    MainActivity.isFirstTimeMarquee = false;
                }
            }else
            {
                SharedPreferences.Editor editor = janazaPref.edit();
                editor.putBoolean("janaza", false);
                editor.apply();
                MainActivity.isFirstTimeMarquee = false;
            }
            MainActivity.isFirstTimeOnline = true;


        Log.d("HGD", "Janaza is " + janaza);
    }


    /**
     * Fades in over 1 s, waits 2 s, then fades out over 3 s, about 6 s in all.
     */
    public void showFadingText(TextView textView) {
        textView.animate()
                .alpha(1.0f)
                .setDuration(1000)
                .setStartDelay(0)
                .withEndAction(() -> {
                    // Wait for 2 seconds before starting to fade out
                    textView.animate()
                            .alpha(0.0f)
                            .setDuration(3000)
                            .setStartDelay(2000);
                });
    }
    public static int color_2 ;
    public static int colorActive;
    public String hexColorActive;


public void pickColor(View view){
        BigAthkarIsSetting =true;
     // color_2 is only assigned for these three countries. For any other country it keeps its
     // previous value, which is 0 on first use, and that value becomes the default color when
     // nothing has been saved.
     if(Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.oman))) {
         color_2 = getResources().getColor(R.color.active_layout);
     }else {
         if(Objects.equals(setting.country, getString(R.string.algerie))) {
             color_2 = getResources().getColor(R.color.active_layout_dz);
         }
     }

     // This file name must stay identical to the one used when saving in the positive-button
     // handler, or the saved color will never be read back.
     SharedPreferences colorActiveS = getSharedPreferences("#B3FF0017", MODE_PRIVATE);
     colorActive = colorActiveS.getInt("color", color_2);

     Drawable backgroundActive = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active);
     Drawable timeDrawable = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active_centerdata);

     // Masks off the alpha byte so only RGB is shown, e.g. 0x80123456 gives "#123456".
     hexColorActive= String.format("#%06X", 0xFFFFFF & colorActive);
     Log.d("color", "colorActivePicker show integer =" + colorActive);
     Log.d("color", "colorActivePicker in hexColor =" + hexColorActive);

         ColorPickerDialogBuilder
                // create ColorPickerDialogBuilder instance
                .with(this)
                // set dialog title
                .setTitle("اختر اللون")
                // initial selected color
                .initialColor(colorActive)
                // enable showing lightness slider or not
                .showLightnessSlider(true)
                // choose the style of color wheel to be shown
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                // select density of color wheel
                .density(12)
                // enable setting color by alpha
                .showAlphaSlider(true)
                // enable setting color by alpha only
                .alphaSliderOnly()
                .setOnColorSelectedListener(selectedColor -> {
                })
                // add listener to set button
                .setPositiveButton("حفظ", (dialog, selectedColor, allColors) -> {
                    // tint the active backgrounds with the selected color
                        timeDrawable.setTint(selectedColor);
                        // Drawable alpha is fixed at 70 out of 255, about 27% opacity, applied
                        // after the tint.
                        timeDrawable.setAlpha(70);

                        backgroundActive.setTint(selectedColor);
                        backgroundActive.setAlpha(70);

                    // save the chosen color in shared preference
                    SharedPreferences clSettings = getSharedPreferences("#B3FF0017", MODE_PRIVATE);
                    SharedPreferences.Editor colorE = clSettings.edit();
                    colorE.putInt("color", selectedColor);
                    colorE.apply();
                    BigAthkarIsSetting =false;
                    Log.d("color", "color selected Picker =" + selectedColor);
                    Log.d("color", "onColorSelected: 0x =" + Integer.toHexString(selectedColor));
                    Log.d("color", "get Alpha =" + backgroundActive.getAlpha());
                    MainActivity.isFirstTimeOnline=true;
                })
                // add listener to cancel button
                .setNegativeButton("إلغاء", (dialog, which) ->
                    BigAthkarIsSetting =false)
                .build()
                .show();


}


    public void FejerSobih(View view){
        //return the shared value of 'sobih_name'
        SharedPreferences sobh_name=getSharedPreferences("الصبح",MODE_PRIVATE);
        TextView salat_sobh= findViewById(R.id.salat_sobh);
        // check if the salat name on the layout is sobh or fajer
        boolean compareToSobh = salat_sobh.getText().equals(getResources().getString(R.string.sobh_name));
        if(compareToSobh){
        // if the salat value is sobh so we change to fejer
            salat_sobh.setText(getResources().getString(R.string.fajer_name));
            // we save the name fejer in the memory
            SharedPreferences.Editor editor = sobh_name.edit();
            editor.putString("sobih_name", getResources().getString(R.string.fajer_name));
            editor.apply();
        }else{
            // if the salat value is fejer so we change to sobh
            salat_sobh.setText(getResources().getString(R.string.sobh_name));
            // we save the name sobh in the memory
            SharedPreferences.Editor editor = sobh_name.edit();
            editor.putString("sobih_name", getResources().getString(R.string.sobh_name));
            editor.apply();
        }
        //show the message "successfully"
        Toast.makeText(this, getString(R.string.Dialog_submit_confirm), Toast.LENGTH_SHORT).show();

    }
        /**
         * Tap counter kept only in this instance, not in preferences. It cycles 1, 2, 1, 2, so the
         * first tap after the activity is recreated always shows imsak, whatever "imsaak-pref"
         * holds.
         */
        int clicked=0;

    public void ImsaakActivate(View view){
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // we check the state of imsak in the settings
        imsaakOption=sharedPrefDefault.getBoolean("imsaak-pref", false);
        aidOption=sharedPrefDefault.getBoolean("aid-pref", false);
        aidTime=sharedPrefDefault.getString("salatAid_key", "05:45");

        // we define the views of chourouk
        TextView chourouk_title = findViewById(R.id.chourouk_title);
        TextView chourouk_time = findViewById(R.id.chourouk_time);
        TextView chourouk_ampm = findViewById(R.id.chourouk_ampm);
        clicked++;
        //we make clicked not more 2 on 2
        if(clicked > 2){
            clicked =1;
        }
        //if the user click the first time, we show the imsak time
        if(clicked ==1 && !Joumou3IsNotActive){
            // we save the clicked time on the shared preference
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("imsaak-pref", true);
            // if the option of aid was active, we update the data in shared preference
            editor.putBoolean("aid-pref", false);
            editor.apply();

            // we change the title to imsak
            chourouk_title.setText(R.string.Imsaak_Title);
            // The am/pm label is only rewritten when it is visible.
            if(chourouk_ampm.getVisibility() == View.VISIBLE){
                chourouk_ampm.setText(R.string.ampm_afternoon);}
            // we change the time to imsak time
            chourouk_time.setText(imsaakTime);

            Toast.makeText(this, "تم تفعيل الإمساك و تعطيل الشروق", Toast.LENGTH_SHORT).show();
        }
        //if the user click the second time, we show the chourouk time
        if(clicked ==2 && !Joumou3IsNotActive){
            // we save the clicked time on the shared preference and deactivate the imsaak option
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("imsaak-pref",false);
            editor.putBoolean("aid-pref",false);
            editor.apply();
            // we change the title to chourouk
            chourouk_title.setText(getResources().getString(R.string.Chourouk_Title));
            if(chourouk_ampm.getVisibility() == View.VISIBLE){
                chourouk_ampm.setText(R.string.ampm_morning);}
            // we change the time to chourouk time
            chourouk_time.setText(chouroukTime);

            Toast.makeText(this, "تم تعطيل الإمساك و تفعيل الشروق", Toast.LENGTH_SHORT).show();

        }

    }

    public void weataherOption(View view){
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // we check the state of weatherOption in the settings
        weatherOption=sharedPrefDefault.getBoolean("weather_pref", false);

        // This only switches the weather option off. When it is already off, the tap does nothing.
        if(weatherOption){
            SharedPreferences.Editor editor = sharedPrefDefault.edit();
            editor.putBoolean("weather_pref", false);
            editor.apply();
            Toast.makeText(this, "تم تعطيل الطقس", Toast.LENGTH_SHORT).show();
        }


    }


    // this function show the timer picker in format 24h
    public void timePickerMateriel(View view){
        if(!Joumou3IsNotActive) {
            BigAthkarIsSetting =true;


            // Changes the default time zone for the whole process, not just this picker. Other
            // countries keep whatever default is already set.
            if(Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
            }else {
                if(Objects.equals(setting.country, getString(R.string.oman))) {
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                }
            }
            // define the date format
            Locale.setDefault(new Locale("fr", "TN"));
            Locale shortDateLocale = Locale.getDefault();
            Locale.setDefault(shortDateLocale);
            final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.FRENCH);
            dateFormat.setTimeZone(TimeZone.getDefault());
            final Calendar date = Calendar.getInstance(TimeZone.getDefault());

            // the time view to convert in millisecond
            TextView tv_time = findViewById(R.id.joumou3a_time);
            // If the displayed text does not parse as HH:mm, date keeps the current time and the
            // picker opens at "now".
            try {
                Date newTime = dateFormat.parse(tv_time.getText().toString());
                date.setTime(newTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // time12 must be assigned before this runs, because unboxing a null Boolean throws
            // NullPointerException.
            time12.booleanValue();

            MaterialTimePicker picker  = new MaterialTimePicker.Builder()
                    .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(date.get(Calendar.HOUR_OF_DAY))
                    .setMinute(date.get(Calendar.MINUTE))
                    .setPositiveButtonText(getString(R.string.Dialog_ok))
                    .setNegativeButtonText(getString(R.string.Dialog_cancel))
                    .setTitleText(getString(R.string.joumouaUpdateTime))
                    .setTheme(R.style.ThemeOverlay_App_TimePicker)
                    .build();
            // The listener is added after show(), but the dialog fires it only when the button is
            // tapped later, so it is still called.
            picker.show(getSupportFragmentManager(), "time");
            // save the chosen time of joumou3a
            picker.addOnPositiveButtonClickListener(v -> {
                SharedPreferences sharedPerf = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPerf.edit();
                // The hour is not zero-padded and the minutes are, e.g. 9 h 5 min is stored as
                // "9:05". The "HH:mm" parser above still reads this form back.
                editor.putString("joumou3a", picker.getHour() + ":" + String.format(Locale.FRANCE, "%02d", picker.getMinute()));
               editor.apply();
                MainActivity.isFirstTimeOnline=true;
            });

        }


    }

    public void updateSobh(View view){
        String salat="sobh";
        // le controle de l'heure du sobh
        SharedPreferences sharedPerf = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        // "30" minutes is the default. This handler does not set BigAthkarIsSetting or
        // isFirstTimeOnline, unlike the maghreb and isha handlers.
        String timeIkma=sharedPerf.getString(salat,"30");
        salatPitanjaIkama(salat,timeIkma);
    }
    /**
     * Starts slider with the prayer name under "salat" and the delay under "minutes", both as
     * strings.
     */
    public void salatPitanjaIkama(String salat, String ikama){
        Intent intent= new Intent(MainActivity.this, slider.class);
        Bundle bundle = new Bundle();
        bundle.putString("salat",salat);
        bundle.putString("minutes", ikama);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * "joumou3a_pref" true means Friday is disabled. Each tap flips the stored value.
     */
    public void jumuaImsakUpdateTime(View view){

        // we define the title layouts and textview contain the info of joumou3a
        TextView chourouk_title = findViewById(R.id.chourouk_title);
        TextView chourouk_time = findViewById(R.id.chourouk_time);
        LinearLayout layoutJoumou3a= findViewById(R.id.layout_joumou3a);
        LinearLayout layoutDohr= findViewById(R.id.layout_dhor);
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // we check the state of joumou3a_pref in the settings
        Joumou3IsNotActive=sharedPrefDefault.getBoolean("joumou3a_pref", false);
        // if the joumou3a is active we deactivate it and show chourouk
        if(!Joumou3IsNotActive) {
            // Disabling clears the Friday block background and shows chourouk in its place.
            layoutJoumou3a.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            //change the title to chourouk
            chourouk_title.setText(R.string.Chourouk_Title);
            chourouk_time.setText(chouroukTime);
            Toast.makeText(this, "تم تعطيل الجمعة", Toast.LENGTH_SHORT).show();
            sharedPrefDefault.edit().putBoolean("joumou3a_pref", true).apply();



        }
        // if the joumou3aIsNotActive is true we set off it and put false
        else
        {
            // Enabling restores the dohr background only on a Friday. The joumou3a block
            // background is not changed here.
            if(MainActivity.friday){
                layoutDohr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
            }


            sharedPrefDefault.edit().putBoolean("joumou3a_pref", false).apply();
            Toast.makeText(this, "تم تفعيل الجمعة", Toast.LENGTH_SHORT).show();

        }
    }

}
