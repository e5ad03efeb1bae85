/*
 * Creates a BillingManager in onCreate and ends it in onDestroy. The manager's listener reports a
 * response code, which showResult turns into the status text. The purchase button starts a new
 * PurchaseAction on every tap.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

/**
 * The purchase page that the intro and the main menu open. It connects to the store through
 * BillingManager and shows what the store answers; "Go Pro" asks it again. Extra
 * open_activity_by: 1 when the intro opened it, so leaving goes on to the main screen; 0 from
 * inside the app, so leaving just closes it.
 */
public class PagePurchase extends BaseActivity {
    public BillingManager billingManager;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_purchase);
        statusText = findViewById(R.id.text_purchase_status);
        billingManager = new BillingManager(new PurchaseConfig(0), this, (responseCode, purchases, message, obj) -> showResult(responseCode));
        findViewById(R.id.button_purchase).setOnClickListener(v -> billingManager.start(new PurchaseAction(0, this)));
        findViewById(R.id.button_continue).setOnClickListener(v -> leave());
    }

    private void showResult(int responseCode) {
        // A purchase already recorded in preferences takes priority over any response code. An OK
        // answer with no recorded purchase leaves the text unchanged.
        if (getSharedPreferences("Shared_App_pref", 0).getBoolean("bool_is_purchase", false)) {
            statusText.setText(R.string.start_purchased);
        } else if (responseCode != BillingClient.BillingResponseCode.OK) {
            // Formats the failing response code into the message.
            statusText.setText(getString(R.string.start_billing_unavailable, responseCode));
        }
    }

    private void leave() {
        if (getIntent().getIntExtra("open_activity_by", 0) == 1) {
            startActivity(new Intent(this, PageMainNewK.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onDestroy() {
        billingManager.end();
        super.onDestroy();
    }
}
