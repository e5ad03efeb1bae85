/*
 * A clickable text span that calls helpers.StorageAccess with the same two flags each time. Kind 1
 * runs the Business access check; every other kind runs the general check.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link at the end of the permission banner. kind 1: ask for WhatsApp Business folder access
 * (the picker's result comes back as 23).
 */
public final class PermissionLinkSpan extends ClickableSpan {
    public final int kind;
    public final Activity activity;

    public PermissionLinkSpan(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        if (kind == 1) {
            helpers.StorageAccess.checkBusinessAccess(activity, false, true);
        } else {
            helpers.StorageAccess.checkAccess(activity, false, true);
        }
    }
}
