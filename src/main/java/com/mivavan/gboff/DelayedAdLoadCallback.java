/*
 * An interstitial load callback for the given activity. When an ad arrives, it shows a "Fetching
 * data..." progress dialog and posts an AdShowTask with code 11 to run 700 ms later. If creating
 * the dialog or posting the task throws, it shows the ad at once instead. A null ad or a failed
 * load does nothing.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class DelayedAdLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        if (ad != null) {
            try {
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Fetching data...");
                progressDialog.show();
                try {
                    // new Handler() binds to the current thread's Looper and throws if that thread
                    // has none. The catch then falls back to showing the ad at once.
                    Handler handler = new Handler();
                    handler.postDelayed(new AdShowTask(this, progressDialog, ad, 11, false), 700);
                } catch (Exception e) {
                    ad.show(activity);
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                ad.show(activity);
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public DelayedAdLoadCallback(Activity activity) {
        this.activity = activity;
    }
}
