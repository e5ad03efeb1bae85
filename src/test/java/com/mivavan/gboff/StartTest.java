/*
 * Tests of the first-run flow. PageIntroCustom shows welcome, language and permission slides, and
 * its Done checks the required permissions. Done then goes to PagePurchase or straight to
 * PageMainNewK, depending on the flags in "Shared_App_pref". Each test sets the preferences and
 * granted permissions before it builds the intro, because that state decides which slides appear
 * and where Done leads. Slides are moved through by the views tagged "next" and "done", with the
 * main looper idled after each press.
 */
package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: the intro PageIntroCustom and the purchase page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the pages read, so writes here set the state the activities see.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Shared_App_pref", 0);

    private static void press(PageIntroCustom intro, String tag) {
        intro.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // Idling lets the slide change and anything the click posted finish before the caller
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    private static Fragment shownSlide(PageIntroCustom intro) {
        // Treats the first fragment listed by the manager as the slide on show.
        return intro.getSupportFragmentManager().getFragments().get(0);
    }

    private void grantAll() {
        shadowOf(app).grantPermissions(AppHelper.requiredPermissions());
    }

    @Test
    public void launcherGrantsThenDoneReachesMainScreenThroughPurchasePage() {
        PageIntroCustom intro = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        press(intro, "next");
        press(intro, "next");
        // Granted after the slides are reached but before Done, which is when the check runs.
        grantAll();
        press(intro, "done");
        Intent purchase = shadowOf(intro).getNextStartedActivity();
        assertEquals(PagePurchase.class.getName(), purchase.getComponent().getClassName());
        // Marks the purchase page as opened from the intro. With this value, leaving the page
        // leads on to the main screen. Opened with 0, as purchasePageBillingAnswersUnpaid shows,
        // back only finishes it.
        assertEquals(1, purchase.getIntExtra("open_activity_by", 0));
        assertTrue(intro.isFinishing());

        PagePurchase page = Robolectric.buildActivity(PagePurchase.class, purchase).setup().get();
        page.findViewById(R.id.button_continue).performClick();
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(PageMainNewK.class.getName(), main.getComponent().getClassName());
        PageMainNewK screen = Robolectric.buildActivity(PageMainNewK.class, main).setup().get();
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void secondDoneGoesStraightToMainScreen() {
        grantAll();
        // With page_purchaise_first_time already false, Done skips the purchase page.
        prefs.edit().putBoolean("page_purchaise_first_time", false).commit();
        PageIntroCustom intro = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        press(intro, "next");
        press(intro, "next");
        press(intro, "done");
        assertEquals(PageMainNewK.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageSlideOnlyWhileNoLanguageIsStored() {
        PageIntroCustom intro = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        assertTrue(shownSlide(intro) instanceof IntroWelcomeFragment);
        press(intro, "next");
        assertTrue(shownSlide(intro) instanceof IntroLanguageFragment);
        // Choosing a language on the slide stores its code at once.
        intro.findViewById(R.id.language_pt).performClick();
        assertEquals("pt", prefs.getString("app_pref_language", ""));

        // With a language now stored, a new intro leaves out the language slide, so one "next"
        // reaches the permission slide.
        PageIntroCustom again = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        press(again, "next");
        assertTrue(shownSlide(again) instanceof IntroPermissionFragment);
    }

    @Test
    public void permissionButtonAsksWithCode35AndTurnsToAllowed() {
        // A stored language means a single "next" reaches the permission slide.
        prefs.edit().putString("app_pref_language", "en").commit();
        PageIntroCustom intro = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        press(intro, "next");
        // permissionButton is a static field of the fragment, so it refers to the slide that was
        // created last.
        IntroPermissionFragment.permissionButton.performClick();
        assertEquals(35, shadowOf(intro).getLastRequestedPermission().requestCode);

        // The grant results have one entry per required permission: 0 is PERMISSION_GRANTED and -1
        // is PERMISSION_DENIED. One denial keeps the grant text, and only all-granted turns the
        // button to "Allowed".
        intro.onRequestPermissionsResult(35, AppHelper.requiredPermissions(), new int[]{0, -1});
        assertEquals(app.getString(R.string.grant_permission), IntroPermissionFragment.permissionButton.getText().toString());
        intro.onRequestPermissionsResult(35, AppHelper.requiredPermissions(), new int[]{0, 0});
        assertEquals("Allowed", IntroPermissionFragment.permissionButton.getText().toString());
    }

    @Test
    public void doneWithoutPermissionsStaysAndToasts() {
        // Only an unrelated permission is held, so the required ones are still missing when Done
        // is pressed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PageIntroCustom intro = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        press(intro, "next");
        press(intro, "next");
        // Done stays on the intro, starts nothing and shows a toast.
        press(intro, "done");
        assertFalse(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals(app.getString(R.string.please_grant_permission_needed_to_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasePageBillingAnswersUnpaid() {
        PagePurchase page = Robolectric.buildActivity(PagePurchase.class,
                new Intent(app, PagePurchase.class).putExtra("open_activity_by", 0)).setup().get();
        page.findViewById(R.id.button_purchase).performClick();
        ShadowLooper.idleMainLooper();
        TextView status = page.findViewById(R.id.text_purchase_status);
        assertTrue(status.getText().toString().startsWith("The store can't be reached"));
        // A failed purchase leaves the bought flag unset, and the default false is returned.
        assertFalse(prefs.getBoolean("bool_is_purchase", false));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Opened with 0, leaving the page starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void boughtSkipsThePurchasePage() {
        grantAll();
        prefs.edit().putBoolean("bool_is_purchase", true).commit();
        PageIntroCustom intro = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        press(intro, "next");
        press(intro, "next");
        press(intro, "done");
        assertEquals(PageMainNewK.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // getBoolean with default true also returns true when the key is absent. So this shows
        // Done never wrote false to the first-time flag on the bought path.
        assertTrue(prefs.getBoolean("page_purchaise_first_time", true));
    }
}
