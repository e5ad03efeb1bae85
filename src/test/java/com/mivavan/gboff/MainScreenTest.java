/*
 * Robolectric tests start PageMainNewK and check its tabs, shortcut menu, stored language and
 * added database columns. They also cover the start-up prompts for notifications, contacts,
 * battery and the background service, the on-hold subscription dialog, the overflow menu, the
 * more-apps and exit dialogs, the update check and two PageSettings actions. Every start() drains
 * the main looper, so dialogs and snackbars posted during launch exist when the test looks. next()
 * steps over permission-request intents, and dialogs() leaves out ProgressDialog, so latest() is
 * the last real dialog. Preferences and the database persist within a test, so a don't-show-again
 * choice is checked by relaunching and comparing dialog counts.
 */
package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import helpers.StorageAccess;

/**
 * The main screen PageMainNewK and its settings. Its package check fails here (the decoder
 * decodes nothing), so it has called finish(): the tests run behind that check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The same application, and the "Shared_App_pref" file the screen reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Shared_App_pref", 0);

    private static PageMainNewK start() {
        PageMainNewK main = Robolectric.buildActivity(PageMainNewK.class).setup().get();
        // Runs the work posted during launch, so the prompts it shows are up before the test
        // continues.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The next screen the activity started, passing over the permission requests. */
    static Intent next(Activity activity) {
        Intent intent;
        // Each call removes one intent from the queue. Intents with the permission request action
        // are skipped, and null means nothing else was started.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static String started(Activity activity) {
        // Expects a component intent; if nothing was started, next returns null and this call
        // throws.
        return next(activity).getComponent().getClassName();
    }

    /** The dialogs shown, without the wait before the interstitial (AdsTest). */
    private static List<Dialog> dialogs() {
        // A copy, so removing entries leaves Robolectric's list alone; it still includes dialogs
        // that were already dismissed.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        shown.removeIf(dialog -> dialog instanceof ProgressDialog);
        return shown;
    }

    private static Dialog latest() {
        List<Dialog> shown = dialogs();
        // Returns the last dialog shown, whether or not it is still showing; an empty list makes
        // this throw.
        return shown.get(shown.size() - 1);
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Clicks may post their work, so the looper is drained before the test checks the outcome.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoTabsAndBackReturnsToChats() {
        PageMainNewK main = start();
        ViewPager pager = main.findViewById(R.id.pager);
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        assertEquals("Chats", adapter.getPageTitle(0));
        assertTrue(adapter.getItem(0) instanceof ChatsFragment);
        assertTrue(adapter.getItem(1) instanceof MoreFeaturesFragment);
        pager.setCurrentItem(1);
        assertEquals(View.GONE, main.findViewById(R.id.page_menu).getVisibility());
        // Back from the second page returns to the chats page and shows the floating menu again.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.page_menu).getVisibility());

        // The manage button sits in the second page's view and starts PageManage.
        adapter.getItem(1).getView().findViewById(R.id.button_manage).performClick();
        assertEquals("com.mivavan.gboff.PageManage", started(main));
    }

    @Test
    public void shortcutMenuOpensOnFirstLaunchOnlyAndOpensItsScreens() {
        PageMainNewK main = start();
        // The floating menu starts opened on this first launch.
        assertTrue(((FloatingActionMenu) main.findViewById(R.id.page_menu)).isOpened());
        main.findViewById(R.id.float_contact).performClick();
        assertEquals("com.mivavan.gboff.PageContact", started(main));
        // Android 11+: the status buttons first ask for WhatsApp's status folder
        main.findViewById(R.id.float_status_save).performClick();
        // The first tap on the statuses button starts the folder picker instead of the statuses.
        // After the tree result comes back, the same tap opens StatusPageMain with is_busn false.
        Intent picker = next(main);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(StorageAccess.treeUri(StorageAccess.WHATSAPP_STATUSES)));
        main.findViewById(R.id.float_status_save).performClick();
        Intent status = next(main);
        assertEquals("com.mivavan.gboff.StatusPageMain", status.getComponent().getClassName());
        assertFalse(status.getBooleanExtra("is_busn", true));
        // The business button goes through its own picker and then opens the statuses with is_busn
        // true.
        main.findViewById(R.id.float_status_save_b).performClick();
        Intent businessPicker = next(main);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, businessPicker.getAction());
        shadowOf(main).receiveResult(businessPicker, Activity.RESULT_OK, new Intent().setData(StorageAccess.treeUri(StorageAccess.BUSINESS_STATUSES)));
        main.findViewById(R.id.float_status_save_b).performClick();
        assertTrue(next(main).getBooleanExtra("is_busn", false));
        main.findViewById(R.id.float_dial).performClick();
        assertEquals("com.mivavan.gboff.PageDial", started(main));

        // A second launch in the same test, with the first launch's preferences, starts with the
        // menu closed.
        assertFalse(((FloatingActionMenu) start().findViewById(R.id.page_menu)).isOpened());
    }

    @Test
    public void languageFollowsThePhoneAndColumnsAreAddedOnce() {
        Locale before = Locale.getDefault();
        // The screen takes the default locale as the phone's language. The finally block restores
        // the default even if start throws, so later tests keep their locale.
        Locale.setDefault(new Locale("tr"));
        try {
            start();
        } finally {
            Locale.setDefault(before);
        }
        // Both the chosen language and the phone language are stored as "tr".
        assertEquals("tr", prefs.getString("app_pref_language", ""));
        assertEquals("tr", prefs.getString("app_pref_language_phone", ""));
        // Both add-field flags are false once the columns have been added.
        assertFalse(prefs.getBoolean("bool_Add_Field", true));
        assertFalse(prefs.getBoolean("bool_Add_FieldB", true));
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        // rawQuery throws on a column that does not exist. These queries therefore prove that
        // Text_users has PhotoByte, timeimell and is_buss, and that Title_users has is_buss.
        Cursor text = db.rawQuery("select PhotoByte, timeimell, is_buss from Text_users", null);
        Cursor title = db.rawQuery("select is_buss from Title_users", null);
        assertEquals(3, text.getColumnCount());
        assertEquals(1, title.getColumnCount());
        // The flags are already false and the columns exist, so the test passes only if this
        // second launch runs without throwing.
        start();
    }

    @Test
    public void notificationsBlockedBarOpensTheSettings() {
        // With a rationale due for POST_NOTIFICATIONS, launch shows a snackbar, found through the
        // Material snackbar action id.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        PageMainNewK main = start();
        View action = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(app.getString(R.string.go_to_settings), ((android.widget.TextView) action).getText().toString());
        // The snackbar's action opens the app's notification settings.
        action.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next(main).getAction());
    }

    @Test
    public void notificationAccessDialogOpensTheAppsNotificationSettings() {
        // With notifications off, the latest dialog asks to turn them on. Its positive button
        // opens the app's notification settings with the package name in the extra.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PageMainNewK main = start();
        AlertDialog dialog = (AlertDialog) latest();
        assertEquals(app.getString(R.string.descrip_enable_notification), shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = next(main);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void deniedContactsStillLeadToTheBatteryPromptWithItsDontShowAgainBox() {
        PageMainNewK main = start();
        // Launch requests contacts with code 1344. The result is fed back by hand, where -1 is
        // PackageManager.PERMISSION_DENIED.
        assertEquals(1344, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(1344, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        // Even after the refusal, the battery prompt follows the toast.
        assertEquals(app.getString(R.string.permission_needed_to_work_perfectly), ShadowToast.getTextOfLatestToast());
        AlertDialog battery = (AlertDialog) latest();
        assertEquals(app.getString(R.string.ignoring_battery), shadowOf(battery).getMessage().toString());
        ((CheckBox) battery.findViewById(R.id.checkBox)).setChecked(true);
        // Ticking the box and pressing the negative button stores "checked Optimized" under
        // "skipMessage Optimized" in MyPrefsFile1.
        press(battery, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("checked Optimized", main.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessage Optimized", ""));

        int shown = dialogs().size();
        // Asking again after that adds no dialog.
        main.askIgnoreBatteryOptimization();
        assertEquals(shown, dialogs().size());
    }

    @Test
    public void exemptFromBatteryOptimisationStartsTheServiceUnlessSkipped() {
        // Contacts are granted and the app is already exempt from battery optimisation, so launch
        // ends on the background-service dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        start();
        // This dialog is an androidx AlertDialog, not android.app.AlertDialog. press() does not
        // take it, and its message is read through android.R.id.message.
        Dialog service = latest();
        assertEquals(app.getString(R.string.service_running_in_background),
                ((android.widget.TextView) service.findViewById(android.R.id.message)).getText().toString());
        ((CheckBox) service.findViewById(R.id.checkBox)).setChecked(true);
        ((androidx.appcompat.app.AlertDialog) service).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button with the box ticked stores "checked" under skipMessageRunService.
        // The next launch then adds no dialog.
        ShadowLooper.idleMainLooper();
        assertEquals("checked", app.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessageRunService", ""));

        int shown = dialogs().size();
        start();
        assertEquals(shown, dialogs().size());
    }

    @Test
    public void onHoldSubscriptionDialogCanBeTurnedOff() {
        // The flag brings up the on-hold dialog at launch, with btn_later visible.
        prefs.edit().putBoolean("bool_autoRenewing_purchase", true).commit();
        start();
        Dialog pro = latest();
        assertEquals("FIX NOW", ((android.widget.TextView) pro.findViewById(R.id.btn_close)).getText().toString());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.btn_later).getVisibility());
        ((CheckBox) pro.findViewById(R.id.checkBox24)).setChecked(true);
        // Later with the box ticked stops the dialog at the next launch, even though the flag is
        // still set.
        pro.findViewById(R.id.btn_later).performClick();

        int shown = dialogs().size();
        start();
        assertEquals(shown, dialogs().size());
    }

    @Test
    public void fixNowOpensTheStoreSubscriptions() {
        prefs.edit().putBoolean("bool_autoRenewing_purchase", true).commit();
        PageMainNewK main = start();
        // No purchase type is stored, so the link is the bare subscriptions page. Pressing
        // btn_close also clears the flag.
        latest().findViewById(R.id.btn_close).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", next(main).getDataString());
        assertFalse(prefs.getBoolean("bool_autoRenewing_purchase", true));
    }

    @Test
    public void overflowMenuItemsOpenTheirScreens() {
        PageMainNewK main = start();
        // The purchase item passes open_activity_by 0 to PagePurchase, and the next three items
        // each start their own screen.
        shadowOf(main).clickMenuItem(R.id.menu_purchaise);
        Intent purchase = next(main);
        assertEquals(PagePurchase.class.getName(), purchase.getComponent().getClassName());
        assertEquals(0, purchase.getIntExtra("open_activity_by", -1));
        shadowOf(main).clickMenuItem(R.id.menu_more);
        assertEquals(PageSettings.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.menu_not_work);
        assertEquals(PageNotWorke.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.disclaimer);
        assertEquals(Disclaimer.class.getName(), started(main));

        // Once bought, the purchase item starts nothing and instead shows a dialog whose btn_later
        // is hidden.
        prefs.edit().putBoolean("bool_is_purchase", true).commit();
        shadowOf(main).clickMenuItem(R.id.menu_purchaise);
        assertNull(next(main));
        assertEquals(View.GONE, latest().findViewById(R.id.btn_later).getVisibility());
    }

    @Test
    public void moreAppsDialogOpensTheStorePage() {
        PageMainNewK main = start();
        shadowOf(main).clickMenuItem(R.id.more_app);
        Dialog dialog = latest();
        // The download button opens the store page and closes the dialog.
        dialog.findViewById(R.id.button_download).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.gb.lock", next(main).getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogGoesHomeAndCanBeTurnedOff() {
        PageMainNewK main = start();
        main.onBackPressed();
        Dialog exit = latest();
        ((CheckBox) exit.findViewById(R.id.check_box_dont_show_new_app)).setChecked(true);
        // Exit with the box ticked stores is_checked true in pref__more_app_check_box.
        exit.findViewById(R.id.text_view_exit).performClick();
        assertTrue(next(main).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(app.getSharedPreferences("pref__more_app_check_box", 0).getBoolean("is_checked", false));

        // The count is taken after launch, so only a dialog opened by back could change it;
        // instead back goes straight home.
        PageMainNewK again = start();
        int shown = dialogs().size();
        again.onBackPressed();
        assertEquals(shown, dialogs().size());
        assertTrue(next(again).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void updateCheckFindsNoUpdate() {
        PageMainNewK main = start();
        // An extra idle gives the update check time to answer. No IntentSender request means no
        // update flow was started.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getLastIntentSenderRequest());
    }

    @Test
    public void settingsDeleteBackupsRemovesTheChatsBackedUpMedia() {
        PageMainNewK main = start();
        // A small bitmap is enough for the big-picture style. Each photo message posted creates
        // one file in Chat/Image under the app's external files directory, two in all.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (String chat : new String[]{"Alice", "Bob"}) {
            ChatsTest.post("com.whatsapp", ChatsTest.message(app, chat, "Photo").setStyle(new Notification.BigPictureStyle().bigPicture(picture)).build());
        }
        File backups = new File(app.getExternalFilesDir(null), "Chat");
        assertEquals(2, new File(backups, "Image").list().length);
        shadowOf(main).clickMenuItem(R.id.menu_more);
        // Settings is built from the intent the menu started.
        PageSettings settings = Robolectric.buildActivity(PageSettings.class, next(main)).setup().get();
        settings.findViewById(R.id.row_delete_backups).performClick();
        // Confirming the delete removes the whole Chat folder, not only its images.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(backups.exists());
    }

    @Test
    public void settingsLanguageRowConfirmedDeleteAndVoiceSwitch() {
        start();
        // The posted message creates a row in Title_users, and the confirmed delete then empties
        // the table.
        ChatsTest.post("com.whatsapp", ChatsTest.message(app, "Ann", "Hi").build());
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        PageSettings settings = Robolectric.buildActivity(PageSettings.class).setup().get();
        settings.findViewById(R.id.row_delete_chats).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        press(sure, DialogInterface.BUTTON_POSITIVE);
        Cursor c = db.rawQuery("select count(*) from Title_users", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));

        // The voice auto-backup switch stores its state, and the activity's autoBackupSwitch field
        // follows it.
        settings.findViewById(R.id.switch_auto_backup_voice).performClick();
        assertTrue(prefs.getBoolean("app_pref_auto_backup_voice", false));
        assertTrue(settings.autoBackupSwitch.isChecked());

        // The language row opens PageSelectLanguage and finishes settings.
        settings.findViewById(R.id.row_language).performClick();
        assertEquals(PageSelectLanguage.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
    }
}
