/*
 * Handles a tap on one of five bottom-bar buttons, picking the branch from the tab index fixed at
 * construction. Every branch first recolors the five icons and five labels so that only the tapped
 * pair uses MainActivity.primaryColor and the rest use white. Then tab 0 either clears the
 * fragment container or cycles the stored theme and recreates the activity. Tab 1 opens the
 * compass screen, tab 2 clears the container and recreates, tab 3 opens the azkar screen or shows
 * a toast, and every other value clears the container and opens the donation or no-internet
 * screen. The chosen tab is stored through MainActivity.saveSelectedTab and is often reset to
 * "home" once another screen is launched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.AthkarActivity;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.compass;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.main.MainActivity;

public final class NavigationClickListener implements View.OnClickListener
{
    /**
     * Holds all ten bar views, not just its own, because each click must reset the colors of the
     * other four buttons and labels too.
     */
    public final TextView themeLabel;
    public final TextView homeLabel;
    public final TextView azkarLabel;
    public final TextView settingsLabel;
    public final TextView qiblaLabel;
    public final ImageButton settingsButton;
    public final ImageButton azkarButton;
    public final ImageButton homeButton;
    public final ImageButton qiblaButton;
    public final ImageButton themeButton;
    public final MainActivity activity;

    /**
     * Selects the branch in onClick: 0 theme, 1 qibla, 2 home, 3 azkar, and any other value takes
     * the settings branch.
     */
    public final int tab;

    /**
     * Only stores its arguments. Parameter order differs from field order, so callers pass buttons
     * as theme, qibla, home, azkar, settings and then labels as qibla, settings, azkar, home,
     * theme.
     */
    public NavigationClickListener(
        MainActivity activity,
        ImageButton themeButton,
        ImageButton qiblaButton,
        ImageButton homeButton,
        ImageButton azkarButton,
        ImageButton settingsButton,
        TextView qiblaLabel,
        TextView settingsLabel,
        TextView azkarLabel,
        TextView homeLabel,
        TextView themeLabel,
        int tab
    )
    {
        this.tab = tab;
        this.activity = activity;
        this.themeButton = themeButton;
        this.qiblaButton = qiblaButton;
        this.homeButton = homeButton;
        this.azkarButton = azkarButton;
        this.settingsButton = settingsButton;
        this.qiblaLabel = qiblaLabel;
        this.settingsLabel = settingsLabel;
        this.azkarLabel = azkarLabel;
        this.homeLabel = homeLabel;
        this.themeLabel = themeLabel;
    }

    /**
     * Copies the fields into locals and branches on tab. The clicked view v is used only for its
     * Context, in tab 3 and in the default branch.
     */
    @Override
    public final void onClick(View v)
    {
        TextView themeLabel = this.themeLabel;
        TextView homeLabel = this.homeLabel;
        TextView azkarLabel = this.azkarLabel;
        TextView settingsLabel = this.settingsLabel;
        TextView qiblaLabel = this.qiblaLabel;
        ImageView settingsButton = this.settingsButton;
        ImageView azkarButton = this.azkarButton;
        ImageView homeButton = this.homeButton;
        ImageView qiblaButton = this.qiblaButton;
        ImageView themeButton = this.themeButton;
        MainActivity activity = this.activity;

        switch(tab)
        {
            // Theme button: it is highlighted, but unlike the other branches it saves no tab.
            case 0:
                themeButton.setColorFilter(MainActivity.primaryColor, PorterDuff.Mode.SRC_IN);
                qiblaButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                homeButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                azkarButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                settingsButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaLabel.setTextColor(activity.getColor(R.color.white));
                settingsLabel.setTextColor(activity.getColor(R.color.white));
                azkarLabel.setTextColor(activity.getColor(R.color.white));
                homeLabel.setTextColor(activity.getColor(R.color.white));
                themeLabel.setTextColor(MainActivity.primaryColor);
                // The lookup matches any fragment in fragmentContainer, whatever its class, so
                // while any fragment is shown a tap takes the removal path instead of changing the
                // theme.
                Fragment compassFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

                if (compassFragment != null)
                {
                    Log.d("FragmentCheck", "CompassFragment exists! Removing now...");
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(compassFragment);
                    transaction.commit();
                    // commit() and popBackStack() are both scheduled on the fragment manager
                    // rather than executed immediately, and popBackStack does nothing when the
                    // back stack is empty.
                    activity.getSupportFragmentManager().popBackStack();
                }
                else
                {
                    Log.d("FragmentCheck", "No CompassFragment found!");
                    // A missing key falls back to islamic_green.
                    String current = activity.getSharedPreferences("app_theme_prefs", Context.MODE_PRIVATE)
                        .getString("selected_theme", "islamic_green");
                    String next;
                    // Cycles islamic_green, night_dark, golden_sand, royal_lapis and back. For
                    // example, a stored golden_sand becomes royal_lapis, and royal_lapis falls to
                    // the default and returns to islamic_green.
                    switch (current)
                    {
                        case "islamic_green":
                            next = "night_dark";
                            break;
                        case "golden_sand":
                            next = "royal_lapis";
                            break;
                        case "night_dark":
                            next = "golden_sand";
                            break;
                        // Any value not listed, royal_lapis included, resets to islamic_green.
                        default:
                            next = "islamic_green";
                            break;
                    }

                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read right afterwards, such as during recreate, already
                    // returns the new value.
                    activity.getSharedPreferences("app_theme_prefs", Context.MODE_PRIVATE)
                        .edit()
                        .putString("selected_theme", next)
                        .apply();

                    // Recreating rebuilds the activity's views, so the recoloring above lasts only
                    // until then.
                    activity.recreate();
                    // A transition of 0, 0 suppresses the enter and exit animations of the
                    // recreate.
                    activity.overridePendingTransition(0, 0);
                }

                break;
            case 1:
                // Qibla is saved first, but once the compass activity has been started the saved
                // tab is overwritten with home.
                activity.saveSelectedTab("qibla");
                themeButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaButton.setColorFilter(MainActivity.primaryColor, PorterDuff.Mode.SRC_IN);
                homeButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                azkarButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                settingsButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaLabel.setTextColor(MainActivity.primaryColor);
                settingsLabel.setTextColor(activity.getColor(R.color.white));
                azkarLabel.setTextColor(activity.getColor(R.color.white));
                homeLabel.setTextColor(activity.getColor(R.color.white));
                themeLabel.setTextColor(activity.getColor(R.color.white));
                Intent compassIntent = new Intent(activity, compass.class);
                // The static MainActivity.qiblaDirection is read at tap time and sent as the
                // QIBLA_DIRECTION extra.
                compassIntent.putExtra("QIBLA_DIRECTION", MainActivity.qiblaDirection);
                // With CLEAR_TOP, if a compass activity already runs in this task, the activities
                // above it are finished rather than a new copy being stacked on top.
                compassIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(compassIntent);
                activity.saveSelectedTab("home");
                break;
            // Home always recreates the activity, whether or not a fragment was removed, and it
            // pops the back stack only when a fragment was found.
            case 2:
                activity.saveSelectedTab("home");
                themeButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                homeButton.setColorFilter(MainActivity.primaryColor, PorterDuff.Mode.SRC_IN);
                azkarButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                settingsButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaLabel.setTextColor(activity.getColor(R.color.white));
                settingsLabel.setTextColor(activity.getColor(R.color.white));
                azkarLabel.setTextColor(activity.getColor(R.color.white));
                homeLabel.setTextColor(MainActivity.primaryColor);
                themeLabel.setTextColor(activity.getColor(R.color.white));

                Fragment existingSettingsFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (existingSettingsFragment != null)
                {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(existingSettingsFragment);
                    transaction.commit();
                    activity.getSupportFragmentManager().popBackStack();
                }
                activity.recreate();
                break;
            case 3:
                activity.saveSelectedTab("azkar");
                themeButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                homeButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                azkarButton.setColorFilter(MainActivity.primaryColor, PorterDuff.Mode.SRC_IN);
                settingsButton.setColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaLabel.setTextColor(activity.getColor(R.color.white));
                settingsLabel.setTextColor(activity.getColor(R.color.white));
                azkarLabel.setTextColor(MainActivity.primaryColor);
                homeLabel.setTextColor(activity.getColor(R.color.white));
                themeLabel.setTextColor(activity.getColor(R.color.white));

                // Calling equals on the literal tolerates a null langCode, which is handled like
                // any non-Arabic code and shows the coming-soon toast.
                if ("ar".equals(activity.langCode))
                {
                    Intent intent = new Intent(v.getContext(), AthkarActivity.class);
                    v.getContext().startActivity(intent);
                    // Home is saved only after the azkar screen launches. On the toast path the
                    // saved tab stays azkar.
                    activity.saveSelectedTab("home");
                }
                else
                {
                    Toast.makeText(activity, activity.getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                }
                break;
            // Handles every tab value other than 0 to 3, negatives included. Colors here come from
            // the clicked view's Context instead of the activity.
            default:
                activity.saveSelectedTab("setting");
                themeButton.setColorFilter(v.getContext().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                qiblaButton.setColorFilter(v.getContext().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                homeButton.setColorFilter(v.getContext().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                azkarButton.setColorFilter(v.getContext().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                settingsButton.setColorFilter(MainActivity.primaryColor, PorterDuff.Mode.SRC_IN);
                qiblaLabel.setTextColor(v.getContext().getColor(R.color.white));
                settingsLabel.setTextColor(MainActivity.primaryColor);
                azkarLabel.setTextColor(v.getContext().getColor(R.color.white));
                homeLabel.setTextColor(v.getContext().getColor(R.color.white));
                themeLabel.setTextColor(v.getContext().getColor(R.color.white));

                Fragment existingFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (existingFragment != null)
                {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(existingFragment);
                    transaction.commit();
                }
                // Unlike tabs 0 and 2, this branch pops the back stack even when no fragment was
                // found.
                activity.getSupportFragmentManager().popBackStack();
                Context context = v.getContext();
                // Without a network it opens the no-internet screen and leaves the saved tab as
                // setting. With one it opens the donation screen and resets the saved tab to home.
                if (!AppUtils.isNetworkAvailable(context))
                {
                    context.startActivity(new Intent(context, NoInternetActivity.class));
                }
                else
                {
                    context.startActivity(new Intent(context, donation.class));
                    activity.saveSelectedTab("home");
                }
                break;
        }
    }
}
