/*
 * Holds only a constant, and the private constructor below keeps the class from being
 * instantiated.
 */
package com.mivavan.gboff;

/** Result codes the billing code reports beside the store's own BillingResponseCode values. */
public final class DefaultPurchase {
    /** A buyer of one subscription bought another: the stored one is replaced. */
    public static final int RESULT_CODE_SUBSCRIPTION_PRIMARY_SWITCH = 1001;

    private DefaultPurchase() {
    }
}
