/*
 * Tests under Robolectric the chat screen PageChatDetail, opened as a user would from the main
 * screen's chats list. Notifications are posted with ChatsTest's helpers, and the tests check the
 * chats and messages that then appear in DatabaseHelper. setUp makes AsyncTasks run inline unless
 * a test swaps the executor. Tests then click rows, menus and dialogs and feed activity results,
 * and check what was stored, broadcast or started. CAccessb.instance is cleared after each test so
 * a connected service does not reach the next one.
 */
package com.mivavan.gboff;

import static com.mivavan.gboff.ChatsTest.message;
import static com.mivavan.gboff.ChatsTest.post;
import static com.mivavan.gboff.ChatsTest.withReply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.app.RemoteInput;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import helpers.ChatMessage;
import helpers.SwipeReplyCallback;
import helpers.SwipeReplyListener;
import helpers.WhatsAppHelper;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * The app itself, its preferences file and its database, read back to check what the screen
     * wrote.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("Shared_App_pref", 0);
    final DatabaseHelper db = new DatabaseHelper(app);

    PageMainNewK main;

    @Before
    public void setUp() {
        main = ChatsTest.mainScreen();
        // Background work of AsyncTasks runs at once on the test thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void disconnectService() {
        // CAccessb keeps its running instance in a static field, so it has to be reset by hand.
        CAccessb.instance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chat from the main screen's chats list. */
    PageChatDetail open(String title, int type) {
        // Loads the chats list and walks it until a row matches both title and type, because the
        // same title can exist once for each app.
        ChatsFragment chats = ChatsTest.chats(main);
        chats.loadChats();
        int row = 0;
        while (!chats.items.get(row).title.equals(title) || chats.items.get(row).isBuss != type) {
            row++;
        }
        chats.onRowClick(row);
        // The chat screen is built from the intent that the row click started on the main screen.
        PageChatDetail page = Robolectric.buildActivity(PageChatDetail.class, MainScreenTest.next(main)).setup().get();
        idle();
        // Measuring and laying out the list makes its rows exist, which
        // findViewHolderForAdapterPosition needs.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 3000);
        return page;
    }

    MessageViewHolder row(PageChatDetail page, int position) {
        // Returns null for a row that does not fit in the 1000 by 3000 area laid out in open.
        return (MessageViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position);
    }

    void serviceOn() {
        // Lists the app's accessibility service as enabled in secure settings, as the sending
        // tests need before going through WhatsApp.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.mivavan.gboff/com.mivavan.gboff.CAccessb");
    }

    void clickOk() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void chatShowsMessagesFromFirstUnreadAndLeavingMarksItRead() {
        // Three posts to one chat leave three unread messages.
        for (String text : new String[]{"m1", "m2", "m3"}) {
            post("com.whatsapp", message(app, "Ann", text).build());
        }
        PageChatDetail page = open("Ann", 0);
        assertTrue(page.isFinishing()); // the identity check stays in force
        assertEquals("Ann", page.getSupportActionBar().getTitle());
        assertEquals(3, page.chatAdapter.getItemCount());
        assertEquals("m1", row(page, 0).v.textViewEmoji.getText().toString());
        // All three are unread, so the first row carries the unread header with the count and the
        // day header; the second row shares the day and hides its date.
        assertEquals("3 Unread messages", row(page, 0).v.textViewUnreadMessageWhats.getText().toString());
        assertEquals("Today", row(page, 0).v.textViewDateWhats.getText().toString());
        assertEquals(View.GONE, row(page, 1).v.textViewDateWhats.getVisibility());
        // Going back resets the chat's unread count to 0 in the database.
        page.onBackPressed();
        assertEquals(0, db.findChat(0, "Ann").count);
    }

    @Test
    public void newNotificationOfOpenChatIsAppendedAndRefreshReloads() {
        post("com.whatsapp", message(app, "Bo", "one").build());
        PageChatDetail page = open("Bo", 0);
        // the list the adapter draws changes only back on the main thread
        ArrayList<Runnable> background = new ArrayList<>();
        // Queued background steps are collected instead of run, so each one can be released by
        // hand.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        post("com.whatsapp", message(app, "Bo", "two").build());
        // Running the background step alone does not change the adapter; the second item shows
        // only after the main looper delivers the result.
        background.remove(0).run();
        assertEquals(1, page.chatAdapter.getItemCount());
        idle();
        assertEquals(2, page.chatAdapter.getItemCount());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A post under the same title from the business app and one for another chat must not be
        // added, because this screen shows the type 0 chat.
        post("com.whatsapp.w4b", message(app, "Bo", "business").build());
        post("com.whatsapp", message(app, "Other", "elsewhere").build());
        assertEquals(2, page.messages.size());
        assertEquals("two", page.messages.get(1).Text);

        // A row written straight to the database shows up only after the refresh broadcast naming
        // this package and title makes the screen reload.
        db.insertMessage(new ChatMessage("Bo", "typed elsewhere", "01 01 2024,10:00", db.findChat(0, "Bo").id, "", 0));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("new_chat_refresh").putExtra("package", "com.whatsapp").putExtra("title", "Bo"));
        idle();
        assertEquals(3, page.messages.size());
    }

    @Test
    public void replyGoesThroughStoredNotificationAction() {
        // withReply posts a notification that carries a reply action, kept for this chat.
        post("com.whatsapp", withReply(app, "Cy", "Hi"));
        PageChatDetail page = open("Cy", 0);
        page.messageEditText.setText("OK");
        page.sendButton.performClick();
        idle();
        Intent fired = null;
        // The last broadcast with action reply is taken; its remote-input results must hold the
        // typed text under key_text.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("reply".equals(intent.getAction())) fired = intent;
        }
        assertEquals("OK", RemoteInput.getResultsFromIntent(fired).getCharSequence("key_text").toString());
        // behind the identity check the reply is not stored, and no empty row is added
        assertEquals(1, page.messages.size());
        assertEquals(1, db.getMessages(0, "Cy").size());
    }

    @Test
    public void swipedQuoteIsSentThroughWhatsAppAfterConfirmationAndStoredAsOutgoing() {
        post("com.whatsapp", message(app, "Dan", "Hi").build());
        // A stored number and the enabled service let the send go through WhatsApp, as this chat
        // has no reply action.
        db.updateNumber("4915100", db.findChat(0, "Dan").id);
        serviceOn();
        PageChatDetail page = open("Dan", 0);
        // The swipe on the first row quotes it, and the reply bar must become visible.
        new SwipeReplyCallback(page, new SwipeReplyListener(page)).onSwiped(row(page, 0), ItemTouchHelper.RIGHT);
        assertEquals(View.VISIBLE, page.replyLayout.getVisibility());
        page.messageEditText.setText("OK");
        page.sendButton.performClick();

        // The outgoing message is stored already, before the confirmation is answered, with the
        // quote in front and direction out.
        ChatMessage stored = db.getMessages(0, "Dan").get(1);
        assertEquals("{Reply to: Hi}\nOK", stored.Text);
        assertEquals("out", stored.direction);
        assertFalse(prefs.getBoolean("app_pref_title_send_message", false)); // no flag behind the check
        // Ticking the box before OK must save the skip choice in the separate MyPrefsFile1
        // preferences file.
        WhatsAppHelper.skipCheckBox.setChecked(true);
        clickOk();
        assertEquals("checkedd", app.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessagee", ""));
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("4915100", sent.getData().getQueryParameter("phone"));
        // The text sent to WhatsApp gives the quote a different format from the stored copy; the
        // typed text follows after a newline.
        assertEquals("_{Reply to: *Hi*}_\nOK", sent.getData().getQueryParameter("text"));
    }

    @Test
    public void pickedPictureIsSentToChatInWhatsAppAndStored() throws Exception {
        post("com.whatsapp", message(app, "Eli", "Hi").build());
        db.updateNumber("4915200", db.findChat(0, "Eli").id);
        serviceOn();
        PageChatDetail page = open("Eli", 0);
        // The image button starts a picker; the result is then fed back as if the user had chosen
        // a file.
        page.sendImageButton.performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.fromFile(new File("/sdcard/DCIM/p.jpg"));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The share intent is pinned to WhatsApp and names the chat through the jid extra built
        // from the stored number.
        assertEquals("4915200@s.whatsapp.net", send.getStringExtra("jid"));
        assertEquals(picked, send.getParcelableExtra(Intent.EXTRA_STREAM));
        ChatMessage stored = db.getMessages(0, "Eli").get(1);
        // The stored row keeps the picked path in Photo after its prefix.
        assertEquals("!@@/sdcard/DCIM/p.jpg", stored.Photo);
        assertEquals(app.getString(R.string.please_wait_to_send_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceAndVideoCallsAskCallPermissionAndConfirmation() {
        post("com.whatsapp", message(app, "Fay", "Hi").build());
        // Gives the contact a phone number and a contacts data row id, which the call intents
        // point at.
        ContactTest.syncContacts("Fay", "4915300", 7);
        PageChatDetail page = open("Fay", 0);
        shadowOf(page).clickMenuItem(R.id.menu_voice_call_whats);
        // Without the call permission the menu item only requests it, under request code 1333.
        assertEquals(1333, shadowOf(page).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting and replaying the result goes on to the confirmation; OK starts the voice call
        // on the contact's data row with the voip MIME type.
        page.onRequestPermissionsResult(1333, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        clickOk();
        Intent voice = shadowOf(page).getNextStartedActivity();
        assertEquals("content://com.android.contacts/data/7", voice.getDataString());
        assertEquals("vnd.android.cursor.item/vnd.com.whatsapp.voip.call", voice.getType());

        // With the permission now held, the video call goes straight to its confirmation and is
        // pinned to WhatsApp, on a different data row.
        shadowOf(page).clickMenuItem(R.id.menu_video_call_whats);
        clickOk();
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals("content://com.android.contacts/data/8", video.getDataString());
        assertEquals("com.whatsapp", video.getPackage());
    }

    @Test
    public void selectedMessagesAreCopiedAndDeletedWithTheirFiles() throws Exception {
        // Media files are written under the app's external files folder so that deleting a message
        // can be seen removing them.
        File files = app.getExternalFilesDir(null);
        File image = file(new File(files, "Chat/Image/Gus/p.jpg"));
        File voice = file(new File(files, "Chat/Voice/Gus/&*&v.opus"));
        File voiceOnly = file(new File(files, "Chat/Voice/Gus/&*&w.opus"));
        int chat = (int) db.insertChat("Gus", null, 0, "01 01 2024,10:00", "", 0);
        add(chat, "a", image.getPath(), voice.getPath());
        add(chat, "b", null, voiceOnly.getPath());
        // The third message has empty paths and must survive both steps untouched.
        add(chat, "c", "", "");
        PageChatDetail page = open("Gus", 0);

        // Long clicks select the first two rows; copy joins their texts with a newline and empties
        // the selection.
        page.chatAdapter.getPartner().onMessageLongClick(0);
        page.chatAdapter.getPartner().onMessageLongClick(1);
        page.multiSelectCallback.onActionItemClicked(page.actionMode, new RoboMenuItem(R.id.action_copy));
        assertEquals("a\nb", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertTrue(page.selectedMessages.isEmpty());

        page.chatAdapter.getPartner().onMessageLongClick(0);
        page.chatAdapter.getPartner().onMessageLongClick(1);
        // Delete asks first; after OK both messages and all three of their files are gone.
        page.multiSelectCallback.onActionItemClicked(page.actionMode, new RoboMenuItem(R.id.action_delete));
        clickOk();
        ArrayList<ChatMessage> left = db.getMessages(0, "Gus");
        assertEquals(1, left.size());
        assertEquals("c", left.get(0).Text);
        assertFalse(image.exists());
        assertFalse(voice.exists());
        assertFalse(voiceOnly.exists());
    }

    File file(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a small valid JPEG, so code that loads the picture can decode it.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return f;
    }

    void add(int chat, String text, String photo, String voice) {
        // The voice path is set after construction, since the constructor takes only the photo.
        ChatMessage m = new ChatMessage("Gus", text, "01 01 2024,10:00", chat, photo, 0);
        m.voice = voice;
        db.insertMessage(m);
    }

    @Test
    public void hintOpensFaqOrHidesForGoodAndEmojiKeyboardIsBuilt() {
        // The emoji popup is built when the screen opens; the hint's link opens the help page, and
        // hiding the hint stores app_pref_show_hint false so it stays hidden.
        post("com.whatsapp", message(app, "Hal", "Hi").build());
        PageChatDetail page = open("Hal", 0);
        assertNotNull(page.emojiPopup);
        page.findViewById(R.id.emoji_button).performClick();
        page.findViewById(R.id.chats_visit_here).performClick();
        assertEquals("https://faq.whatsapp.com/android/chats/configuring-auto-download", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.chats_hide_hint).performClick();
        assertEquals(View.GONE, page.autoDownloadHint.getVisibility());
        assertFalse(prefs.getBoolean("app_pref_show_hint", true));
    }

    /** MediaStore's files table as PageAllPic queries it: "_data like %folder%". */
    public static class FakeMediaStore extends ContactTest.QueryProvider {
        /**
         * Paths the provider can return; static, so the test fills them before the screen queries.
         */
        static final ArrayList<String> paths = new ArrayList<>();
        static MatrixCursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A new cursor is made on every query and kept in the static field, so a test can
            // check that the screen closed it.
            cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) {
                // The LIKE pattern is matched by dropping its % signs and calling contains, so
                // only paths holding the folder string are returned.
                if (path.contains(args[0].replace("%", ""))) cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
    }

    @Test
    public void businessChatGalleryOpensImageFullScreenToShare() throws Exception {
        post("com.whatsapp.w4b", message(app, "Ivy", "Hi").build());
        // Only this image lies under the business app's folder; the second path is under the
        // regular app's folder and must not be listed.
        File image = file(new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/WhatsApp Business Images/IMG-1.jpg"));
        FakeMediaStore.paths.add(image.getPath());
        FakeMediaStore.paths.add(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images/IMG-2.jpg").getPath());
        // Registers the provider under the media authority that MediaStore queries use.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        PageChatDetail chat = open("Ivy", 1);
        // Replaying a granted storage result under request code 1335 starts the gallery with
        // is_buss set to 1.
        chat.onRequestPermissionsResult(1335, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        assertEquals(1, gallery.getIntExtra("is_buss", 0));

        PageAllPic pics = Robolectric.buildActivity(PageAllPic.class, gallery).setup().get();
        idle();
        pics.recyclerView.measure(0, 0);
        pics.recyclerView.layout(0, 0, 1000, 2000);
        // One picture in the list shows that the other app's path was filtered out.
        assertEquals(1, pics.recyclerView.getAdapter().getItemCount());
        assertTrue(FakeMediaStore.cursor.isClosed());
        pics.recyclerView.getChildAt(0).performClick();
        Intent full = shadowOf(pics).getNextStartedActivity();
        assertEquals(image.getPath(), full.getStringExtra("path"));

        PageFullImage page = Robolectric.buildActivity(PageFullImage.class, full).setup().get();
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.imageView)).getDrawable());
        shadowOf(page).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The shared stream is a content URI from the app's own provider, not a file path.
        assertEquals("com.mivavan.gboff.provider", shared.getAuthority());
    }

    @Test
    public void groupChatCanOnlyAnswerThroughAStoredReplyAction() {
        post("com.whatsapp", ChatsTest.group(app, "Team", "Ann", "Hi\nall"));
        PageChatDetail page = open("Team", 0);
        // the sender's name is coloured where it stands, above a message of two lines
        Spanned shown = (Spanned) row(page, 0).v.textViewEmoji.getText();
        // The first coloured span must cover exactly the sender's name.
        ForegroundColorSpan name = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals("Ann", shown.subSequence(shown.getSpanStart(name), shown.getSpanEnd(name)).toString());
        // With no reply action, a group chat can't be answered: the input is disabled and shows an
        // explanation, and the voice-call item is hidden.
        assertFalse(page.messageEditText.isEnabled());
        assertEquals(app.getString(R.string.descrip_to_chat_with_group), page.messageEditText.getText().toString());
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_voice_call_whats).isVisible());

        // A new group notification carrying a reply action enables the input and clears the
        // explanation.
        Notification reply = ChatsTest.group(app, "Team", "Ann", "Hello");
        reply.actions = withReply(app, "Team", "Hello").actions;
        post("com.whatsapp", reply);
        assertTrue(page.messageEditText.isEnabled());
        assertEquals("", page.messageEditText.getText().toString());
    }

    @Test
    public void pendingSendIsTappedInWhatsAppOrEndsInTheFailedNotice() {
        // Starts recorded earlier are dropped, so the null check below sees only starts from this
        // test.
        shadowOf(app).clearNextStartedActivities();
        // The chat screen flags a send it hands to WhatsApp (behind its identity check here).
        prefs.edit().putBoolean("app_pref_start_hand", true).putBoolean("app_pref_title_send_message", true).commit();
        // A window change from WhatsApp whose window has the send button makes the service tap it,
        // clear the send flag and start nothing.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.whatsapp");
        DialTest.Window chat = new DialTest.Window("com.whatsapp:id/send");
        DialTest.service(chat).onAccessibilityEvent(event);
        assertEquals("com.whatsapp:id/send", chat.tapped.get(0));
        assertFalse(prefs.getBoolean("app_pref_title_send_message", true));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a picture send pending and a window without the send button, the service starts the
        // failure notice as a new task.
        prefs.edit().putBoolean("app_pref_start_hand", true).putBoolean("app_pref_picture_send", true).commit();
        DialTest.service(new DialTest.Window()).onAccessibilityEvent(event);
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(PageFailToSend.class.getName(), notice.getComponent().getClassName());
        assertTrue((notice.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PageFailToSend page = Robolectric.buildActivity(PageFailToSend.class, notice).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The notice's dialog can't be cancelled; OK clears the picture flag and finishes the
        // screen.
        assertFalse(shadowOf(dialog).isCancelable());
        clickOk();
        assertFalse(prefs.getBoolean("app_pref_picture_send", true));
        assertTrue(page.isFinishing());
    }
}
