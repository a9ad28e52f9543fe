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

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.FragmentStackManager;
import unnamed.FragmentOperation;
import unnamed.PopBackStackAction;
import unnamed.ActionBarLayoutParams;
import unnamed.SettingsFragment;
import unnamed.DrawableLoader;
import unnamed.TitleBar;

public class settingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // The back-press handler is registered before super.onCreate, so it is in place before the
        // base class sets anything up.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 4));

 // This must run before the prefs read below, because the stored color falls back to this value.
 MainActivity.defaultColor=getResources().getColor(R.color.colorActive);

        // Load colors
        SharedPreferences primaryColorPrefs = settingActivity.this.getSharedPreferences("#B35A79BA", MODE_PRIVATE);
        // With no saved "color" key, the primary color is the theme's colorActive.
        MainActivity.primaryColor = primaryColorPrefs.getInt("color", MainActivity.defaultColor);
        Drawable bgActive = DrawableLoader.getDrawable(settingActivity.this, R.drawable.layout_bg_active);

        // The tint is applied before the alpha. An alpha of 60 out of 255 leaves the active
        // background about 24% opaque.
        bgActive.setTint(MainActivity.primaryColor);
        bgActive.setAlpha(60);

        // setTheme must come before super.onCreate, or the window and views are built with the
        // manifest theme instead.
        setTheme(R.style.SettingAppThemeLight);
        super.onCreate(savedInstanceState);

        FragmentStackManager fragmentManager = getSupportFragmentManager();

        // Add the settings fragment as the activity content
        FragmentOperation transaction = new FragmentOperation(fragmentManager);
        transaction.add(android.R.id.content, new SettingsFragment(), null);
        transaction.commitInternal(false);



        View decorView = getWindow().getDecorView();

        Locale currentLocale = Locale.getDefault();

        // Set layout direction based on locale
        int direction = TextUtils.getLayoutDirectionFromLocale(currentLocale);

            int layoutDirection;
            layoutDirection = direction;

        // Layout direction follows the system default locale, so RTL locales mirror the whole
        // settings screen.
        decorView.setLayoutDirection(layoutDirection);
        TitleBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hideTitle();
            actionBar.hideHomeAsUp();
            final TextView title = new TextView(this);
            title.setText(R.string.setting);
            title.setTextSize(20);
            title.setTextColor(getResources().getColor(android.R.color.white));
            title.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            actionBar.setCustomView(title, new ActionBarLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Use the action bar as a back button:
        // pop the fragment back stack if it has entries, otherwise close the activity

        ArrayList backStack = getSupportFragmentManager().backStack;
        // A null back stack counts as empty, so the activity finishes instead of popping.
        if ((backStack != null ? backStack.size() : 0) > 0) {
            FragmentStackManager fragmentManager = getSupportFragmentManager();
            fragmentManager.enqueueAction(new PopBackStackAction(fragmentManager, null, -1, 0), false);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }

        // Always returns true, so the up event never reaches the default handling.
        return true;
    }


}
