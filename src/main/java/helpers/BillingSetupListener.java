/*
 * Billing client callback that runs the subscription query once setup finishes; the activity,
 * whose client it queries, and the acknowledge listener are handed to it through the constructor.
 */
package helpers;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mivavan.gboff.PageMainNew;
import com.mivavan.gboff.PurchaseListener;

/**
 * Once the main screen's billing client is connected, reads the user's subscription from the
 * store and keeps it as PurchaseListener.store does for the other main screen, acknowledging a
 * new purchase. When the store can't be reached (no Play Store) nothing is written: the user
 * stays unpaid.
 */
public class BillingSetupListener implements BillingClientStateListener {
    public final PageMainNew activity;
    public final AcknowledgePurchaseResponseListener acknowledgeListener;

    public BillingSetupListener(PageMainNew activity, AcknowledgePurchaseResponseListener acknowledgeListener) {
        this.activity = activity;
        this.acknowledgeListener = acknowledgeListener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any setup result other than OK, for example BILLING_UNAVAILABLE, ends here without a
        // query.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // Reads the activity's client field at callback time, so that field must already hold the
        // client this listener was registered on.
        final BillingClient client = activity.billingClient;
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // store receives every returned subscription, pending ones included, before any
                // acknowledgement is sent.
                PurchaseListener.store(activity, purchases, true);
                for (Purchase purchase : purchases) {
                    // Pending purchases are skipped, and the isAcknowledged check keeps a repeated
                    // setup from acknowledging the same purchase twice; Google Play refunds
                    // purchases left unacknowledged.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgeListener);
                    }
                }
            }
        });
    }

    /**
     * No reconnect is attempted here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
