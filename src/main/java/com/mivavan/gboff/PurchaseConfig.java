/*
 * Holds one request code, fixed at construction and never changed.
 */
package com.mivavan.gboff;

/** The request a BillingManager reports its results under (handed back as the callback's obj). */
public final class PurchaseConfig {
    public final int requestCode;

    public PurchaseConfig(int requestCode) {
        this.requestCode = requestCode;
    }
}
