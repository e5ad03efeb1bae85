package com.mivavan.gboff;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Helpers the screens share: ads, permissions, language. */
public class AppHelper {

    /**
     * Loads a native ad into the small template (R.id.native_ad_small), styled for the day or night
     * theme; once loaded it replaces the placeholder R.id.text_ad.
     */
    public static void loadSmallNativeAd(Activity activity, String adUnitId) {
        TemplateView template = activity.findViewById(R.id.native_ad_small);
        boolean night = ThemeHelper.isNightMode(activity);
        int textColor = ContextCompat.getColor(activity, night ? R.color.white : R.color.black);
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(activity, night ? R.color.ColorBackgPageNight : R.color.ColorBackgPage));
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAdStyler(textColor, background, template, 0))
                .withAdListener(new NativeAdDisplay(template, activity, 0))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** The same into the full template (R.id.native_ad), replacing R.id.text_ad_banner. */
    public static void loadNativeAd(Activity activity, String adUnitId) {
        TemplateView template = activity.findViewById(R.id.native_ad);
        boolean night = ThemeHelper.isNightMode(activity);
        int textColor = ContextCompat.getColor(activity, night ? R.color.white : R.color.black);
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(activity, night ? R.color.ColorBackgPageNight : R.color.ColorBackgPage));
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAdStyler(textColor, background, template, 1))
                .withAdListener(new NativeAdDisplay(template, activity, 1))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * For one who has not bought: the toast, then an interstitial that DelayedAdShowCallback shows
     * behind a short "Fetching data..." dialog. Nothing for one who bought.
     */
    public static void showAdWithToast(Activity activity, String adUnitId) {
        SharedPreferences preferences = activity.getSharedPreferences("Shared_App_pref", 0);
        if (preferences.getBoolean("bool_is_purchase", false)) {
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.maybe_you_will_see_an_ads_now), Toast.LENGTH_LONG).show();
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new DelayedAdShowCallback(preferences, activity));
    }
}
