/*
 * Wraps a Play Billing client that sells ad removal, and keeps the ad-free state in the
 * "prefs_ads_removed" shared preferences: isAdFree and isAdFreeActive read it, and
 * grantAdFreeHours extends it. getInstance lazily creates one shared manager from the application
 * context, and the constructor builds the client with this object as purchase listener and starts
 * connecting at once. The connected flag gates launchPurchaseFlow and queryPurchases. When it is
 * false they log, retry startConnection and return without queuing the request. Purchase results
 * arrive in onPurchasesUpdated, which acknowledges purchased ad-removal items, and disconnect ends
 * the client and clears the singleton so the next getInstance builds a fresh one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.talralix.salaty.R;

import java.util.Arrays;
import java.util.List;

/**
 * The app's Play Billing client (one per process): context is the application context, state the
 * screen's PurchasesUpdatedHandler, billingClient the BillingClient.
 */
public final class BillingManager implements PurchasesUpdatedListener {

    /**
     * Shared singleton, set by getInstance and reset to null by disconnect.
     */
    public static BillingManager instance;
    public Object context;
    /**
     * Gates the request methods; false after construction and after disconnect.
     */
    public boolean connected;
    /**
     * Replaced on each setListener call, so only the latest handler is kept.
     */
    public Object state;
    /**
     * Typed as Object, so every use casts it back to BillingClient; it is null after disconnect.
     */
    public Object billingClient;

    // Ads are off either after a one-time purchase or while a granted ad-free period lasts.
    public static boolean isAdFree(Context context) {
        // Missing keys default to false and 0, so a fresh install is not ad-free.
        SharedPreferences prefs = context.getSharedPreferences("prefs_ads_removed", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        boolean oneTime = prefs.getBoolean("ads_removed", false);
        long subUntil = prefs.getLong("ad_free_until", 0L);
        // Strict comparison: at the exact expiry millisecond the period has already ended.
        boolean subActive = now < subUntil;
        return oneTime || subActive;
    }

    /**
     * Synchronized so two first calls on different threads cannot build two clients; once created,
     * later calls ignore the passed context.
     */
    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's, so the long-lived singleton
            // does not keep an Activity reachable.
            instance = new BillingManager(context.getApplicationContext());
        }
        return instance;
    }

    public BillingManager(Context context) {
        this.connected = false;
        this.context = context;

        // Pending one-time purchases are enabled before build, so onPurchasesUpdated can receive
        // purchases in state 2 (PENDING), which it only logs.
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();

        BillingClient client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(pendingParams).build();

        this.billingClient = client;
        // Connecting starts immediately, so a request made before the connection completes takes
        // the not-connected branch.
        startConnection();
    }

    /**
     * If the stored prefs already say ad-free, the handler is notified later on the main thread
     * through a posted DeliveredPurchaseTask, not inside this call.
     */
    public void setListener(PurchasesUpdatedHandler listener) {
        this.state = listener;
        if (isAdFree((Context) context)) {
            new Handler(Looper.getMainLooper()).post(
                    new DeliveredPurchaseTask(listener, 4)
            );
        }
    }

    /**
     * Each call creates a new ConnectionStateCallback over this manager; it runs on construction
     * and as a retry from the request methods.
     */
    public void startConnection() {
        ConnectionStateCallback listener = new ConnectionStateCallback(this, 3);
        BillingClient client = (BillingClient) this.billingClient;
        client.startConnection(listener);
    }

    public void launchPurchaseFlow(Activity activity, String productId, String basePlanId, String productType) {
        // Nothing is queued: the user sees a toast, a reconnect starts, and the caller must launch
        // again once connected.
        if (!connected) {
            Log.e("BillingManager", "Billing client not connected.");
            Toast.makeText((Context) context, "Billing service not available.", Toast.LENGTH_SHORT).show();
            startConnection();
            return;
        }

        // Asks for details of just this one product; the flow continues in PurchaseFlowCallback,
        // which receives the activity, the ids and the base plan.
        QueryProductDetailsParams request = QueryProductDetailsParams.newBuilder()
                .setProductList(Arrays.asList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()))
                .build();
        BillingClient client = (BillingClient) this.billingClient;

        client.queryProductDetailsAsync(request, new PurchaseFlowCallback(
                this, activity, productId, productType, basePlanId));
    }

    /**
     * Same not-connected pattern as launchPurchaseFlow, but with no toast.
     */
    public void queryPurchases() {
        if (!connected) {
            Log.e("BillingManager", "BillingClient not connected. Cannot check purchases.");
            startConnection();
            return;
        }

        BillingClient client = (BillingClient) this.billingClient;
        PurchaseCallback listener = new PurchaseCallback(this);

        // Only the "inapp" type is queried, so subscription purchases are not returned here.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), listener);
    }

    public void grantAdFreeHours(int hours) {
        Context ctx = (Context) context;
        SharedPreferences prefs = ctx.getSharedPreferences("prefs_ads_removed", Context.MODE_PRIVATE);

        // The long literal makes the product long; for example, 2 hours gives 7,200,000 ms.
        long hourMillis = 3600000L * hours;

        long currentExpiry = prefs.getLong("ad_free_until", 0L);
        long now = System.currentTimeMillis();

        // Extend from the later of the current expiry and now.
        long startTime = Math.max(currentExpiry, now);
        // Example: with an expiry one hour ahead and hours 2, the new expiry is now plus 3 hours;
        // with an absent key (0) it is now plus 2 hours.
        long newExpiry = startTime + hourMillis;

        // apply() writes to disk asynchronously but updates the in-memory prefs at once, so an
        // immediate isAdFree sees the new expiry.
        prefs.edit().putLong("ad_free_until", newExpiry).apply();

        // When the client is not connected, this only triggers a reconnect.
        queryPurchases();

        Log.d("BillingManager", "Granted " + hours + " hours. New expiry: " + newExpiry);
    }

    /**
     * Checks only the timed period and ignores the one-time ads_removed flag, so it can return
     * false while isAdFree returns true.
     */
    public boolean isAdFreeActive() {
        Context ctx = (Context) context;
        SharedPreferences prefs = ctx.getSharedPreferences("prefs_ads_removed", Context.MODE_PRIVATE);

        long expiry = prefs.getLong("ad_free_until", 0L);
        long now = System.currentTimeMillis();
        boolean active = (now < expiry);

        // Remaining whole seconds for the log, truncated by integer division, and 0 once expired.
        long diff = (expiry > now) ? (expiry - now) / 1000 : 0;
        Log.d("BillingManager", "Ad-free active: " + active + " (expires in " + diff + " seconds)");

        return active;
    }

    /**
     * A second call finds billingClient null and only clears instance.
     */
    public void disconnect() {
        BillingClient client = (BillingClient) this.billingClient;
        if (client != null) {
            client.endConnection();
            this.billingClient = null;
            this.connected = false;
        }
        instance = null;
    }

    public void acknowledgePurchase(Purchase purchase) {
        String token = purchase.getPurchaseToken();
        if (token != null) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
            BillingClient client = (BillingClient) this.billingClient;
            // The acknowledgement result goes to a new PurchaseCallback, the same callback type
            // that queryPurchases uses.
            client.acknowledgePurchase(params, new PurchaseCallback(this));
        } else {
            Log.e("BillingManager", "Purchase token must be set");
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {

        BillingManager billing = this;

        Context context = (Context) billing.context;

        // Codes 0 and 1 are OK and USER_CANCELED; an OK result with a null list falls through to
        // the failure toast.
        if (result.getResponseCode() == 0 && list != null) {

            for (Purchase purchase : (List<Purchase>) list) {
                // Only purchases whose products contain one of these two product ids are handled.
                // All others are ignored without a log.
                if (purchase.getProducts().contains("remove_ads") ||
                        purchase.getProducts().contains("remove_ads_subscription")) {
                    // State 1 is PURCHASED and 2 is PENDING, and other states are ignored;
                    // already-acknowledged purchases are skipped, so repeated updates do not
                    // acknowledge twice.
                    if (purchase.getPurchaseState() == 1) {
                        // Reconoce la compra
                        if (!purchase.isAcknowledged()) {
                            billing.acknowledgePurchase(purchase);
                        }
                    } else if (purchase.getPurchaseState() == 2) {
                        // Pago pendiente
                        Log.d("BillingManager", "Purchase is pending, awaiting payment.");
                    }
                }
            }

        } else if (result.getResponseCode() == 1) {
            // Usuario canceló la compra
            Log.d("BillingManager", "User canceled the purchase.");
            Toast.makeText(context, context.getString(R.string.paiement_canceled), Toast.LENGTH_SHORT).show();
        } else {
            // Error inesperado
            Log.e("BillingManager", "Purchase update failed: " + result.getResponseCode() + " - " + result.getDebugMessage());
            // Every other response code, including service and network errors, shows the same
            // generic failure message.
            Toast.makeText(context, context.getString(R.string.purchase_failed), Toast.LENGTH_SHORT).show();
        }

    }
}
