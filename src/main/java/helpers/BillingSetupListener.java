package helpers;

import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mivavan.gboff.PageMainNew;

import java.util.List;

/**
 * Once the main screen's billing client is connected, reads the user's subscription from the
 * store and keeps it in "Shared_App_pref" (bool_is_purchase, id_purchase, type_purchase,
 * date_purchase, bool_autoRenewing_purchase), acknowledging a new purchase. Without an active
 * subscription bool_is_purchase turns false and bool_autoRenewing_purchase keeps its last value,
 * which the screen reads as a subscription on hold. When the store can't be reached (no Play
 * Store) nothing is written: the user stays unpaid.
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
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        final BillingClient client = activity.billingClient;
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                store(client, purchases);
            }
        });
    }

    private void store(BillingClient client, List<Purchase> purchases) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("Shared_App_pref", 0).edit();
        boolean active = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            active = true;
            editor.putString("id_purchase", purchase.getOrderId());
            editor.putString("type_purchase", purchase.getSkus().isEmpty() ? "" : purchase.getSkus().get(0));
            editor.putLong("date_purchase", purchase.getPurchaseTime());
            editor.putBoolean("bool_autoRenewing_purchase", purchase.isAutoRenewing());
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgeListener);
            }
        }
        editor.putBoolean("bool_is_purchase", active);
        editor.commit();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
