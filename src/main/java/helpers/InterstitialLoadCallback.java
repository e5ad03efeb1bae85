package helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows the main screen's interstitial once it has loaded: a short "Fetching data..." wait,
 * then the ad (the same way DelayedAdLoadCallback shows its ad). A failed load shows nothing.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    public InterstitialLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (ad == null) {
            return;
        }
        try {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Fetching data...");
            progressDialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressDialog.dismiss();
                ad.show(activity);
            }, 700);
        } catch (Exception e) {
            e.printStackTrace();
            ad.show(activity);
        }
    }
}
