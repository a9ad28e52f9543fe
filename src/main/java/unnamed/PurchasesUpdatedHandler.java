package unnamed;

/**
 * The screen's billing listener held in BillingManager.state: told on the main thread once the app
 * is ad-free (already, or after a purchase is acknowledged).
 */
public interface PurchasesUpdatedHandler {
    void onAdEvent();
}
