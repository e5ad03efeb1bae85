/*
 * Bridges Play Billing purchase updates to the app's preferences and its callback.
 * onPurchasesUpdated runs store with ownedList false, so an update can set the purchase flag but
 * never clear it, and then reports the response code. store is public and static, so it can also
 * run on a full owned list without a listener.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Receives the purchases the store reports and keeps them in "Shared_App_pref": bool_is_purchase,
 * id_purchase, type_purchase (the product id), date_purchase and bool_autoRenewing_purchase, the
 * keys the screens read. Then hands the result to its callback with the request code.
 */
public final class PurchaseListener implements PurchasesUpdatedListener {
    public final Activity activity;
    public final int requestCode;
    public final ResultCallback callback;

    public PurchaseListener(Activity activity, int requestCode, ResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // Only a successful update with a list is stored; when store reports a product switch, the
        // billing code is replaced by DefaultPurchase's switch code so the callback can tell it
        // apart.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null && store(activity, purchases, false)) {
            code = DefaultPurchase.RESULT_CODE_SUBSCRIPTION_PRIMARY_SWITCH;
        }
        callback.onResult(code, purchases, billingResult.getDebugMessage(), requestCode);
    }

    /**
     * Stores the purchased ones; with ownedList (the full list of what the account owns) an empty
     * list also clears bool_is_purchase. Returns true when a bought subscription replaced another.
     */
    public static boolean store(Context context, List<Purchase> purchases, boolean ownedList) {
        SharedPreferences prefs = context.getSharedPreferences("Shared_App_pref", 0);
        boolean switched = false;
        boolean bought = false;
        for (Purchase purchase : purchases) {
            // Pending or other non-purchased entries, and entries without a product id, neither
            // write nor count as bought.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.getSkus().isEmpty()) {
                continue;
            }
            String product = purchase.getSkus().get(0);
            String stored = prefs.getString("type_purchase", "");
            // Read before the write below, so each purchase compares with what was stored before
            // it: stored "a" with the flag on and new "b" is a switch, while "a" again or nothing
            // stored is not.
            switched |= prefs.getBoolean("bool_is_purchase", false) && !stored.isEmpty() && !stored.equals(product);
            bought = true;
            // commit writes synchronously, so the values are stored before the callback runs; with
            // several purchases the last one's fields remain.
            prefs.edit().putBoolean("bool_is_purchase", true)
                    .putString("id_purchase", purchase.getOrderId())
                    .putString("type_purchase", product)
                    .putLong("date_purchase", purchase.getPurchaseTime())
                    .putBoolean("bool_autoRenewing_purchase", purchase.isAutoRenewing())
                    .commit();
        }
        // Only a full owned list proves nothing is bought; an update without a purchased entry
        // leaves the flag as it was.
        if (ownedList && !bought) {
            prefs.edit().putBoolean("bool_is_purchase", false).commit();
        }
        return switched;
    }
}
