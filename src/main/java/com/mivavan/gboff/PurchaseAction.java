/*
 * Carries a request code and its requester; run does no billing itself but passes this object to
 * queryPurchases, so the manager has both code and owner at hand.
 */
package com.mivavan.gboff;

/**
 * A billing step that BillingManager.start runs once the store is connected: it reads the
 * purchases the account owns again and stores them (e.g. the "try again" of a dialog, code 15).
 * owner is whatever asked for it (a page or a dialog listener).
 */
public final class PurchaseAction {
    public final int code;
    public final Object owner;

    public PurchaseAction(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    void run(BillingManager manager) {
        manager.queryPurchases(this);
    }
}
