/*
 * Sets up the settings screen. It first refreshes MainActivity's default and saved primary colors
 * and tints the active background drawable, then applies the theme and places the settings
 * fragment in the content area. It mirrors the window layout to the default locale and shows a
 * custom action-bar title with an Up arrow. Up presses pop the fragment back stack, or close the
 * screen with RESULT_OK when the stack is empty.
 */
package com.talralix.salaty.ui.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.SettingsFragment;

public class settingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // Registering with this activity as lifecycle owner ties the callback to it, so the
        // dispatcher drops the callback when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 4));

 MainActivity.defaultColor=getResources().getColor(R.color.colorActive);

        // Load colors
        SharedPreferences primaryColorPrefs = settingActivity.this.getSharedPreferences("#B35A79BA", MODE_PRIVATE);
        // primaryColor is static on MainActivity, so the value read here, or the default when
        // nothing was saved, is seen by other screens too.
        MainActivity.primaryColor = primaryColorPrefs.getInt("color", MainActivity.defaultColor);
        Drawable bgActive = ContextCompat.getDrawable(settingActivity.this, R.drawable.layout_bg_active);

        bgActive.setTint(MainActivity.primaryColor);
        // Drawable alpha runs from 0 to 255, so 60 leaves the tinted background at roughly 24%
        // opacity.
        bgActive.setAlpha(60);

        // setTheme has to come before super.onCreate so the theme is in place before the action
        // bar and any views are created.
        setTheme(R.style.SettingAppThemeLight);
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Add the settings fragment as the activity content
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start, because after recreation the
            // FragmentManager restores the existing one and adding it again would stack a second
            // copy.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, new SettingsFragment(), null);
            transaction.commit();
        }



        View decorView = getWindow().getDecorView();

        Locale currentLocale = Locale.getDefault();

        // Set layout direction based on locale
        int direction = TextUtils.getLayoutDirectionFromLocale(currentLocale);

        decorView.setLayoutDirection(direction);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The custom title below replaces the default one; the Up arrow returns to the main screen.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
            final TextView title = new TextView(this);
            title.setText(R.string.setting);
            title.setTextSize(20);
            title.setTextColor(getResources().getColor(android.R.color.white));
            title.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            actionBar.setCustomView(title, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Use the action bar as a back button:
        // pop the fragment back stack if it has entries, otherwise close the activity

        // An empty back stack finishes the activity instead of popping.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }

        // Returning true marks the Up press as handled in both branches.
        return true;
    }


}
