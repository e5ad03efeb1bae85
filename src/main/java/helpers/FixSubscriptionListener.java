/*
 * Shares state with PageMainNew: reads and clears its subscriptionProblem field and writes and
 * reads its prefs before handing a store link to whatever app views it. The dialog is dismissed on
 * every path, including when no app can open the link.
 */
package helpers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mivavan.gboff.PageMainNew;

/**
 * The button of the main screen's subscription dialog. With a subscription problem (it is
 * labelled "FIX NOW") it clears the stored auto-renew flag and opens the store's subscription
 * page for the stored product, or the list of subscriptions when none is stored; otherwise it
 * only closes the dialog.
 */
public class FixSubscriptionListener implements View.OnClickListener {
    public final PageMainNew activity;
    public final Dialog dialog;

    public FixSubscriptionListener(PageMainNew activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Without a flagged problem the button only closes the dialog; nothing in prefs or on the
        // activity changes.
        if (!activity.subscriptionProblem) {
            dialog.dismiss();
            return;
        }
        // commit writes synchronously, so the cleared flag is on disk before the store opens and
        // the app may be left; clearing the field as well means a second tap only dismisses.
        activity.prefs.edit().putBoolean("bool_autoRenewing_purchase", false).commit();
        activity.subscriptionProblem = false;
        String product = activity.prefs.getString("type_purchase", "");
        // A missing key reads as "", which picks the plain list; otherwise the stored product goes
        // in as sku and this app's package name as package.
        String url = "".equals(product)
                ? "https://play.google.com/store/account/subscriptions"
                : String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                product, activity.getPackageName());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
