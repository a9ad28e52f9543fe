/*
 * Lists athkar categories in a RecyclerView, built from the athkar_titles and athkar_icons string
 * arrays read in parallel by position. Each icon key selects a drawable from a map filled by
 * IconMapper.putIcons and a content array chosen by a switch. The monthly-prayers and
 * celebration-events entries depend on the saved country code, and monthly prayers also on ad-free
 * status and MainActivity calendar flags. An entry is added only when both a drawable and an array
 * are found, with the array's strings joined by blank lines. onDestroy destroys banner AdViews and
 * any ads held in nativeAds, and clears the BillingManager link.
 */
package com.talralix.salaty.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AthkarClickListener;
import unnamed.AthkarItem;
import unnamed.ActionTarget;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ContentAdapter;
import unnamed.IconMapper;
import unnamed.LayoutCallback;
import unnamed.LocaleSettings;
import unnamed.ClickHandler;

public class AthkarActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    public ArrayList<AthkarItem> athkarList;
    public boolean adsDisabled;
    public boolean showNativeAd;
    public BillingManager adHelper;
    public static final int DEFAULT_INDEX = 0;
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();
    public String countryCode = "null";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_athkar);

        ImageView backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new ClickHandler(this, 3));

        // Reloads the saved language into the static AppUtils.currentLanguage each time this
        // screen is created.
        AppUtils.currentLanguage = AppUtils.getSavedLanguage(this);

        adHelper = BillingManager.getInstance(this);

        FrameLayout adContainer = findViewById(R.id.adContainer);
        adsDisabled = BillingManager.isAdFree(this);
        showNativeAd = AppUtils.isNetworkAvailable(this);

        if (!adsDisabled && showNativeAd) {
            BannerLoader.loadBanner(this, adContainer, getString(R.string.Anchor_Banner_No_Home));
            if (!adsDisabled && showNativeAd) {
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
                adLoaderBuilder.forNativeAd(new ActionTarget(this, 1));
                adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                AdLoader adLoader = adLoaderBuilder.build();
                // setRequestConfiguration is global to MobileAds, so the listed test device id
                // applies to every later ad request in the process, not only this loader.
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
                // loadAds with a count of 3 asks for at most three native ads in one call.
                AdRequest adRequest = new AdRequest.Builder().build();
                // A failure here is only logged by the ads library, and the list below is still built.
                adLoader.loadAds(adRequest, 3);

            }
        } else {
            adContainer.setVisibility(View.GONE);
        }


        if (adHelper != null) {
            adHelper.setListener(new LayoutCallback(adContainer, 2));
        }

        LocaleSettings mycouuntry = LocaleSettings.getInstance(this);
        mycouuntry.loadSettings();

        // A null or unlisted code matches none of the country comparisons below: the
        // celebration-events entry is then left out, and with ads disabled monthly prayers take
        // the non-TN branch.
        countryCode = mycouuntry.selectedCountryCode;

        recyclerView = findViewById(R.id.recycler_view_athkars);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        athkarList = new ArrayList<>();

        // The arrays are read by the same index, so iconNames must be at least as long as
        // athkarTitles or the loop throws ArrayIndexOutOfBoundsException.
        String[] athkarTitles = getResources().getStringArray(R.array.athkar_titles);
        String[] iconNames = getResources().getStringArray(R.array.athkar_icons);

        Map<String, Integer> iconMap = new HashMap<>();
        // Only these six keys are mapped; any other icon name yields null below and its title is
        // skipped.
        IconMapper.putIcons(R.drawable.icon_morning, iconMap, "icon_morning", R.drawable.icon_evening, "icon_evening");
        IconMapper.putIcons(R.drawable.icon_sleep, iconMap, "icon_sleep", R.drawable.icon_99_names_allah, "icon_99_names_allah");
        IconMapper.putIcons(R.drawable.icon_celeb_events, iconMap, "icon_celeb_events", R.drawable.icon_monthly_prayers, "icon_monthly_prayers");

        // Map each icon to the string array holding its content
        for (int i = 0; i < athkarTitles.length; i++) {
            String iconKey = iconNames[i];

            Integer iconRes = iconMap.get(iconKey);
            if (iconRes == null) continue;

            // Zero means no content array; it stays 0 for unmatched cases and the title is then
            // left out of the list.
            int arrayRes = 0;

            switch (iconKey) {
                case "icon_sleep":
                    arrayRes = R.array.athkar_sleep;
                    break;

                case "icon_99_names_allah":
                    arrayRes = R.array.asmaa_allah_alhusna;
                    break;

                case "icon_morning":
                    arrayRes = R.array.athkar_morning;
                    break;

                case "icon_evening":
                    arrayRes = R.array.athkar_evening;
                    break;

                case "icon_monthly_prayers":
                    // Monthly prayers appear only when ads are disabled: any code other than TN
                    // gets the DZ occasions array, while TN gets its own array only if one of the
                    // three MainActivity calendar flags is set, and otherwise the entry is
                    // dropped.
                    if (adsDisabled) {
                        if (!"TN".equalsIgnoreCase(countryCode)) {
                            arrayRes = R.array.occasions_dz_2026;
                        } else if (MainActivity.calPrefCsvMeteo || MainActivity.calPrefCsvAffRel || MainActivity.calPrefTable) {
                            arrayRes = R.array.occasions_tn_2026;
                        }
                    }
                    break;

                case "icon_celeb_events":
                    // One of five country codes selects the array; the comparison ignores case, so
                    // "sa" matches SA, and any other code adds no entry.
                    if ("DZ".equalsIgnoreCase(countryCode)) {
                        arrayRes = R.array.occasions_dz_2026;
                    } else if ("SA".equalsIgnoreCase(countryCode)) {
                        arrayRes = R.array.occasions_sa_2026;
                    } else if ("EG".equalsIgnoreCase(countryCode)) {
                        arrayRes = R.array.occasions_eg_2026;
                    } else if ("TN".equalsIgnoreCase(countryCode)) {
                        arrayRes = R.array.occasions_tn_2026;
                    }  else if ("OM".equalsIgnoreCase(countryCode)) {
                        arrayRes = R.array.occasions_om_2026;
                    }
                    break;
                default:
                    // Icône non reconnue -> on ignore simplement
                    break;
            }
            if (arrayRes != 0) {
                String title = athkarTitles[i];

                // Each string is followed by a blank line and the final trim removes the trailing
                // one, so ["a", "b"] becomes "a\n\nb".
                String[] athkarArray = getResources().getStringArray(arrayRes);
                StringBuilder athkarContent = new StringBuilder();

                for (String athkar : athkarArray) {
                    athkarContent.append(athkar).append("\n\n");
                }

                athkarList.add(new AthkarItem(title, iconRes, athkarContent.toString().trim()));
            }
        }

        adapter = new ContentAdapter(athkarList, 1, new AthkarClickListener(this, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        // Only direct children of the container are checked, and each AdView among them is
        // destroyed.
        ViewGroup adContainer = findViewById(R.id.adContainer);
        if (adContainer != null) {
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                if (adContainer.getChildAt(i) instanceof AdView) {
                    ((AdView) adContainer.getChildAt(i)).destroy();
                }
            }
        }
        // nativeAds is a final field created empty, so when no native ads were stored this loop
        // does nothing.
        for (NativeAd ad : nativeAds) {
            ad.destroy();
        }
        // Same BillingManager cleanup as the other screens: the shared instance's state field and
        // the local reference are both cleared.
        if (adHelper != null) {
            adHelper.state = null;
            adHelper = null;
        }
        super.onDestroy();
    }
}
