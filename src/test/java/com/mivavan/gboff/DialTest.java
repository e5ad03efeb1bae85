/*
 * Robolectric tests drive the dial screen PageDial through its keypad, call keys, add button and
 * menus. They check what it writes to the "Shared_App_pref" preferences and which intents it
 * starts. Each test seeds the last dialed number with dialWith before building the activity, so
 * the screen opens with that number already typed. The SIM country is GB, so the national number
 * 7911123456 becomes +447911123456 throughout. Calls to a number without a saved contact run
 * against a fake front window whose buttons record their taps, which is what CAccessb acts on.
 */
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
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class DialTest {

    /**
     * setUp refills both fields before every test.
     */
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is the preference file the screen reads and writes; mode 0 is Context.MODE_PRIVATE.
        prefs = app.getSharedPreferences("Shared_App_pref", 0);
        // The country picker defaults to this SIM country, which is where the 44 prefix in the
        // expected numbers comes from.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        // Contacts can be read in every test, but CALL_PHONE is not granted, so the voice call
        // test sees the screen ask for it first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Searches the view tree depth first and returns true as soon as any TextView shows exactly
     * this text. contentEquals compares characters, so styled text still matches. A view that is
     * neither a TextView nor a ViewGroup ends its branch with false.
     */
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
        // commit returns only once the value is stored, so the screen built on the next line reads
        // it.
        prefs.edit().putString("app_pref_last_dial", number).commit();
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the test inspects them.
        return Robolectric.buildActivity(PageDial.class).setup().get();
    }

    @After
    public void disconnectService() {
        // CAccessb.instance is static and would outlive the test, so it is cleared to keep one
        // test's connected helper from being seen by the next.
        CAccessb.instance = null;
    }

    /** A WhatsApp window as the accessibility helper sees it: buttons with these view ids, each tap noted. */
    static class Window extends AccessibilityNodeInfo {
        /**
         * Only these view ids produce a button; a lookup for any other id returns an empty list.
         */
        final List<String> ids;
        /**
         * Every button this window hands out shares this list, and taps are added in the order
         * they happen.
         */
        final List<String> tapped = new ArrayList<>();

        Window(String... ids) {
            this.ids = Arrays.asList(ids);
            setPackageName("com.whatsapp");
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            // Each lookup creates a new node, but all of them feed the same tapped list.
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            if (ids.contains(id)) {
                AccessibilityNodeInfo button = new AccessibilityNodeInfo() {
                    @Override
                    public boolean performAction(int action) {
                        // Records the id whatever the action code is, and returns true because
                        // ArrayList.add always does.
                        return tapped.add(id);
                    }
                };
                // A new node starts disabled, so the button is enabled to look tappable.
                button.setEnabled(true);
                found.add(button);
            }
            return found;
        }
    }

    /** The accessibility helper, connected by the system, with this window in front. */
    static CAccessb service(Window window) {
        // setupService creates the service and runs only onCreate. onServiceConnected is called by
        // hand, and then the shadow puts the fake window in front.
        CAccessb service = Robolectric.setupService(CAccessb.class);
        service.onServiceConnected();
        ((ShadowAccessibilityService) Shadow.extract(service)).setRootInActiveWindow(window);
        return service;
    }

    @Test
    public void keysBackspaceSimCountryAndLastNumber() {
        PageDial dial = dialWith("791");
        // The prefilled "791" makes the backspace card visible.
        assertEquals("GB", dial.countryPicker.getSelectedCountryNameCode());
        assertEquals("791", dial.numberField.getText().toString());
        assertEquals(View.VISIBLE, dial.cardBackspace.getVisibility());
        // Keys append after the seeded text, so 791 followed by 5 and then 0 gives 79150.
        dial.findViewById(R.id.cardView_five).performClick();
        dial.findViewById(R.id.cardView_zero).performClick();
        assertEquals("79150", dial.numberField.getText().toString());
        // With the cursor after "79", one backspace removes the 9 before it, leaving 7150.
        dial.numberField.setSelection(2);
        dial.cardBackspace.performClick();
        assertEquals("7150", dial.numberField.getText().toString());
        // A long press clears the field. An empty field hides the backspace card as INVISIBLE,
        // which keeps its space in the layout.
        dial.cardBackspace.performLongClick();
        assertEquals("", dial.numberField.getText().toString());
        assertEquals(View.INVISIBLE, dial.cardBackspace.getVisibility());
    }

    @Test
    public void voiceCallToContactAsksCallPhoneThenCalls() {
        // The test expects the synced contact to give data row 11 for voice and row 12 for video.
        ContactTest.syncContacts("Ann", "447911123456", 11);
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.cardView_voice).performClick();
        // The row ids are stored even though no call starts, because CALL_PHONE is not granted yet
        // and the screen requests it with code 1332.
        assertEquals(11, prefs.getLong("app_pref_number_phone_id_voice", 0));
        assertEquals(12, prefs.getLong("app_pref_number_phone_id_video", 0));
        assertEquals(1332, shadowOf(dial).getLastRequestedPermission().requestCode);

        // With CALL_PHONE granted, the video key calls through the contact's video data row. The
        // intent uses the video call MIME type and is limited to the chat app's package.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dial.findViewById(R.id.cardView_video).performClick();
        Intent call = shadowOf(dial).getNextStartedActivity();
        assertEquals("content://com.android.contacts/data/12", call.getDataString());
        assertEquals("vnd.android.cursor.item/vnd.com.whatsapp.video.call", call.getType());
        assertEquals("com.whatsapp", call.getPackage());
    }

    @Test
    public void callToNumberThatIsNoContactOpensWhatsAppChat() {
        // Listing CAccessb as an enabled accessibility service lets the screen use the helper
        // instead of prompting. The fake chat window offers both call buttons.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, app.getPackageName() + "/.CAccessb");
        Window chat = new Window("com.whatsapp:id/menuitem_voice_call", "com.whatsapp:id/menuitem_video_call");
        service(chat);
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.cardView_video).performClick();
        // The number is no contact, so the screen opens a send link with empty text and the full
        // international number. It also sets flags marking a video call as pending and a voice
        // call as not.
        assertEquals("whatsapp://send?text=&phone=+447911123456", shadowOf(dial).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("app_pref_video_call", false));
        assertFalse(prefs.getBoolean("app_pref_call_voice", true));
        // Moves the main looper clock three seconds ahead, running the delayed work the call
        // posted.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // 3 s later the accessibility helper taps the video call in WhatsApp's chat
        assertEquals(Arrays.asList("com.whatsapp:id/menuitem_video_call"), chat.tapped);
        // Only the video button was tapped, and afterwards the pending video flag is cleared.
        assertFalse(prefs.getBoolean("app_pref_video_call", true));
    }

    @Test
    public void callWithoutTheServiceAsksToSwitchItOn() {
        // No accessibility service is enabled here, so the voice key starts nothing and shows the
        // set-up dialog instead.
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.cardView_voice).performClick();
        assertNull(shadowOf(dial).getNextStartedActivity());
        AlertDialog setup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        setup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before the started intent is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(dial).getNextStartedActivity().getAction());
    }

    @Test
    public void invalidNumberShowsSnackbarOnly() {
        // "12" is not a valid number, so both the voice key and the add button only show the
        // invalid-number snackbar.
        PageDial dial = dialWith("12");
        dial.findViewById(R.id.cardView_voice).performClick();
        dial.findViewById(R.id.floatingActionButtonAdd).performClick();
        // Idling lets the snackbar reach the window before its text is searched for.
        ShadowLooper.idleMainLooper();
        assertTrue(showsText(dial.getWindow().getDecorView(), app.getString(R.string.invalid_phone_number)));
        assertNull(shadowOf(dial).getNextStartedActivity());
        // No conversation title is stored, which shows the add button stopped before opening a
        // chat.
        assertFalse(prefs.contains("app_pref_title_conversation"));
        // the typed number is kept even when invalid
        assertEquals("12", prefs.getString("app_pref_last_dial", ""));
    }

    @Test
    public void addButtonOpensInAppChatForNumber() {
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.cardView_voice).performClick();
        // The voice key sets this flag here even though no call starts; opening the chat clears it
        // again.
        assertTrue(prefs.getBoolean("app_pref_is_call_dial", false));
        dial.findViewById(R.id.floatingActionButtonAdd).performClick();
        Intent chat = shadowOf(dial).getNextStartedActivity();
        // The chat is opened by number. The title keeps the plus sign and the stored number drops
        // it. Voice id -1 means no contact row, and id 0 means no saved chat.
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
        // This gives contact row 21 and a Title_users chat row for the same number.
        // ChatsTest.mainScreen() runs before the row is inserted.
        ContactTest.syncContacts("Ann", "447911123456", 21);
        ChatsTest.mainScreen();
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO Title_users (Title, number, is_buss) VALUES ('Ann', '447911123456', 0)");
        PageDial dial = dialWith("7911123456");
        dial.findViewById(R.id.floatingActionButtonAdd).performClick();
        // With a saved contact, the title and voice row id come from the contact, the chat id is 1
        // rather than 0, and the unsaved flag is false.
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
        // The tip dialog is recognised by its title, and its positive button only closes it.
        assertEquals(app.getString(R.string.tip), shadowOf(tip).getTitle());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isShowing());

        shadowOf(dial).clickMenuItem(R.id.menu_widget);
        Intent help = shadowOf(dial).getNextStartedActivity();
        assertEquals(WidgetHelpIntro.class.getName(), help.getComponent().getClassName());
        // The intro is built from the exact intent the menu started.
        WidgetHelpIntro intro = Robolectric.buildActivity(WidgetHelpIntro.class, help).setup().get();
        View bar = intro.getWindow().getDecorView();
        // Counts slides from 1 and presses next until done shows, stopping at 10 if done never
        // appears. Done on the fifth slide means four presses of next, so slides ends at 5.
        int slides = 1;
        for (; slides < 10 && bar.findViewWithTag("done").getVisibility() != View.VISIBLE; slides++) {
            bar.findViewWithTag("next").performClick();
        }
        assertEquals(5, slides);
        bar.findViewWithTag("done").performClick();
        // Done finishes the intro rather than starting another screen.
        assertTrue(intro.isFinishing());
    }
}
