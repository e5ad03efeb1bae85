package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import helpers.ContactUtils;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /** An outside app's provider that the app only reads: the test gives its query. */
    abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The phone's contacts data as WhatsApp fills it: one row per call kind. */
    public static class PhoneContacts extends QueryProvider {
        static final ArrayList<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                c.addRow(row);
            }
            return c;
        }
    }

    private Context app;
    private SharedPreferences prefs;

    /** WhatsApp contacts in the phone: name, number and voice-call data id (the video one is the next). */
    static void phoneContacts(Object... contacts) {
        PhoneContacts.rows.clear();
        for (int i = 0; i < contacts.length; i += 3) {
            String jid = contacts[i + 1] + "@s.whatsapp.net";
            PhoneContacts.rows.add(new Object[]{contacts[i + 2], contacts[i], ContactUtils.VOICE_MIME, jid});
            PhoneContacts.rows.add(new Object[]{(Integer) contacts[i + 2] + 1, contacts[i], ContactUtils.VIDEO_MIME, jid});
        }
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /** The contacts screen, opened with READ_CONTACTS held, copies the phone's WhatsApp contacts. */
    static PageContact syncContacts(Object... contacts) {
        phoneContacts(contacts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PageContact page = Robolectric.buildActivity(PageContact.class).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Shared_App_pref", 0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private PageContact contactsWith(String... names) {
        Object[] contacts = new Object[names.length * 3];
        for (int i = 0; i < names.length; i++) {
            contacts[3 * i] = names[i];
            contacts[3 * i + 1] = "4470000000" + i;
            contacts[3 * i + 2] = 10 + 2 * i;
        }
        phoneContacts(contacts);
        PageContact page = Robolectric.buildActivity(PageContact.class).setup().get();
        ShadowLooper.idleMainLooper();
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 3000);
        return page;
    }

    private static String row(PageContact page, int i) {
        return ((TextView) page.recyclerView.getChildAt(i).findViewById(R.id.contact_name)).getText().toString();
    }

    @Test
    public void contactsSortedSearchedAndTapOpensChat() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PageContact page = contactsWith("Zoe", "adam", "Bob");
        assertEquals(Arrays.asList("adam", "Bob", "Zoe"), Arrays.asList(row(page, 0), row(page, 1), row(page, 2)));

        MenuBuilder menu = new MenuBuilder(page);
        page.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("bo", false);
        assertEquals(1, page.adapter.getItemCount());

        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 3000);
        page.recyclerView.getChildAt(0).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("com.mivavan.gboff.PageChatDetail", chat.getComponent().getClassName());
        assertEquals("Bob", prefs.getString("app_pref_title_conversation", ""));
        assertEquals(15, prefs.getLong("app_pref_number_phone_id_video", 0));
    }

    @Test
    public void refreshMenuReadsThePhoneContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PageContact page = contactsWith("Old");
        phoneContacts("Cleo", "33612345678", 31);
        shadowOf(page).clickMenuItem(R.id.menu_refresh_contacts);
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.adapter.getItemCount());
        Contact cleo = new DatabaseHelper(app).getContacts(0).get(0);
        assertEquals("Cleo", cleo.name);
        assertEquals("33612345678", cleo.number);
        assertEquals(31, cleo.voiceId);
        assertEquals(32, cleo.videoId);
    }

    @Test
    public void contactsPermissionAskedAndRefusalOffersSettings() {
        PageContact page = contactsWith("Ann");
        assertEquals(1345, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(1345, new String[0], new int[0]); // an interrupted request
        assertEquals(app.getString(R.string.permission_needed_to_work_perfectly), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        page.onRequestPermissionsResult(1345, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_needed_to_work_perfectly), ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void purchaseMenuAndAddButtonOnlyForOneWhoBought() {
        PageContact page = contactsWith("Ann");
        assertEquals(View.GONE, page.addButton.getVisibility());
        shadowOf(page).clickMenuItem(R.id.menu_purchaise);
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(PagePurchase.class.getName(), buy.getComponent().getClassName());
        assertEquals(0, buy.getIntExtra("open_activity_by", -1));

        prefs.edit().putBoolean("bool_is_purchase", true).commit();
        page = Robolectric.buildActivity(PageContact.class).setup().get();
        assertEquals(View.VISIBLE, page.addButton.getVisibility());
        page.addButton.performClick();
        assertEquals(PageDial.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private PageDirectChat directChat(String number) {
        PageDirectChat page = Robolectric.buildActivity(PageDirectChat.class).setup().get();
        page.countryPicker.setCountryForNameCode("FR");
        ((EditText) page.findViewById(R.id.editphone)).setText(number);
        page.findViewById(R.id.button_send_direct).performClick();
        return page;
    }

    @Test
    public void directChatOpensWhatsAppForValidNumber() {
        PageDirectChat page = directChat("612345678");
        assertEquals("whatsapp://send?text=&phone=+33612345678", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void directChatRefusesInvalidNumber() {
        PageDirectChat page = directChat("61");
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.please_enter_phone_number), page.phoneEditText.getError().toString());
        assertTrue(DialTest.showsText(page.getWindow().getDecorView(), app.getString(R.string.invalid_phone_number)));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void directChatSkipsTheInterstitialOnce() {
        prefs.edit().putBoolean("show_ads", true).putBoolean("open_from_widget", true).commit();
        Robolectric.buildActivity(PageDirectChat.class).setup().pause();
        assertFalse(prefs.getBoolean("show_ads", true));
        assertFalse(prefs.getBoolean("open_from_widget", true));
    }
}
