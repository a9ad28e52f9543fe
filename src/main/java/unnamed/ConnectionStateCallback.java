/*
 * Reacts to the billing client's connection: on success it sets the manager's connected flag and
 * asks it to query purchases; on failure or disconnect it clears the flag and logs.
 */
package unnamed;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** BillingManager's connection listener: marks it connected and then checks the owned purchases. */
public final class ConnectionStateCallback implements BillingClientStateListener {
    public final BillingManager billing;
    public final int kind;

    public ConnectionStateCallback(BillingManager billing, int kind) {
        this.billing = billing;
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Code 0 is BillingResponseCode.OK; every other code counts as a failure and is not
        // retried here.
        if (result.getResponseCode() == 0) {
            billing.connected = true;
            billing.queryPurchases();
        } else {
            billing.connected = false;
            Log.e("BillingManager", "Billing setup failed: " + result.getResponseCode() + " - " + result.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        billing.connected = false;
        Log.d("BillingManager", "Billing service disconnected.");
    }
}
