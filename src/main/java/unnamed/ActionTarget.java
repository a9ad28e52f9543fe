/*
 * Routes several kinds of callback to one screen object. The screen is held as an untyped target
 * and chosen by an integer kind. Each callback casts target to the screen type it expects, so the
 * constructor arguments must match the callback that will arrive, and for rewards and native ads
 * the kind as well; a mismatch fails with ClassCastException. Reward handling counts ads watched
 * on the donation screen and picks a dialog. Native-ad handling inserts the ad into a screen's
 * list and notifies its RecyclerView adapter.
 */
package unnamed;

import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.talralix.salaty.AthkarDetailActivity;
import com.talralix.salaty.OnboardingActivity;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.AthkarActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Locale;


public final class ActionTarget implements PurchasesUpdatedHandler, ActivityResultCallback<Boolean>, OnUserEarnedRewardListener, NativeAd.OnNativeAdLoadedListener {
    /**
     * Selects the branch in onUserEarnedReward and onNativeAdLoaded; onAdEvent and
     * onActivityResult ignore it.
     */
    public final int kind;
    public final Object target;

    public ActionTarget(Object o, int n) {
        this.kind = n;
        this.target = o;
    }

    @Override
    public final void onAdEvent() {
        MainActivity mainActivity = (MainActivity)this.target;
        // The work is posted with code 1 to the UI thread, so it runs on the main thread whatever
        // thread calls this.
        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 1));
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        int n = this.kind;
        Object object = this.target;
        // Kind 0 treats target as the Runnable to run after the reward. Any other kind treats it as
        // the donation screen.
        switch (n) {
            default: {
                donation donation2 = (donation)object;
                // Number of ads needed for the reward; it is the denominator in both progress
                // messages and matches the threshold of 5 used below.
                Integer n2 = 5;
                Log.d("donation", "User earned reward.");
                ++donation2.adViewCount;
                // The count is saved under "ad_count" with apply, which writes in the background,
                // so it is kept in preferences across launches.
                donation2.prefs.edit().putInt("ad_count", donation2.adViewCount).apply();
                Log.d("donation", "Ad count incremented. New count: " + donation2.adViewCount);
                donation2.updateProgressSteps(donation2.adViewCount);
                // While ads can still be removed (not disabled and no ad-free period active),
                // reaching 5 grants 24 ad-free hours; otherwise the count only chooses a thanks or
                // support message.
                if (!donation2.adsDisabled && !donation2.adManager.isAdFreeActive()) {
                    int n3 = donation2.adViewCount;
                    // For example, counts 1 to 3 show the "n of 5" message, count 4 shows
                    // progress_message instead, and 5 or more grants the reward.
                    if (n3 >= 5) {
                        BillingManager billingManager = donation2.adManager;
                        if (billingManager != null) {
                            billingManager.grantAdFreeHours(24);
                            Log.d("donation", "Granted 24 hours ad free.");
                        }
                        donation2.showRewardDialog(24);
                    } else {
                        Dialog dialog = new Dialog(donation2);
                        dialog.setContentView(R.layout.dialog_reward_progress);
                        dialog.setCancelable(true);
                        donation.styleDialogWindow(dialog);
                        ((TextView)dialog.findViewById(R.id.progress_message)).setText((CharSequence)(n3 == 4 ? donation2.getString(R.string.progress_message) : String.format(Locale.US, donation2.getString(R.string.reward_progress_message), new Object[]{n3, n2})));
                        ((Button)dialog.findViewById(R.id.btn_continue)).setOnClickListener(new DialogClickListener(dialog, 2));
                        dialog.show();
                    }
                } else {
                    // Ads are already off here, so 5 or more only thanks the user, and fewer shows
                    // the support message with the count out of 5.
                    int n4 = donation2.adViewCount;
                    if (n4 >= 5) {
                        Dialog dialog = new Dialog(donation2);
                        dialog.setContentView(R.layout.dialog_support_thanks);
                        dialog.setCancelable(true);
                        donation.styleDialogWindow(dialog);
                        ((Button)dialog.findViewById(R.id.btn_confirm)).setOnClickListener(new DialogClickListener(dialog, 1));
                        dialog.show();
                    } else {
                        Dialog dialog = new Dialog(donation2);
                        dialog.setContentView(R.layout.dialog_reward_progress);
                        dialog.setCancelable(true);
                        donation.styleDialogWindow(dialog);
                        ((TextView)dialog.findViewById(R.id.progress_message)).setText((CharSequence)String.format(Locale.US, donation2.getString(R.string.reward_support_message), new Object[]{n4, n2}));
                        ((Button)dialog.findViewById(R.id.btn_continue)).setOnClickListener(new DialogClickListener(dialog, 0));
                        dialog.show();
                    }
                }
                // Returning here keeps the donation branch from reaching the Runnable handling
                // after the switch.
                return;
            }
            // Empty case that leaves the switch and falls into the Runnable handling below.
            case 0: 
        }
        Runnable adRewardCallback = (Runnable)object;
        // The amount stays 0 when there is no reward item. The callback runs either way, and the
        // amount is only logged.
        int n5 = 0;
        StringBuilder stringBuilder = new StringBuilder("User earned reward: ");
        if (rewardItem != null) {
            n5 = rewardItem.getAmount();
        }
        Log.d("AdHelper", stringBuilder.append(n5).toString());
        adRewardCallback.run();
    }

    @Override
    public final void onActivityResult(Boolean object) {
        OnboardingActivity onboardingActivity = (OnboardingActivity)this.target;
        Boolean bl = object;
        // Stores the permission result on the step for the current page before the page is
        // refreshed.
        onboardingActivity.steps.get(onboardingActivity.currentPage).permissionGranted = bl;
        int n = onboardingActivity.currentPage;
        // The "REFRESH_BUTTON" payload lets the adapter rebind just that one page partially rather
        // than redraw it fully.
        onboardingActivity.pagerAdapter.notifyItemRangeChanged(n, 1, "REFRESH_BUTTON");
        // Only a grant advances; a refusal stays on the same page and shows a toast.
        if (bl.booleanValue()) {
            onboardingActivity.advancePage();
        } else {
            Toast.makeText(onboardingActivity, R.string.permission_required_to_continue, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd2) {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            case 1: {
                AthkarActivity athkarActivity = (AthkarActivity)object;
                ArrayList nativeAds = athkarActivity.nativeAds;
                // The ad is kept even when the activity is already destroyed, but only a live
                // activity inserts it into the list.
                nativeAds.add(nativeAd2);
                if (!athkarActivity.isDestroyed()) {
                    // Uses the ad's place among loaded ads; index 2, for instance, gives position
                    // 2 * 6 + 3 = 15.
                    int adIndex = nativeAds.indexOf(nativeAd2);
                    // one ad after the first three entries, then one every six
                    int position = adIndex * 6 + 3;
                    // A position equal to the size appends at the end; past the end, later ads
                    // stay only in nativeAds.
                    if (position <= athkarActivity.athkarList.size()) {
                        athkarActivity.athkarList.add(position, new AthkarItem(nativeAd2));
                        athkarActivity.adapter.notifyItemRangeInserted(position, 1);
                    } else if (adIndex == 0 && !athkarActivity.athkarList.isEmpty()) {
                        athkarActivity.athkarList.add(new AthkarItem(nativeAd2));
                        RecyclerView.Adapter<?> itemAdapter = athkarActivity.adapter;
                        int last = athkarActivity.athkarList.size() - 1;
                        itemAdapter.notifyItemRangeInserted(last, 1);
                    }
                }
                return;
            }
            case 2: {
                AthkarDetailActivity detailActivity = (AthkarDetailActivity)object;
                // Each ad is recorded before the destroyed check, just as in the list screen
                // branch.
                detailActivity.nativeAds.add(nativeAd2);
                if (!detailActivity.isDestroyed()) {
                    DetailAdapter detailAdapter = detailActivity.adapter;
                    if (detailAdapter != null) {
                        // Inserts at index 3, or at the end when there are fewer items; with 2
                        // items the position is 2.
                        int position = Math.min(3, detailAdapter.items.size());
                        DetailAdapter currentAdapter = detailActivity.adapter;
                        ArrayList items = currentAdapter.items;
                        if (position >= 0 && position <= items.size()) {
                            // The raw NativeAd goes into the list unwrapped, and every new ad
                            // takes the same position, so earlier ads move down after it.
                            items.add(position, nativeAd2);
                            currentAdapter.notifyItemRangeInserted(position, 1);
                        }
                    }
                }
                return;
            }
            default: {
                AthkarFragment fragment = (AthkarFragment)object;
                // A detached or removing fragment, or one with no adapter yet, drops the ad
                // without recording it.
                if (fragment.isAdded() && !fragment.isRemoving() && fragment.adapter != null) {
                    fragment.ads.add(nativeAd2);
                    ArrayList items = fragment.items;
                    // With an empty or null list the ad is recorded but not shown.
                    if (items != null && fragment.adapter != null && !items.isEmpty()) {
                        // drop earlier ads so that a single one stays at the end
                        for (int i = fragment.items.size() - 1; i >= 0; i--) {
                            // The scan runs from the end so that a removal does not shift indexes
                            // not yet visited. Every item is cast to AthkarItem, so the list
                            // must hold only that type.
                            if (((AthkarItem)fragment.items.get(i)).isAd) {
                                fragment.items.remove(i);
                                fragment.adapter.notifyItemRangeRemoved(i, 1);
                            }
                        }
                        int size = fragment.items.size();
                        // Adding at the current size appends, so after the removals above the
                        // newest ad is the only ad and sits last.
                        fragment.items.add(size, new AthkarItem(nativeAd2));
                        fragment.adapter.notifyItemRangeInserted(size, 1);
                        Log.d("AthkarFragmentAds", "Single native ad injected at absolute end: index " + size);
                    }
                }
                return;
            }
        }
    }
}
