/*
 * Shows the list of occasions and holidays for the user's saved country, on a layout it shares
 * with the athkar screen. onCreate first sets up the status bar and either loads a banner ad or
 * hides its container. It then reads the saved location names from LocaleSettings and picks a
 * country-specific string array. Each entry in that array is split into five fields and becomes an
 * Occasion, and the resulting list is handed to an AthkarAdapter. The athkar list in the layout is
 * hidden. onDestroy clears the state on the shared BillingManager and drops the reference to it.
 */
package com.talralix.salaty.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.AthkarAdapter;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ClickHandler;
import unnamed.LayoutCallback;
import unnamed.LocaleSettings;
import unnamed.LogUtils;
import unnamed.Occasion;

public class OccasionActivity extends BaseActivity {
/**
 * Shared BillingManager instance; onDestroy nulls its state field and this reference together.
 */
public BillingManager adController;
public static final int DEFAULT_VALUE = 0;
/**
 * Starts empty rather than null, so for an unmatched country the parsing loop simply runs zero
 * times and the screen shows an empty list.
 */
public String[] occasions = new String[0];
/**
 * Placeholder values; onCreate overwrites all four with the display names from LocaleSettings.
 */
public String selectedCountry  = "country", selectedGovernment = "government", selectedDelegation = "delegation", selectedCity = "city";


@Override
public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_athkar);
    Window win = getWindow();
    // setStatusBarColor only takes effect while the window has FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
    // so the flag is added first.
    win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    win.setStatusBarColor(getColor(R.color.black));

    // --- Banner Ad Integration ---
        adController = BillingManager.getInstance(this);
        FrameLayout adContainer = findViewById(R.id.adContainer);

        boolean isAdFree = BillingManager.isAdFree(this);
        boolean hasInternet = AppUtils.isNetworkAvailable(this);

        // A banner is requested only when both conditions hold. In every other case the container
        // is set to GONE so it leaves no empty gap.
        if (!isAdFree && hasInternet) {
            BannerLoader.loadBanner(this, adContainer, getString(R.string.Anchor_Banner_No_Home));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (adController != null) {
            // The listener is attached whichever branch ran above, and it receives the container
            // together with code 5.
            adController.setListener(new LayoutCallback(adContainer, 5));
        }


    LocaleSettings settings = LocaleSettings.getInstance(this);
        settings.loadSettings();
        selectedCountry    = settings.countryDisplayName;
        selectedGovernment = settings.governorateDisplayName;
        selectedDelegation = settings.delegationDisplayName;
        selectedCity       = settings.cityDisplayName;

        LogUtils.logValue(new StringBuilder("Loaded → ").append(selectedCountry).append(" | ").append(selectedGovernment).append(" | ").append(selectedDelegation).append(" | "), selectedCity, "OccasionActivity");



// Each check compares the saved display name with a localized string, so a name saved in another
// language matches none of them. Objects.equals tolerates a null name. Only these five countries
// assign occasions; any other country keeps the empty list.
if (Objects.equals(selectedCountry, getString(R.string.tunisia))) {
    occasions = getResources().getStringArray(R.array.occasions_tn_2026);
}
if (Objects.equals(selectedCountry, getString(R.string.algeria))) {
    occasions = getResources().getStringArray(R.array.occasions_dz_2026);
}
if (Objects.equals(selectedCountry, getString(R.string.egypt))) {
    occasions = getResources().getStringArray(R.array.occasions_eg_2026);
}
if (Objects.equals(selectedCountry, getString(R.string.oman))) {
    occasions = getResources().getStringArray(R.array.occasions_om_2026);
}
if (Objects.equals(selectedCountry, getString(R.string.saudi_arabia))) {
    occasions = getResources().getStringArray(R.array.occasions_sa_2026);
}

// Each entry holds five comma-separated fields
List<Occasion> occasionList = new ArrayList<>();

for (String item : occasions) {
    // The limit of -1 keeps trailing empty fields. For example, "a,b,c,d," gives five parts with
    // an empty last part, whereas the default split would drop it, return four parts, and the
    // entry would be skipped.
    String[] parts = item.split(",", -1);

    // Entries with any other field count are skipped without notice. For example, a field that
    // itself contains a comma turns the entry into six parts.
    if (parts.length == 5) {
        occasionList.add(new Occasion(
            parts[0].trim(),
            parts[1].trim(),
            parts[2].trim(),
            parts[3].trim(),
            parts[4].trim()
        ));

        Log.d("OCCASION_RAW", Arrays.toString(parts));
    }
}

RecyclerView rvOccasionsHolidays = findViewById(R.id.recycler_view_occasions_holidays);
rvOccasionsHolidays.setLayoutManager(new LinearLayoutManager(this));
// The adapter gets the parsed list directly; an empty list leaves the RecyclerView blank.
rvOccasionsHolidays.setAdapter(new AthkarAdapter(occasionList));



RecyclerView rvathkars = findViewById(R.id.recycler_view_athkars);
// The shared layout also holds the athkar list, which this screen does not use.
rvathkars.setVisibility(View.GONE);



TextView athkarTitle = findViewById(R.id.azkar_title);
athkarTitle.setText(getString(R.string.occasions_holidays_Title));

ImageView backArrow = findViewById(R.id.back_arrow);
backArrow.setOnClickListener(new ClickHandler(this, 11));
}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check makes a second pass harmless, because the reference is cleared after the
        // state is reset.
        if (adController != null) {
            adController.state = null;
            adController = null;
        }
    }

}
