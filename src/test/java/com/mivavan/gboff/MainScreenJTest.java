/*
 * Robolectric tests start PageMainNew and check its tabs, shortcut buttons, status folder access,
 * start-up prompts, subscription and exit dialogs, more-apps dialog and in-app update flow.
 * start() builds the activity and empties its queue of started intents, so next() afterwards
 * returns only what a test's own clicks started. Several dialogs can be up after launch, so the
 * helpers pick one by a view it contains or by its message, and only while it is still showing.
 * Preferences persist within a test, so the don't-show-again boxes are checked by starting the
 * screen a second time.
 */
package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import helpers.StorageAccess;
import helpers.UpdateInfoListener;

/** The other version of the main screen, PageMainNew, started directly. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJTest {

    /**
     * Opened with MODE_PRIVATE; the tests read several files, each by its own name.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Starts the screen and drops what onCreate started (permission requests). */
    private static PageMainNew start() {
        PageMainNew activity = Robolectric.buildActivity(PageMainNew.class).setup().get();
        // getNextStartedActivity removes each intent it returns, so this empty loop discards
        // everything onCreate started until the queue yields null.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        return activity;
    }

    private static Dialog shownWith(int viewId) {
        // getShownDialogs also keeps dialogs that were dismissed, hence the isShowing check. The
        // first match wins, and null means no such dialog is up, which the absence checks rely on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }

    private static AlertDialog alertWith(int messageId) {
        String message = RuntimeEnvironment.getApplication().getString(messageId);
        // Matches only showing AlertDialogs whose message equals the given string resource
        // exactly.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Unlike MainScreenTest.next, this does not skip permission requests, so it depends on start()
     * having drained them.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void twoTabsAndBackReturnsToTheChats() {
        PageMainNew activity = start();
        // Page 0 is the chats list and page 1 the more-features page.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof ChatsFragment);
        assertTrue(adapter.getItem(1) instanceof MoreFeaturesFragment);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("More Features", tabs.getTabAt(1).getText().toString());
        View menu = activity.findViewById(R.id.page_menu);

        // On page 1 the floating menu is hidden. Back then returns to page 0 and shows the menu
        // again, without the exit dialog.
        activity.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, menu.getVisibility());
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertNull(shownWith(R.id.text_view_exit));
    }

    @Test
    public void contactAndDialShortcuts() {
        PageMainNew activity = start();
        // Each shortcut starts its screen directly, and the dial shortcut also sets show_ads_dial.
        activity.findViewById(R.id.float_contact).performClick();
        assertEquals(PageContact.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.float_dial).performClick();
        assertEquals(PageDial.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(prefs("Shared_App_pref").getBoolean("show_ads_dial", false));
    }

    @Test
    public void statusShortcutsAskForTheFoldersThenOpenTheStatuses() {
        PageMainNew activity = start();
        View status = activity.findViewById(R.id.float_status_save);
        // There is no folder access yet, so the first tap opens the document tree picker instead
        // of the statuses.
        status.performClick();
        Intent picker = next(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The picker result carries the tree for the regular statuses folder, as built by
        // StorageAccess.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(StorageAccess.treeUri(StorageAccess.WHATSAPP_STATUSES)));
        // only WhatsApp's folder: the bar asks for the Business one
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_permission).getVisibility());
        // With that folder granted, the same button opens StatusPageMain for the regular statuses,
        // marked by is_busn false.
        status.performClick();
        Intent opened = next(activity);
        assertEquals(StatusPageMain.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getBooleanExtra("is_busn", true));

        View business = activity.findViewById(R.id.float_status_save_b);
        // The business button asks for its own folder. Once both trees are granted the permission
        // bar is gone, and the statuses open with is_busn true.
        business.performClick();
        picker = next(activity);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(StorageAccess.treeUri(StorageAccess.BUSINESS_STATUSES)));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_permission).getVisibility());
        business.performClick();
        opened = next(activity);
        assertEquals(StatusPageMain.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("is_busn", false));
    }

    @Test
    public void refusedFolderLeavesTheStatusesClosed() {
        PageMainNew activity = start();
        activity.findViewById(R.id.float_status_save).performClick();
        // A cancelled picker with no data stores no folder, so the screen shows a toast and the
        // next tap opens the picker again.
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.permission_needed_to_work_perfectly),
                ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.float_status_save).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, next(activity).getAction());
    }

    @Test
    public void notificationAccessPromptOpensTheListenerSettings() {
        PageMainNew activity = start();
        // A fresh environment has no notification listener enabled, so the prompt appears at
        // launch.
        AlertDialog prompt = alertWith(R.string.descrip_enable_notification);
        assertNotNull(prompt);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's posted work runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = next(activity);
        // The settings fragment args extra names the app's listener component, and a toast asks
        // the user to grant access.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", intent.getAction());
        assertEquals("com.mivavan.gboff/com.mivavan.gboff.RecieveNotificationClass",
                intent.getStringExtra(":settings:fragment_args_key"));
        assertEquals("Grant GB Offline this permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPromptOnceNotificationAccessIsGiven() {
        // Listing the app's listener component in enabled_notification_listeners keeps the prompt
        // away.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners",
                "com.mivavan.gboff/com.mivavan.gboff.RecieveNotificationClass");
        start();
        assertNull(alertWith(R.string.descrip_enable_notification));
    }

    @Test
    public void subscriptionOnHoldFixNowOpensTheStoreSubscription() {
        // An auto-renewing purchase flagged at launch brings up the on-hold dialog. The purchase
        // type gb_monthly becomes the sku in the store link.
        prefs("Shared_App_pref").edit().putBoolean("bool_autoRenewing_purchase", true)
                .putString("type_purchase", "gb_monthly").commit();
        PageMainNew activity = start();
        Dialog dialog = shownWith(R.id.btn_close);
        Button fixNow = dialog.findViewById(R.id.btn_close);
        assertEquals("FIX NOW", fixNow.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_later).getVisibility());

        // btn_close opens the store's subscription page for that sku and this package, clears the
        // on-hold flag and closes the dialog.
        fixNow.performClick();
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=gb_monthly&package=com.mivavan.gboff",
                intent.getDataString());
        assertFalse(prefs("Shared_App_pref").getBoolean("bool_autoRenewing_purchase", true));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void subscriptionOnHoldLaterWithDontShowAgain() {
        prefs("Shared_App_pref").edit().putBoolean("bool_autoRenewing_purchase", true).commit();
        start();
        Dialog dialog = shownWith(R.id.btn_later);
        // Ticking the box before Later stores "checked" in PrefPurchaseCheckbox.
        dialog.findViewById(R.id.checkBox24).performClick();
        dialog.findViewById(R.id.btn_later).performClick();
        assertEquals("checked", prefs("PrefPurchaseCheckbox").getString("is_checked_onhold", ""));

        // The on-hold flag is set again, so only the stored checkbox can keep the dialog away at
        // the next launch. The null result also shows that Later closed the first dialog.
        prefs("Shared_App_pref").edit().putBoolean("bool_autoRenewing_purchase", true).commit();
        start();
        assertNull(shownWith(R.id.btn_later));
    }

    @Test
    public void exitDialogGoesHomeAndCanBeTurnedOff() {
        PageMainNew activity = start();
        // Back on the chats page opens the exit dialog.
        activity.onBackPressed();
        Dialog dialog = shownWith(R.id.text_view_exit);
        dialog.findViewById(R.id.check_box_dont_show_new_app).performClick();
        // Exit goes to the home screen. With the box ticked, the next launch's back press goes
        // home at once without the dialog.
        dialog.findViewById(R.id.text_view_exit).performClick();
        Intent home = next(activity);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(dialog.isShowing());

        PageMainNew again = start();
        again.onBackPressed();
        assertTrue(next(again).hasCategory(Intent.CATEGORY_HOME));
        assertNull(shownWith(R.id.text_view_exit));
    }

    @Test
    public void moreAppsDialogOpensTheStorePages() {
        PageMainNew activity = start();
        // Each choice in the more-apps dialog closes it. The download button for the other app
        // opens its store page, while the close button starts nothing.
        shadowOf(activity).clickMenuItem(R.id.more_app);
        Dialog dialog = shownWith(R.id.button_download);
        dialog.findViewById(R.id.button_download_reset_deleted_media).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.mivavan.recoverymsg",
                next(activity).getDataString());
        assertFalse(dialog.isShowing());

        shadowOf(activity).clickMenuItem(R.id.more_app);
        dialog = shownWith(R.id.button_download);
        dialog.findViewById(R.id.dialogButtonClose).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(activity));
    }

    @Test
    public void downloadedUpdateAsksToRestartAndInstalls() {
        // Only create() runs here, so the update manager can be replaced by the fake before start
        // and resume.
        ActivityController<PageMainNew> controller = Robolectric.buildActivity(PageMainNew.class).create();
        FakeAppUpdateManager store = new FakeAppUpdateManager(controller.get());
        // The fake now reports an update as available.
        store.setUpdateAvailable(2);
        controller.get().updateManager = store;
        controller.start().resume();
        // The listener is called by hand with the fake's update info, which brings up the fake's
        // confirmation dialog.
        new UpdateInfoListener(controller.get()).onSuccess(store.getAppUpdateInfo().getResult());
        assertTrue(store.isConfirmationDialogVisible());
        // These calls take the fake through acceptance, download and completion, after which the
        // screen shows the update-downloaded alert.
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // Pressing its positive button and idling the looper leads the fake to show its install
        // splash screen.
        alertWith(R.string.mainj_update_downloaded).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isInstallSplashScreenVisible());
    }
}
