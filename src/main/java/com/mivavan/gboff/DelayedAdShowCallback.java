/*
 * Loads work as in DelayedAdLoadCallback, with two differences: the ad first gets an
 * AdEventForwarder, so a click sets "show_ads" in preferences, and the delayed AdShowTask is
 * posted with code 10. The 700 ms delay runs while the progress dialog is visible. If the dialog
 * or the posting fails, the ad is shown at once. A failed load does nothing.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class DelayedAdShowCallback extends InterstitialAdLoadCallback {
    public final SharedPreferences preferences;
    public final Activity activity;

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // The content callback is attached before any show path runs, including the fallback shows
        // in the catch blocks, so a click is recorded either way.
        ad.setFullScreenContentCallback(new AdEventForwarder(this));
        try {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Fetching data...");
            progressDialog.show();
            try {
                Handler handler = new Handler();
                // AdShowTask gets this callback, the open dialog and the ad.
                handler.postDelayed(new AdShowTask(this, progressDialog, ad, 10, false), 700);
            } catch (Exception e2) {
                ad.show(activity);
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            ad.show(activity);
            e3.printStackTrace();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public DelayedAdShowCallback(SharedPreferences preferences, Activity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

}
