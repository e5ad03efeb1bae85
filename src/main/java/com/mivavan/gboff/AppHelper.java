package com.mivavan.gboff;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Locale;

/** Helpers the screens share: ads, permissions, language. */
public class AppHelper {

    /**
     * Loads a native ad into the small template (R.id.native_ad_small), styled for the day or night
     * theme; once loaded it replaces the placeholder R.id.text_ad.
     */
    public static void loadSmallNativeAd(Activity activity, String adUnitId) {
        loadNativeAd(activity, adUnitId, R.id.native_ad_small, 0);
    }

    /** The same into the full template (R.id.native_ad), replacing R.id.text_ad_banner. */
    public static void loadNativeAd(Activity activity, String adUnitId) {
        loadNativeAd(activity, adUnitId, R.id.native_ad, 1);
    }

    private static void loadNativeAd(Activity activity, String adUnitId, int templateId, int kind) {
        TemplateView template = activity.findViewById(templateId);
        boolean night = ThemeHelper.isNightMode(activity);
        int textColor = ContextCompat.getColor(activity, night ? R.color.white : R.color.black);
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(activity, night ? R.color.ColorBackgPageNight : R.color.ColorBackgPage));
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAdStyler(textColor, background, template, kind))
                .withAdListener(new NativeAdDisplay(template, activity, kind))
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

    /**
     * The permissions the intro asks for (IntroPermissionFragment): contacts and calls, and from
     * Android 13 on no storage permission (it is always refused there).
     */
    public static String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE};
    }

    /** True when every permission of {@link #requiredPermissions()} is granted. */
    public static boolean hasRequiredPermissions(Context context) {
        for (String permission : requiredPermissions()) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Says why the permissions are needed and offers the app's settings page to grant them. */
    public static void onPermissionDenied(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permissions_required)
                .setMessage(R.string.permission_needed_to_work_perfectly)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.later, new DismissDialogListener())
                .show();
    }

    /**
     * Applies the stored app language; "defaultLanguage" (never chosen) keeps the phone's. The JVM
     * default locale is left alone: it is what the main screen reads as the phone language.
     */
    public static void setLanguage(Context context, String language) {
        if (language == null || language.equals("defaultLanguage")) {
            return;
        }
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /** Whether the user lets the app post notifications. */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
