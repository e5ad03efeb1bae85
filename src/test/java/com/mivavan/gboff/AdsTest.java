/*
 * Tests under Robolectric the ads that someone who has not bought is shown. Each test builds real
 * screens and drives the main looper by hand with idle or idleFor, so the wait dialog can be seen
 * appearing and then closing after a delay. The purchase flag and show_ads are read back from the
 * app's preferences file, and toasts from ShadowToast. TappedAd keeps the full-screen callback
 * that a screen attaches, so a test can report a click on the ad itself.
 */
package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The ads of one who has not bought, through the screens that ask for them (ad stand-in in stubs/). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The same preferences file the app reads; Robolectric resets application state between tests,
     * so a purchase flag set in one test does not reach another.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Shared_App_pref", 0);

    private static void idle() {
        // Runs only the tasks that are already due on the main looper; posts delayed into the
        // future need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "Fetching data..." wait shown before an interstitial, or null. */
    private static ProgressDialog fetching() {
        // ShadowDialog records every dialog shown since its last reset, so a dialog that has since
        // been dismissed is still found and can be checked with isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return (ProgressDialog) dialog;
            }
        }
        return null;
    }

    /** An interstitial the user taps: the test stands in for the ad service's click. */
    static class TappedAd extends InterstitialAd {
        /**
         * Stored when a screen attaches it, so the test can call onAdClicked on it directly.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
            super.setFullScreenContentCallback(callback);
        }
    }

    @Test
    public void unpaidMainScreensShowTheInterstitialAfterTheWait() {
        // Both main screen classes must behave the same; resetting the dialog record between them
        // keeps fetching from returning the first screen's wait.
        for (Class<? extends Activity> screen : Arrays.asList(PageMainNewK.class, PageMainNew.class)) {
            ShadowDialog.reset();
            Robolectric.buildActivity(screen).setup();
            // The warning toast is already shown when setup returns, before any looper task runs.
            assertTrue(ShadowToast.showedToast(app.getString(R.string.maybe_you_will_see_an_ads_now)));
            // The tasks due now put up the wait; it must be showing before any delay has passed.
            idle();
            ProgressDialog wait = fetching();
            assertTrue(wait.isShowing());
            assertEquals("Fetching data...", shadowOf(wait).getMessage());
            // After 700 ms of looper time the delayed step must have closed the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            assertFalse(wait.isShowing());
        }
    }

    @Test
    public void paidMainScreenShowsNoInterstitial() {
        // With the purchase flag set before the screen starts, neither the warning toast nor a
        // wait dialog appears, even after the same 700 ms.
        prefs.edit().putBoolean("bool_is_purchase", true).commit();
        Robolectric.buildActivity(PageMainNewK.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.maybe_you_will_see_an_ads_now)));
        assertNull(fetching());
    }

    @Test
    public void clickOnAnAdSkipsTheNextOne() {
        PageDirectChat chat = Robolectric.buildActivity(PageDirectChat.class).setup().get();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.maybe_you_will_see_an_ads_now)));
        TappedAd ad = new TappedAd();
        // Feeding a loaded ad straight to the screen's load callback makes it attach its
        // full-screen callback to TappedAd; the click is then reported through that callback.
        new DelayedAdShowCallback(prefs, chat).onAdLoaded(ad);
        ad.callback.onAdClicked();
        // Clearing the toast record leaves only the status screen's own start to be checked next.
        ShadowToast.reset();
        Robolectric.buildActivity(StatusPageMain.class).setup();
        assertFalse(ShadowToast.showedToast(app.getString(R.string.maybe_you_will_see_an_ads_now)));
        // The click left show_ads false in prefs, which is why the next screen shows no warning.
        assertFalse(prefs.getBoolean("show_ads", true));
    }

    @Test
    public void nativeAdsShowInTheirScreensContainers() {
        // Builds the four screens that show the small native template.
        Activity[] screens = {
                Robolectric.buildActivity(PageManage.class).setup().get(),
                Robolectric.buildActivity(PageManageVoice.class).setup().get(),
                Robolectric.buildActivity(PageAllPic.class).setup().get(),
                Robolectric.buildActivity(PageDirectChat.class).setup().get()};
        // The details screen needs a folder path in its intent; the app's files directory gives it
        // one that exists.
        PageManageDetails details = Robolectric.buildActivity(PageManageDetails.class,
                new Intent(app, PageManageDetails.class).putExtra("path", app.getFilesDir().getPath())).setup().get();
        // One pass of due tasks lets the native ad loads finish and swap each text placeholder for
        // the ad view.
        idle();
        for (Activity screen : screens) {
            // In every screen the small template must be visible and its text placeholder gone.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.native_ad_small).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.text_ad).getVisibility());
        }
        // the direct chat also has the large template
        assertEquals(View.VISIBLE, screens[3].findViewById(R.id.native_ad).getVisibility());
        // The direct chat's banner placeholder is gone too, once the large template is shown.
        assertEquals(View.GONE, screens[3].findViewById(R.id.text_ad_banner).getVisibility());
        // the folder's pictures load no ad and show no placeholder
        assertNull(details.findViewById(R.id.text_ad));
    }
}
