/*
 * Click handler for PageMainNewK dialog buttons that open Play Store pages through ACTION_VIEW
 * intents, with index choosing the page. Two indexes open a fixed app listing and dismiss the
 * dialog. Another opens the first listing, finishes the activity once the launch succeeds, and
 * then dismisses the dialog. Index 2 opens subscription management only when the activity's
 * subscriptionProblem flag is set. Launch failures are printed, and on every path except the
 * finishing one they are also shown in a toast.
 */
package com.mivavan.gboff;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public final class PlayStoreClickListener implements View.OnClickListener {
    /**
     * 0 and 1 open the two app listings and 2 handles subscriptions. Any other value opens the
     * first listing and finishes the activity.
     */
    public final int index;

    public final PageMainNewK activity;

    public final Dialog dialog;

    public PlayStoreClickListener(PageMainNewK pageMainNewK, Dialog dialog, int i) {
        this.index = i;
        this.activity = pageMainNewK;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PageMainNewK mainNewK = this.activity;
        switch (index) {
            case 0: {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.gb.lock"));
                    mainNewK.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mainNewK, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed whether or not the launch worked.
                dialog.dismiss();
                return;
            }
            case 1: {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mivavan.recoverymsg"));
                    mainNewK.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mainNewK, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                return;
            }
            case 2:
                // With no subscription problem, this path only dismisses the dialog and opens
                // nothing.
                if (!mainNewK.subscriptionProblem) {
                    dialog.dismiss();
                } else {
                    // The auto-renew flag and subscriptionProblem are cleared before the store is
                    // opened, so they stay cleared even if the launch below fails.
                    SharedPreferences.Editor editor = mainNewK.purchasePrefs().edit();
                    if (editor != null) {
                        SharedPreferences.Editor cleared = editor.putBoolean("bool_autoRenewing_purchase", false);
                        if (cleared != null) {
                            cleared.commit();
                        }
                    }
                    mainNewK.subscriptionProblem = false;
                    Log.i("MainAct-GoToPlay", "Viewing subscriptions on the Google Play Store");
                    // open the subscription page of the stored product, or the general list if none is stored
                    String url = "".equals(mainNewK.purchasePrefs().getString("type_purchase", ""))
                            ? "https://play.google.com/store/account/subscriptions"
                            : String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            mainNewK.purchasePrefs().getString("type_purchase", ""), mainNewK.getPackageName());
                    // If type_purchase holds, say, monthly_sub, the URL ends in
                    // ?sku=monthly_sub&package= followed by this app's package name. An empty or
                    // missing value gives the plain subscriptions page.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mainNewK.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mainNewK, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
                    }
                }
                // Only the branch without a subscription problem dismisses the dialog. After the
                // subscriptions page is opened, the dialog stays up.
                return;
            default: {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.gb.lock"));
                    mainNewK.startActivity(intent);
                    // finish() is skipped if startActivity throws, and this path shows no toast.
                    mainNewK.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
