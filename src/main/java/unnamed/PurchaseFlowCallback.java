/*
 * Turns the product-details answer into Play's purchase screen. A failed code or an empty list is
 * logged, purchase_failed is toasted on the UI thread, and the method stops. Otherwise the first
 * product is taken; for "subs" an offer token is picked. The flow parameters are then built and
 * launched on the UI thread through billingClient, which is skipped if that client is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.talralix.salaty.R;

import java.util.Arrays;
import java.util.List;

/**
 * Product details answer of BillingManager.launchPurchaseFlow: opens Play's purchase screen for the
 * product (for a subscription, the offer of the chosen base plan, e.g. "monthly" / "yearly").
 */
public final class PurchaseFlowCallback implements ProductDetailsResponseListener {
    public final BillingManager billing;
    public final Activity activity;
    public final String productId;
    public final String productType;
    public final String basePlanId;

    public PurchaseFlowCallback(BillingManager billing, Activity activity, String productId, String productType, String basePlanId) {
        this.billing = billing;
        this.activity = activity;
        this.productId = productId;
        this.productType = productType;
        this.basePlanId = basePlanId;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult detailsResult) {
        // A null result object is treated the same as an empty list.
        List<ProductDetails> list = detailsResult != null ? detailsResult.getProductDetailsList() : null;
        if (result.getResponseCode() != 0 || list == null || list.isEmpty()) {
            Log.e("BillingManager", "Product " + productId + " not available: " + result.getResponseCode() + " - " + result.getDebugMessage());
            activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.purchase_failed), Toast.LENGTH_SHORT).show());
            return;
        }
        // Only the first product returned is used.
        ProductDetails details = list.get(0);
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        if ("subs".equals(productType) && details.getSubscriptionOfferDetails() != null) {
            // The offer of the chosen base plan, else the first offer.
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            // Example: offers [monthly, yearly] with basePlanId "yearly" start on monthly's token,
            // and the loop replaces it with yearly's. With no match the first offer stays, and
            // with no offers no token is set.
            String offerToken = offers.isEmpty() ? null : offers.get(0).getOfferToken();
            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                // The loop does not break, so if two offers share the base plan the last one wins;
                // a null basePlanId never matches, leaving the first offer.
                if (offer.getBasePlanId().equals(basePlanId)) offerToken = offer.getOfferToken();
            }
            // Products of any other type launch without an offer token.
            if (offerToken != null) params.setOfferToken(offerToken);
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Arrays.asList(params.build())).build();
        activity.runOnUiThread(() -> {
            // Read on the UI thread at launch time; a null client ends without launching and
            // without any message.
            BillingClient client = (BillingClient) billing.billingClient;
            if (client != null) client.launchBillingFlow(activity, flowParams);
        });
    }
}
