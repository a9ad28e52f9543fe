package unnamed;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener of a native ad request (kind 3: the mosque search results). A failed load is only
 * logged; the screen stays as it is.
 */
public final class AdErrorHandler extends AdListener {
    public final int kind;

    public AdErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("AdErrorHandler", "Native ad failed to load (" + kind + "): " + error);
    }
}
