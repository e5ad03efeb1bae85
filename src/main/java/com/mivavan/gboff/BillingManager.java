package com.mivavan.gboff;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * The connection to the store's billing service (billing client 4). Made in onCreate, it connects
 * at once and checks the purchases the account owns (PurchaseListener stores them). Where the
 * store can't be reached (no Play Store: also under Robolectric) the client answers
 * BILLING_UNAVAILABLE and nothing is marked bought. Purchase updates go to listener.
 */
public class BillingManager {
    public final PurchaseConfig config;
    public final Activity activity;
    public final ResultCallback callback;
    public PurchaseListener listener;
    public final BillingClient billingClient;

    public BillingManager(PurchaseConfig config, Activity activity, ResultCallback callback) {
        this.config = config;
        this.activity = activity;
        this.callback = callback;
        this.listener = new PurchaseListener(activity, config.requestCode, callback);
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener((result, purchases) -> listener.onPurchasesUpdated(result, purchases))
                .enablePendingPurchases()
                .build();
        start(new PurchaseAction(config.requestCode, activity));
    }

    /** Connects if needed, then runs the action; a failed connection is reported to the callback. */
    public void start(PurchaseAction action) {
        if (billingClient.isReady()) {
            action.run(this);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    action.run(BillingManager.this);
                } else {
                    callback.onResult(result.getResponseCode(), null, result.getDebugMessage(), action);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    void queryPurchases(PurchaseAction action) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                PurchaseListener.store(activity, purchases, true);
            }
            activity.runOnUiThread(() -> callback.onResult(result.getResponseCode(), purchases, result.getDebugMessage(), action));
        });
    }

    public void end() {
        billingClient.endConnection();
    }
}
