package com.mivavan.gboff;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Posted 700 ms after an interstitial loads: closes the "Fetching data..." dialog and shows the ad
 * on the owner's activity. Kind 10 is posted by DelayedAdShowCallback, kind 11 by
 * DelayedAdLoadCallback. Both pass false as the last argument, which nothing here reads.
 */
public final class AdShowTask implements Runnable {
    private final Object owner;
    private final ProgressDialog progressDialog;
    private final InterstitialAd ad;
    private final int kind;

    public AdShowTask(Object owner, ProgressDialog progressDialog, InterstitialAd ad, int kind, boolean unused) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = kind == 10 ? ((DelayedAdShowCallback) owner).activity : ((DelayedAdLoadCallback) owner).activity;
        progressDialog.dismiss();
        ad.show(activity);
    }
}
