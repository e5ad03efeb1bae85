package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class DialTest {

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Shared_App_pref", 0);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private PageDial dialWith(String number) {
        prefs.edit().putString("app_pref_last_dial", number).commit();
        return Robolectric.buildActivity(PageDial.class).setup().get();
    }

    private void storeContact(long voiceId, long videoId) {
        new DatabaseHelper(app).saveContact("Ann", "447911123456", 0, voiceId, false);
        new DatabaseHelper(app).saveContact("Ann", "447911123456", 0, videoId, true);
    }

    @Test
    public void keysBackspaceSimCountryAndLastNumber() {
        PageDial dial = dialWith("791");
        assertEquals("GB", dial.countryPicker.getSelectedCountryNameCode());
        assertEquals("791", dial.numberField.getText().toString());
        assertEquals(View.VISIBLE, dial.cardBackspace.getVisibility());
        dial.findViewById(R.id.cardView_five).performClick();
        dial.findViewById(R.id.cardView_zero).performClick();
        assertEquals("79150", dial.numberField.getText().toString());
        dial.numberField.setSelection(2);
        dial.cardBackspace.performClick();
        assertEquals("7150", dial.numberField.getText().toString());
        dial.cardBackspace.performLongClick();
        assertEquals("", dial.numberField.getText().toString());
        assertEquals(View.INVISIBLE, dial.cardBackspace.getVisibility());
    }

    @Test
    public void voiceCallToContactAsksCallPhoneThenCalls() {
        storeContact(11, 12);
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.cardView_voice).performClick();
        assertEquals(11, prefs.getLong("app_pref_number_phone_id_voice", 0));
        assertEquals(12, prefs.getLong("app_pref_number_phone_id_video", 0));
        assertEquals(1332, shadowOf(dial).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dial.findViewById(R.id.cardView_video).performClick();
        Intent call = shadowOf(dial).getNextStartedActivity();
        assertEquals("content://com.android.contacts/data/12", call.getDataString());
        assertEquals("vnd.android.cursor.item/vnd.com.whatsapp.video.call", call.getType());
        assertEquals("com.whatsapp", call.getPackage());
    }

    @Test
    public void callToNumberThatIsNoContactOpensWhatsAppChat() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, app.getPackageName() + "/.CAccessb");
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.cardView_video).performClick();
        assertEquals("whatsapp://send?text=&phone=+447911123456", shadowOf(dial).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("app_pref_video_call", false));
        assertFalse(prefs.getBoolean("app_pref_call_voice", true));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(prefs.getBoolean("app_pref_video_call", true));
    }

    @Test
    public void callWithoutTheServiceAsksToSwitchItOn() {
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.cardView_voice).performClick();
        assertNull(shadowOf(dial).getNextStartedActivity());
        AlertDialog setup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        setup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(dial).getNextStartedActivity().getAction());
    }

    @Test
    public void invalidNumberShowsSnackbarOnly() {
        PageDial dial = dialWith("12");
        dial.findViewById(R.id.cardView_voice).performClick();
        dial.findViewById(R.id.floatingActionButtonAdd).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showsText(dial.getWindow().getDecorView(), app.getString(R.string.invalid_phone_number)));
        assertNull(shadowOf(dial).getNextStartedActivity());
        assertFalse(prefs.contains("app_pref_title_conversation"));
        // the typed number is kept even when invalid
        assertEquals("12", prefs.getString("app_pref_last_dial", ""));
    }

    @Test
    public void addButtonOpensInAppChatForNumber() {
        prefs.edit().putBoolean("app_pref_is_call_dial", true).commit();
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.floatingActionButtonAdd).performClick();
        Intent chat = shadowOf(dial).getNextStartedActivity();
        assertEquals("com.mivavan.gboff.PageChatDetail", chat.getComponent().getClassName());
        assertEquals(0, chat.getIntExtra("show_keyboard", -1));
        assertEquals("+447911123456", prefs.getString("app_pref_title_conversation", ""));
        assertEquals("447911123456", prefs.getString("app_pref_number_phone_user", ""));
        assertEquals(-1, prefs.getLong("app_pref_number_phone_id_voice", 0));
        assertTrue(prefs.getBoolean("app_pref_unsaved_contact", false));
        assertEquals(0, prefs.getInt("id", -1));
        assertFalse(prefs.getBoolean("app_pref_is_call_dial", true));
    }

    @Test
    public void addButtonUsesSavedContactAndItsChat() {
        storeContact(21, 22);
        DatabaseHelper db = new DatabaseHelper(app);
        db.getWritableDatabase().execSQL("ALTER TABLE Title_users ADD COLUMN is_buss INTEGER");
        db.getWritableDatabase().execSQL("INSERT INTO Title_users (Title, number, is_buss) VALUES ('Ann', '447911123456', 0)");
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.floatingActionButtonAdd).performClick();
        assertEquals("Ann", prefs.getString("app_pref_title_conversation", ""));
        assertEquals(21, prefs.getLong("app_pref_number_phone_id_voice", 0));
        assertEquals(1, prefs.getInt("id", -1));
        assertFalse(prefs.getBoolean("app_pref_unsaved_contact", true));
    }

    @Test
    public void tipDialogAndWidgetHelp() {
        PageDial dial = dialWith("");
        shadowOf(dial).clickMenuItem(R.id.menu_info);
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.tip), shadowOf(tip).getTitle());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isShowing());

        shadowOf(dial).clickMenuItem(R.id.menu_widget);
        Intent help = shadowOf(dial).getNextStartedActivity();
        assertEquals(WidgetHelpIntro.class.getName(), help.getComponent().getClassName());
        WidgetHelpIntro intro = Robolectric.buildActivity(WidgetHelpIntro.class, help).setup().get();
        View bar = intro.getWindow().getDecorView();
        int slides = 1;
        for (; slides < 10 && bar.findViewWithTag("done").getVisibility() != View.VISIBLE; slides++) {
            bar.findViewWithTag("next").performClick();
        }
        assertEquals(5, slides);
        bar.findViewWithTag("done").performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void cancelledPermissionRequestDoesNotCrash() {
        PageDial dial = dialWith("");
        dial.onRequestPermissionsResult(1332, new String[0], new int[0]);
        dial.onRequestPermissionsResult(1345, new String[0], new int[0]);
        assertNotNull(dial.numberField);
    }
}
