/*
 * Gives the billing tests a BillingClient subclass whose listeners are called at once on the
 * caller's thread, plus a shared setUp that writes a saved place and settings into the test
 * application's preferences and then rebuilds the app's singletons from them. Tests put an
 * instance into BillingManager.billingClient and steer it through three fields: ackCode decides
 * how acknowledgements end, owned is what a purchases query returns, and flow keeps the listener
 * of the last product-details query. Other answers report code 0 (OK), and the connection always
 * reports ready and CONNECTED.
 */
package com.talralix.salaty;

import android.app.Activity;
import android.app.Application;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.*;

import unnamed.BillingManager;

/**
 * Test side only: a connected Play client that answers acknowledgements with {@code ackCode} and records the
 * purchase flow asked for (its listener) while answering it "not available"; it owns {@code owned}. Plus the shared setup of these tests.
 */
final class BillingFake extends BillingClient {
    /**
     * Code given to every acknowledgement listener; a non-OK value makes acknowledgement fail.
     */
    int ackCode = BillingClient.BillingResponseCode.OK;
    /**
     * Last ProductDetailsResponseListener handed in, kept as Object so a test casts it to the
     * app's listener class to read which product was asked for.
     */
    Object flow;
    /**
     * Purchases given to queryPurchasesAsync; empty by default, so connecting restores nothing.
     */
    java.util.List<Purchase> owned = java.util.Collections.emptyList();

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The app started with a saved place is a city of {@code country} (DB ids). */
    static BillingManager setUp(Application app, String country) {
        // "TN" gives city and governorate 1, any other code city 129 and governorate 32; the city
        // id is also saved as the delegation id.
        int city = "TN".equals(country) ? 1 : 129, gov = "TN".equals(country) ? 1 : 32;
        app.getSharedPreferences("app_prefs", 0).edit().putInt("selected_cityId", city).putInt("selected_delegationId", city)
                .putInt("selected_governorateId", gov).putString("selected_countryCode", country)
                .putBoolean("language_selected", true).putString("pref_language", "ar").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cal_pref_app", true).commit();
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", "30.04").commit();
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", "31.23").commit();
        // Must come after the commits, so the rebuilt singletons read the values just written.
        Isolation.restart(app);
        return BillingManager.getInstance(app);
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { l.onAcknowledgePurchaseResponse(result(ackCode)); }
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        flow = l;
        // Answers ITEM_UNAVAILABLE with a null list before returning, so the app's purchase flow
        // ends as a failure.
        l.onProductDetailsResponse(result(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), null);
    }
    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { l.onQueryPurchasesResponse(result(0), owned); }
    /**
     * Setup finishes synchronously with OK, so startConnection returns with the manager already
     * connected.
     */
    @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(result(0)); }
    @Override public void endConnection() { }
    @Override public boolean isReady() { return true; }
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    @Override public BillingResult isFeatureSupported(String f) { return result(0); }
    @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return result(0); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return null; }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return null; }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
}
