/*
 * A fragment that shows a list of titled text entries with icons, built from string-array
 * resources, plus an optional banner ad. onViewCreated does all the setup in order: it colours the
 * status bar, wires the back arrow, reads premium and network state, and loads the saved country.
 * It then builds the items; the content of two icon names depends on that country and on premium
 * state. The items go to a ContentAdapter on the RecyclerView, and the banner and a delayed task
 * run only for non-premium users with a network. onDestroyView releases the native ads and
 * detaches the BillingManager.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AthkarFragment extends Fragment {
    public BillingManager adManager;
    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    public ArrayList<AthkarItem> items;
    /**
     * Every native ad held here is destroyed in onDestroyView.
     */
    public final ArrayList<NativeAd> ads = new ArrayList<>();
    public boolean isPremium;
    public boolean adsEnabled;
    /**
     * This placeholder holds until onViewCreated replaces it with the saved country display name,
     * which the content switch compares against localized country strings.
     */
    public String selectedCountry = "country";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_athkar, container, false);
    }
    @Override
    public final void onDestroyView() {
        // Destroys each held ad, then clears the manager's state field and drops the fragment's
        // own reference to the manager before the view goes.
        for (NativeAd ad : this.ads) ad.destroy();
        if (this.adManager != null) this.adManager.state = null;
        this.adManager = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an attached activity, no setup runs at all: no list, no adapter and no ads.
        if (activity == null) return;

        // status bar Color
        Window window = activity.getWindow();
        if (window != null) {
            // Drawing system bar backgrounds must be enabled and translucent status cleared for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarColor = activity.getColor(R.color.black);
            window.setStatusBarColor(statusBarColor);
        }
        ImageView backArrow = view.findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new ClickListener(this, 7, activity));

        // Ads
        this.adManager = BillingManager.getInstance(activity);
        FrameLayout adContainer = view.findViewById(R.id.adContainer);
        // isPremium gates both the banner and the monthly-prayers entry, and adsEnabled is true
        // only when a network is available.
        this.isPremium = BillingManager.isAdFree(activity);
        this.adsEnabled = AppUtils.isNetworkAvailable(activity);

        // Initialize RecyclerView
        this.recyclerView = view.findViewById(R.id.recycler_view_athkars);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity)); // Set vertical linear layout

        // Load saved country selection before the items, whose occasions depend on it.
        LocaleSettings localeManager = LocaleSettings.getInstance(activity);
        localeManager.loadSettings();
        this.selectedCountry = localeManager.countryDisplayName;

        // Load items
        this.items = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.athkar_titles);
        String[] iconNames = getResources().getStringArray(R.array.athkar_icons);

        // Titles and icon names are paired by index, so a length mismatch leaves the list empty
        // rather than misaligned, and the adapter below is still created with no items.
        if (titles.length != iconNames.length) {
            // Handle case where arrays have different lengths
            Log.e("loadAthkar", "Titles and icons arrays have different lengths!");
        } else {
            // Create a map to hold icon resource IDs
            HashMap<String, Integer> iconMap = new HashMap<>();

            // Populate the icon map with icon names and their resource IDs
            iconMap.put("icon_morning", R.drawable.icon_morning);
            iconMap.put("icon_evening", R.drawable.icon_evening);
            iconMap.put("icon_sleep", R.drawable.icon_sleep);
            iconMap.put("icon_99_names_allah", R.drawable.icon_99_names_allah);
            iconMap.put("icon_celeb_events", R.drawable.icon_celeb_events);
            iconMap.put("icon_monthly_prayers", R.drawable.icon_monthly_prayers);

            for (int i = 0; i < titles.length; i++) {
                String title = titles[i];
                String iconName = iconNames[i];

                // Dynamically get the icon resource ID using the map
                Integer iconResId = iconMap.get(iconName);
                if (iconResId == null) {
                    Log.w("loadAthkar", "Unknown icon: " + iconName); // Log unknown icon
                    continue; // Skip this item if no icon found
                }

                // Zero means no content array was chosen, and such items are dropped at the check
                // below. For example, if the country matches none of the five listed, the
                // celebrations case leaves 0 and that entry is omitted.
                int contentResId = 0;
                switch (iconName) {
                    case "icon_morning":
                        contentResId = R.array.athkar_morning;
                        break;
                    case "icon_evening":
                        contentResId = R.array.athkar_evening;
                        break;
                    case "icon_sleep":
                        contentResId = R.array.athkar_sleep;
                        break;
                    case "icon_99_names_allah":
                        contentResId = R.array.asmaa_allah_alhusna;
                        break;
                    case "icon_celeb_events":
                        if (Objects.equals(this.selectedCountry, getString(R.string.tunisia))) contentResId = R.array.occasions_tn_2026;
                        else if (Objects.equals(this.selectedCountry, getString(R.string.algeria))) contentResId = R.array.occasions_dz_2026;
                        else if (Objects.equals(this.selectedCountry, getString(R.string.egypt))) contentResId = R.array.occasions_eg_2026;
                        else if (Objects.equals(this.selectedCountry, getString(R.string.oman))) contentResId = R.array.occasions_om_2026;
                        else if (Objects.equals(this.selectedCountry, getString(R.string.saudi_arabia))) contentResId = R.array.occasions_sa_2026;
                        break;
                    case "icon_monthly_prayers":
                        // This continue jumps to the next loop iteration, so non-premium users
                        // never get the monthly-prayers entry.
                        if (!this.isPremium) continue;
                        else {
                            // For Tunisia the entry appears only if at least one of the three
                            // MainActivity calendar preferences is set; every other country,
                            // including unmatched ones, gets occasions_dz_2026.
                            if (Objects.equals(this.selectedCountry, getString(R.string.tunisia))) {
                                if (MainActivity.calPrefCsvMeteo || MainActivity.calPrefCsvAffRel || MainActivity.calPrefTable) {
                                    contentResId = R.array.occasions_tn_2026;
                                } else continue;
                            } else contentResId = R.array.occasions_dz_2026;
                        }
                        break;
                }

                if (contentResId != 0) {
                    String[] contentArray = getResources().getStringArray(contentResId);
                    StringBuilder contentBuilder = new StringBuilder();
                    // Each array line is followed by a blank line, and trim removes the trailing
                    // separator: lines A and B give "A\n\nB\n\n", which trims to "A\n\nB".
                    for (String line : contentArray) contentBuilder.append(line).append("\n\n");
                    this.items.add(new AthkarItem(title, iconResId, contentBuilder.toString().trim()));
                }
            }
        }

        // Create the adapter for all items
        this.adapter = new ContentAdapter(this.items, 1, new ItemFactory(activity, 14));
        this.recyclerView.setAdapter(this.adapter);

        // Load the banner ad if not premium and ads are enabled
        if (!this.isPremium && this.adsEnabled) {
            BannerLoader.loadBanner(activity, adContainer, getString(R.string.Anchor_Banner_No_Home));
            view.postDelayed(new DelayedTask(this, 29), 500);
        } else {
            // Otherwise the ad container is taken out of the layout so it uses no space.
            adContainer.setVisibility(View.GONE);
        }
        // Registers a LayoutCallback that holds the ad container; onDestroyView later clears this
        // manager reference.
        if (this.adManager != null) this.adManager.setListener(new LayoutCallback(adContainer, 8));
    }
}
