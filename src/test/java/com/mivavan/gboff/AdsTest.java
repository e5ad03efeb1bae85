package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String UNIT = "M8SobpG8uOZD";
    private AppCompatActivity activity;
    private SharedPreferences prefs;

    /** A screen holding both native templates (hidden) and their placeholder texts. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        int[] ids = {R.id.text_ad, R.id.text_ad_banner};
        for (int id : ids) {
            TextView text = new TextView(activity);
            text.setId(id);
            root.addView(text);
        }
        int[] templates = {R.id.native_ad_small, R.id.native_ad};
        for (int id : templates) {
            TemplateView template = new TemplateView(activity, null);
            template.setId(id);
            template.setVisibility(View.GONE);
            root.addView(template);
        }
        activity.setContentView(root);
        prefs = activity.getSharedPreferences("Shared_App_pref", 0);
        AdStore.adLoader = null;
        AdStore.initialized = false;
    }

    @Test
    public void nonBuyerGetsToastThenDialogThenTheAd() {
        AppHelper.showAdWithToast(activity, UNIT);
        assertEquals(activity.getString(R.string.maybe_you_will_see_an_ads_now), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fetching data...", shadowOf((ProgressDialog) dialog).getMessage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("show_ads", false));
    }

    @Test
    public void buyerGetsNoAd() {
        prefs.edit().putBoolean("bool_is_purchase", true).commit();
        AppHelper.showAdWithToast(activity, UNIT);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void clickOnTheAdSetsShowAds() {
        List<InterstitialAd> loaded = new ArrayList<>();
        InterstitialAd.load(activity, UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loaded.add(ad);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        new DelayedAdShowCallback(prefs, activity).onAdLoaded(loaded.get(0));
        loaded.get(0).getFullScreenContentCallback().onAdClicked();
        assertTrue(prefs.getBoolean("show_ads", false));
    }

    @Test
    public void delayedLoadCallbackShowsTheAdAfterTheDialog() {
        InterstitialAd.load(activity, UNIT, new AdRequest.Builder().build(), new DelayedAdLoadCallback(activity));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storedAdIsLoggedWhenShownAndDismissed() {
        InterstitialAd.load(activity, UNIT, new AdRequest.Builder().build(), new AdLoadCallback());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdStore.initialized);
        AdStore.adLoader.show(activity);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
        assertEquals("The ad was shown.", logs.get(logs.size() - 2).msg);
        assertEquals("The ad was dismissed.", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void failedLoadClearsTheFlagButKeepsTheStoredAd() {
        InterstitialAd.load(activity, UNIT, new AdRequest.Builder().build(), new AdLoadCallback());
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd stored = AdStore.adLoader;
        new AdLoadCallback().onAdFailedToLoad(new LoadAdError(3, "No fill."));
        assertFalse(AdStore.initialized);
        assertEquals(stored, AdStore.adLoader);
        ShadowLog.LogItem last = ShadowLog.getLogsForTag("TAG").get(ShadowLog.getLogsForTag("TAG").size() - 1);
        assertEquals(Log.ERROR, last.type);
        assertEquals("No fill.", last.msg);
    }

    @Test
    public void nativeAdsAreStyledAndReplaceThePlaceholders() {
        AppHelper.loadSmallNativeAd(activity, UNIT);
        AppHelper.loadNativeAd(activity, UNIT);
        shadowOf(Looper.getMainLooper()).idle();
        int white = activity.getColor(R.color.ColorBackgPage);
        for (int id : new int[] {R.id.native_ad_small, R.id.native_ad}) {
            TemplateView template = activity.findViewById(id);
            assertEquals(View.VISIBLE, template.getVisibility());
            assertNotNull(template.getNativeAd());
            assertEquals(white, ((ColorDrawable) template.getBackground()).getColor());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.text_ad).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_ad_banner).getVisibility());
    }

    @Test
    public void nativeAdWithoutTemplateLeavesThePlaceholder() {
        TextView placeholder = new TextView(activity);
        placeholder.setId(R.id.text_ad);
        activity.setContentView(placeholder);
        AppHelper.loadSmallNativeAd(activity, UNIT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    public void directChatScreenShowsBothNativeAds() {
        PageDirectChat page = Robolectric.buildActivity(PageDirectChat.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.native_ad_small).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.native_ad).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.text_ad).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.text_ad_banner).getVisibility());
    }
}
