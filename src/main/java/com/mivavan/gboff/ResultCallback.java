/*
 * Single-method callback that PurchaseListener calls after storing purchases, passing its request
 * code as obj.
 */
package com.mivavan.gboff;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** What the billing code reports back: the store's response code, the purchases, its message and the request. */
public interface ResultCallback {
    void onResult(int responseCode, List<Purchase> purchases, String message, Object obj);
}
