/*
 * Handles two billing answers for BillingManager. A query scans the returned purchases: an
 * ad-removal product already acknowledged marks the ads-removed flag, and an unacknowledged one
 * goes to BillingManager.acknowledgePurchase. A successful acknowledgement answer marks the flag
 * too. Both paths end by posting the listener in billing.state to the main looper, and only when
 * isAdFree holds.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Answers of BillingManager's purchase query and acknowledgement. Only an acknowledged, purchased
 * remove_ads / remove_ads_subscription sets prefs_ads_removed:ads_removed; the screen's listener
 * is then told on the main thread.
 */
public final class PurchaseCallback implements PurchasesResponseListener, AcknowledgePurchaseResponseListener {
    public final BillingManager billing;

    public PurchaseCallback(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // Code 0 is the billing library's OK; a null list is handled like a failure and logged.
        if (result.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // State 1 is PURCHASED, so pending purchases of these products are skipped.
                if ((purchase.getProducts().contains("remove_ads") || purchase.getProducts().contains("remove_ads_subscription"))
                        && purchase.getPurchaseState() == 1) {
                    if (purchase.isAcknowledged()) {
                        markAdsRemoved();
                    } else {
                        billing.acknowledgePurchase(purchase);
                    }
                }
            }
        } else {
            Log.e("BillingManager", "Purchase query failed: " + result.getResponseCode() + " - " + result.getDebugMessage());
        }
        // Runs after a failed query too, so a flag stored by an earlier run still reaches the
        // listener.
        notifyIfAdFree();
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() == 0) {
            Log.d("BillingManager", "Purchase acknowledged.");
            markAdsRemoved();
            notifyIfAdFree();
        } else {
            Log.e("BillingManager", "Acknowledge failed: " + result.getResponseCode() + " - " + result.getDebugMessage());
        }
    }

    private void markAdsRemoved() {
        ((Context) billing.context).getSharedPreferences("prefs_ads_removed", Context.MODE_PRIVATE)
                .edit().putBoolean("ads_removed", true).apply();
    }

    private void notifyIfAdFree() {
        // Read at call time; null means no screen is listening, and nothing is posted.
        Object listener = billing.state;
        if (listener != null && BillingManager.isAdFree((Context) billing.context)) {
            // Posted to the main looper whatever thread this answer arrives on.
            new Handler(Looper.getMainLooper()).post(new DeliveredPurchaseTask(listener, 4));
        }
    }
}
