package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;
import com.talralix.salaty.ui.searchActivity;

import java.util.ArrayList;

/**
 * Receives the native ad requested after the mosque search results and adds it as an ad row under
 * them. The activity keeps the ad so that onDestroy destroys it.
 */
public final class SearchAdCallback implements NativeAd.OnNativeAdLoadedListener {
    public final searchActivity activity;

    public SearchAdCallback(searchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.isDestroyed() || activity.binding == null) {
            nativeAd.destroy();
            return;
        }
        activity.nativeAds.add(nativeAd);
        ArrayList items = (ArrayList) activity.adapter.items;
        items.add(new MosqueResult(nativeAd));
        activity.adapter.notifyItemInserted(items.size() - 1);
    }
}
