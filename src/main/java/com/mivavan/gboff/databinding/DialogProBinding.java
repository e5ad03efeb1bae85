/*
 * Gives typed access to the subscription dialog's views: inflate builds the layout and bind looks
 * up four text views, a checkbox and the later and close buttons by id once, so the caller fills
 * in the receipt, renewal and date text and wires the buttons through these fields.
 */
package com.mivavan.gboff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavan.gboff.R;

/** View binding of layout/dialog_pro.xml. */
public final class DialogProBinding {
    private final LinearLayout rootView;
    public final TextView textPrimary;
    public final TextView textReceiptNumber;
    public final TextView textRenewalType;
    public final TextView textDateSubscription;
    public final CheckBox checkBox24;
    public final Button btnLater;
    public final Button btnClose;

    /**
     * Every lookup searches only below root, so the view passed to bind must be the layout's top
     * view, not one of its children.
     */
    private DialogProBinding(LinearLayout root) {
        this.rootView = root;
        this.textPrimary = root.findViewById(R.id.text_primary);
        this.textReceiptNumber = root.findViewById(R.id.text_receipt_number);
        this.textRenewalType = root.findViewById(R.id.text_renewal_type);
        this.textDateSubscription = root.findViewById(R.id.text_date_subscription);
        this.checkBox24 = root.findViewById(R.id.checkBox24);
        this.btnLater = root.findViewById(R.id.btn_later);
        this.btnClose = root.findViewById(R.id.btn_close);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogProBinding inflate(LayoutInflater inflater) {
        // The one-argument form inflates without a parent and never attaches.
        return inflate(inflater, null, false);
    }

    public static DialogProBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogProBinding bind(View view) {
        return new DialogProBinding((LinearLayout) view);
    }
}
