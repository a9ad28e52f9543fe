/*
 * Runs one of several screen actions when a view is clicked. The kind chosen at construction picks
 * the branch, and receiver and argument are cast to the types that branch needs, so whoever builds
 * the listener must pass a matching pair. Several branches write a value to SharedPreferences with
 * apply() and then finish the activity or dismiss a sheet. Others return a result, open a dialog
 * or bottom sheet, or remove a fragment. Any kind outside 0 to 8 runs the slider branch.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.material.slider.Slider;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.talralix.salaty.R;
import com.talralix.salaty.SubscriptionActivity;
import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.slider;
import com.talralix.salaty.ui.CitySearchActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

// Click handler shared by several screens; kind selects which action runs.
public final class ClickListener implements View.OnClickListener
{
    /**
     * Cast in onClick to the object the branch acts on, for example slider in the default branch
     * or MainActivity for kinds 1 to 3. A type that does not match the kind throws
     * ClassCastException only when the view is clicked.
     */
    public final Object receiver;
    /**
     * Input for the branch, such as the Slider whose value is saved, a CityInfo or a Dialog. Its
     * current state is read at click time, not when the listener is built.
     */
    public final Object argument;
    /**
     * Branch selector: 0 to 8 each have a case, and every other value falls to the default slider
     * branch.
     */
    public final int kind;

    /**
     * The parameter order is receiver, kind, argument. Nothing is checked here, so wrong types
     * surface only on click.
     */
    public ClickListener(final Object receiver, final int kind, final Object argument)
    {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(final View view)
    {
        final Object argument = this.argument;
        final Object receiver = this.receiver;
        switch (this.kind)
        {
            default:
            {
                // Saves the slider value for the prayer named by salatName, then finishes the
                // activity. "%.0f" rounds to a whole number with no decimal part, e.g. 12.6 is
                // stored as "13". A name that matches none of the six checks stores nothing and
                // leaves the activity open, but the log line below still runs.
                final slider sliderActivity = (slider)receiver;
                final Slider valueSlider = (Slider)argument;
                if (Objects.equals(sliderActivity.salatName, "sobh"))
                {
                    // Each string-valued name has its own private file and key, e.g. sobh is
                    // stored under key sobh in MyPrefsSobh.
                    final SharedPreferences.Editor editor = sliderActivity.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE).edit();
                    editor.putString("sobh", String.format(Locale.FRANCE, "%.0f", valueSlider.getValue()));
                    editor.apply();
                    sliderActivity.finish();
                }
                else if (Objects.equals(sliderActivity.salatName, "dhohr"))
                {
                    final SharedPreferences.Editor editor = sliderActivity.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).edit();
                    editor.putString("dhohr", String.format(Locale.FRANCE, "%.0f", valueSlider.getValue()));
                    editor.apply();
                    sliderActivity.finish();
                }
                else if (Objects.equals(sliderActivity.salatName, "dhohrAsr"))
                {
                    // This name is stored as an int in the default preferences, while the others
                    // are strings in their own files.
                    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sliderActivity).edit();
                    // parseInt succeeds because "%.0f" without a grouping flag emits only an
                    // optional minus sign and digits, e.g. 3.4 becomes "3" and then 3.
                    editor.putInt("dhohr_Asr_key", Integer.parseInt(String.format(Locale.FRANCE, "%.0f", valueSlider.getValue())));
                    editor.apply();
                    sliderActivity.finish();
                }
                else if (Objects.equals(sliderActivity.salatName, "asr"))
                {
                    final SharedPreferences.Editor editor = sliderActivity.getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE).edit();
                    editor.putString("asr", String.format(Locale.FRANCE, "%.0f", valueSlider.getValue()));
                    editor.apply();
                    sliderActivity.finish();
                }
                else if (Objects.equals(sliderActivity.salatName, "maghreb"))
                {
                    final SharedPreferences.Editor editor = sliderActivity.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE).edit();
                    editor.putString("maghreb", String.format(Locale.FRANCE, "%.0f", valueSlider.getValue()));
                    editor.apply();
                    sliderActivity.finish();
                }
                else if (Objects.equals(sliderActivity.salatName, "isha"))
                {
                    final SharedPreferences.Editor editor = sliderActivity.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).edit();
                    editor.putString("isha", String.format(Locale.FRANCE, "%.0f", valueSlider.getValue()));
                    editor.apply();
                    sliderActivity.finish();
                }
                // The log uses the default locale, while the stored values above are formatted
                // with Locale.FRANCE.
                Log.d("HGD1234", "slider.getValue on Click mouafik button " + String.format("%.0f", valueSlider.getValue()));
                return;
            }
            case 0:
            {
                // Hands the picked city's id back to the caller as selected_city_id, with result
                // code -1 (Activity.RESULT_OK), then closes the search screen.
                final CitySearchActivity citySearchActivity = (CitySearchActivity)receiver;
                final SalatyDBManager.CityInfo cityInfo = (SalatyDBManager.CityInfo)argument;
                Log.d("CitySearchActivity", "City selected: " + cityInfo.cityName + " | ID=" + cityInfo.cityId + " | Country=" + cityInfo.countryCode);
                final Intent intent = new Intent();
                intent.putExtra("selected_city_id", cityInfo.cityId);
                citySearchActivity.setResult(-1, intent);
                citySearchActivity.finish();
                return;
            }
            case 1:
            {
                // Stores the Friday time as hour:minute. The hour is unpadded and the minute is
                // padded to two digits with MainActivity.formatLocale, e.g. 7 and 5 give "7:05".
                // "% 24" leaves any hour from 0 to 23 unchanged.
                final Context context = (MainActivity)receiver;
                final MaterialTimePicker timePicker = (MaterialTimePicker)argument;
                final SharedPreferences.Editor editor = context.getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).edit();
                editor.putString("joumou3a", timePicker.getHour() % 24 + ":" + String.format(MainActivity.formatLocale, "%02d", Integer.valueOf(timePicker.getMinute())));
                Log.d("HGD123", "materialTimePicker  ==" + timePicker.getHour() % 24 + ":" + timePicker.getMinute());
                editor.apply();
                // The static flag is raised on every save, even when the picked time equals the
                // stored one.
                MainActivity.joumou3aTimeChanged = true;
                return;
            }
            case 2:
            {
                // Opens the time-adjust bottom sheet for the tapped title, and only while
                // MainActivity.isSubscribed is false. The Chourouk title adjusts chouroukTime, and
                // any other title adjusts imsaak_pref_time.
                final MainActivity mainActivity = (MainActivity)receiver;
                final TextView titleView = (TextView)argument;
                if (titleView.getText().toString().equals(mainActivity.getString(R.string.Chourouk_Title)))
                {
                    // The stored chouroukTime, or "0" when it was never saved, becomes the sheet's
                    // second argument.
                    final String chouroukTime = mainActivity.getSharedPreferences("MyPrefsChouroukTime", Context.MODE_PRIVATE).getString("chouroukTime", "0");
                    if (!MainActivity.isSubscribed)
                    {
                        if (MainActivity.calPrefApp)
                        {
                            // With calPrefApp set, the base time comes from chouroukBaseTime, and
                            // a null or empty value opens no sheet.
                            final String customChouroukTime = MainActivity.chouroukBaseTime;
                            if (customChouroukTime != null && !customChouroukTime.isEmpty())
                            {
                                PrayerTimeAdjustFragment.newInstance("chouroukTime", chouroukTime, MainActivity.chouroukBaseTime).show(mainActivity.getSupportFragmentManager(), "PrayerTimeSheet");
                            }
                        }
                        else
                        {
                            final String countryName = mainActivity.countryName;
                            // Tunisia with its meteo tables (calPrefCsvMeteo) shows no sheet.
                            if (countryName == null || !countryName.equals(mainActivity.getString(R.string.tunisia)) || !MainActivity.calPrefCsvMeteo)
                            {
                                // Otherwise the base is element 5 of the computed prayer times.
                                // The size check keeps get(5) in range, so a list of five entries
                                // opens nothing.
                                final ArrayList prayerTimes = MainActivity.prayerTimes;
                                if (prayerTimes != null && prayerTimes.size() > 5 && MainActivity.prayerTimes.get(5) != null)
                                {
                                    PrayerTimeAdjustFragment.newInstance("chouroukTime", chouroukTime, MainActivity.prayerTimes.get(5)).show(mainActivity.getSupportFragmentManager(), "PrayerTimeSheet");
                                }
                            }
                        }
                    }
                }
                else if (!MainActivity.isSubscribed)
                {
                    // The sheet receives the stored imsaak value and the time calculateImsaakTime
                    // derives from it.
                    PrayerTimeAdjustFragment.newInstance("imsaak_pref_time", String.valueOf(MainActivity.imsaakTime), mainActivity.calculateImsaakTime(MainActivity.imsaakTime)).show(mainActivity.getSupportFragmentManager(), "PrayerTimeSheet");
                }
                return;
            }
            case 3:
            {
                final MainActivity mainActivity = (MainActivity)receiver;
                final SharedPreferences preferences = (SharedPreferences)argument;
                // Inflated with no parent. The negative button has a null listener, so it only
                // closes the dialog. The positive button passes the activity and preferences to
                // ResetSessionListener.
                final View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_reset_session, null);
                new AlertDialog.Builder(mainActivity).setView(dialogView).setNegativeButton(R.string.Dialog_negative, null).setPositiveButton(R.string.Dialog_ok, new ResetSessionListener(mainActivity, preferences)).create().show();
                return;
            }
            case 4:
            {
                // Single choice: every item is cleared before the clicked one is marked, so only
                // the clicked item ends up selected. notifyDataSetChanged then redraws the whole
                // list.
                final SelectionAdapter selectionAdapter = (SelectionAdapter)receiver;
                final SelectionItem selectionItem = (SelectionItem)argument;
                final Iterator iterator = selectionAdapter.items.iterator();
                while (iterator.hasNext())
                {
                    ((SelectionItem)iterator.next()).selected = false;
                }
                selectionItem.selected = true;
                selectionAdapter.notifyDataSetChanged();
                final ReciterSelectionBottomSheet sheet = selectionAdapter.host;
                // The choice is saved by its id, not its title, under Moazen_pref_list in the host
                // sheet's preferences.
                sheet.preferences.edit().putString("Moazen_pref_list", selectionItem.id).apply();
                // When a dismiss listener exists, its target must be a Preference, and its summary
                // is updated to show the chosen title.
                final ActionTarget dismissListener = sheet.dismissListener;
                if (dismissListener != null)
                {
                    ((Preference)dismissListener.target).setSummary(selectionItem.title);
                }
                return;
            }
            case 5:
            {
                final BottomSheetSliderFragment bottomSheetSliderFragment = (BottomSheetSliderFragment)receiver;
                // Math.round gives the nearest whole value with halves rounded up, e.g. 12.5 gives
                // 13 and -2.5 gives -2.
                final int round = Math.round(((Slider)argument).getValue());
                // A salatName that matches no case leaves this null, so nothing is stored, but the
                // sheet is still dismissed.
                SharedPreferences.Editor editor = null;
                // A null salatName makes this string switch throw NullPointerException.
                switch (bottomSheetSliderFragment.salatName)
                {
                    default:
                        break;
                    case "dhohrAsr":
                    {
                        // This name is applied directly here, so editor stays null for it. It is an
                        // int in the default preferences, where the main screen reads it.
                        PreferenceManager.getDefaultSharedPreferences(bottomSheetSliderFragment.requireContext()).edit().putInt("dhohr_Asr_key", round).apply();
                        break;
                    }
                    case "asr":
                    {
                        final SharedPreferences preferences = bottomSheetSliderFragment.requireContext().getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        // Uses the same file and key layout as the default branch, but the value
                        // is String.valueOf of the rounded int.
                        editor.putString("asr", String.valueOf(round));
                        break;
                    }
                    case "isha":
                    {
                        final SharedPreferences preferences = bottomSheetSliderFragment.requireContext().getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString("isha", String.valueOf(round));
                        break;
                    }
                    case "sobh":
                    {
                        final SharedPreferences preferences = bottomSheetSliderFragment.requireContext().getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString("sobh", String.valueOf(round));
                        break;
                    }
                    case "dhohr":
                    {
                        final SharedPreferences preferences = bottomSheetSliderFragment.requireContext().getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString("dhohr", String.valueOf(round));
                        break;
                    }
                    case "maghreb":
                    {
                        final SharedPreferences preferences = bottomSheetSliderFragment.requireContext().getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString("maghreb", String.valueOf(round));
                        break;
                    }
                }
                if (editor != null)
                {
                    editor.apply();
                }
                bottomSheetSliderFragment.dismiss();
                return;
            }
            // Forwards the plan identifier unchanged to SubscriptionActivity.selectPlan.
            case 6:
            {
                ((SubscriptionActivity)receiver).selectPlan((String)argument);
                return;
            }
            case 7:
            {
                final Fragment fragment = (Fragment)receiver;
                final Object activity = argument;
                // Only a FragmentActivity host removes the fragment; a null argument does nothing.
                if (activity instanceof FragmentActivity)
                {
                    ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
                return;
            }
            case 8:
            {
                final donation donationActivity = (donation)receiver;
                final Dialog dialog = (Dialog)argument;
                // The dialog is dismissed before finish() so that its window is not left attached
                // to the closing activity.
                dialog.dismiss();
                // Writes donationCompleted as true to the activity's private preferences before
                // the screen closes.
                donationActivity.getSharedPreferences("salaty_prefs", Context.MODE_PRIVATE).edit().putBoolean("donationCompleted", true).apply();
                donationActivity.finish();
                return;
            }
        }
    }
}
