package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import helpers.ChatMessage;
import helpers.ChatUser;
import helpers.NotificationStore;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Intent> broadcasts = new ArrayList<>();

    PageMainNewK main;

    /** The launcher's main screen, started once: it adds its columns to the tables. */
    static PageMainNewK mainScreen() {
        PageMainNewK main = Robolectric.buildActivity(PageMainNewK.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The main screen's chats list, laid out. */
    static ChatsFragment chats(PageMainNewK main) {
        ChatsFragment fragment = StatusTest.tab(main, ChatsFragment.class);
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1000, 2000);
        return fragment;
    }

    static Notification.Builder message(Context context, String title, String text) {
        return new Notification.Builder(context, "msg").setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(text);
    }

    /** A WhatsApp notification with its "Reply" action, whose PendingIntent is a broadcast. */
    static Notification withReply(Context context, String title, String text) {
        PendingIntent reply = PendingIntent.getBroadcast(context, 0, new Intent("reply").setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
        return message(context, title, text).addAction(new Notification.Action.Builder(null, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("key_text").build()).build()).build();
    }

    /** A WhatsApp group notification: its conversation's messages, as sender and text pairs. */
    static Notification group(Context context, String group, String... senderText) {
        Notification.MessagingStyle style = new Notification.MessagingStyle(new Person.Builder().setName("Me").build())
                .setConversationTitle(group).setGroupConversation(true);
        for (int i = 0; i < senderText.length; i += 2) {
            style.addMessage(senderText[i + 1], i, new Person.Builder().setName(senderText[i]).build());
        }
        String last = senderText[senderText.length - 2];
        return message(context, group + ": " + last, senderText[senderText.length - 1]).setStyle(style).build();
    }

    static void post(String pkg, Notification n) {
        RecieveNotificationClass service = Robolectric.setupService(RecieveNotificationClass.class);
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        main = mainScreen();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("new_notification"));
    }

    @Test
    public void captureKeepsChatMessageReplyActionAndBroadcasts() {
        post("com.whatsapp", withReply(app, "Alice", "Hi"));
        post("com.whatsapp", withReply(app, "Alice", "How are you"));

        DatabaseHelper db = new DatabaseHelper(app);
        ChatUser chat = db.findChat(0, "Alice");
        assertEquals(2, chat.count);
        assertEquals("", chat.number);
        ArrayList<ChatMessage> messages = db.getMessages(0, "Alice");
        assertEquals(2, messages.size());
        assertEquals("How are you", messages.get(1).Text);
        assertEquals("in", messages.get(1).direction);
        assertNotNull(NotificationStore.getInstance().find(0, "Alice"));

        Intent last = broadcasts.get(1);
        assertEquals("com.whatsapp", last.getStringExtra("package"));
        assertEquals("Alice", last.getStringExtra("title"));
        assertEquals(0, last.getIntExtra("is_buss", -1));
        assertEquals("How are you", ((ChatMessage) last.getSerializableExtra("orientTextMess")).Text);
        assertEquals((long) messages.get(1).id, last.getLongExtra("id_text_message", -1));
    }

    @Test
    public void captureCopiesPictureAndBacksUpVoiceNoteOfBusinessChat() throws Exception {
        File week = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/WhatsApp Business Voice Notes/202450");
        week.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(week, "PTT-1.opus"))) {
            out.write(new byte[]{1, 2, 3});
        }
        app.getSharedPreferences("Shared_App_pref", 0).edit().putBoolean("app_pref_auto_backup_voice", true).commit();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        post("com.whatsapp.w4b", message(app, "Shop", "\uD83D\uDCF7 Photo")
                .setStyle(new Notification.BigPictureStyle().bigPicture(picture)).build());
        post("com.whatsapp.w4b", message(app, "Shop", "\uD83C\uDFA4 Voice message (0:07)").build());

        ArrayList<ChatMessage> messages = new DatabaseHelper(app).getMessages(1, "Shop");
        File files = app.getExternalFilesDir(null);
        assertTrue(messages.get(0).Photo.startsWith(new File(files, "Chat/Image/Shop").getPath()));
        assertTrue(new File(messages.get(0).Photo).exists());
        assertEquals(new File(files, "Chat/Voice/Shop/&*&PTT-1.opus").getPath(), messages.get(1).voice);
        assertEquals(3, new File(messages.get(1).voice).length());
        assertEquals(1, messages.get(1).is_buss);
    }

    @Test
    public void otherAppsAndGroupSummariesAreNotKept() {
        post("com.example.chat", message(app, "Eve", "Hi").build());
        post("com.whatsapp", message(app, "Eve", "2 new messages").setGroup("g").setGroupSummary(true).build());
        assertNull(new DatabaseHelper(app).findChat(0, "Eve"));
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void chatsListShowsUnreadCountsAndOpensChat() {
        post("com.whatsapp", message(app, "Alice", "Hi").build());
        post("com.whatsapp", message(app, "Alice", "Hi again").build());
        post("com.whatsapp.w4b", message(app, "Shop", "Order ready").build());
        ChatsFragment fragment = chats(main);

        assertEquals(2, fragment.recyclerView.getChildCount());
        ChatsFragment.ChatsAdapter.Holder first = (ChatsFragment.ChatsAdapter.Holder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Shop", first.title.getText().toString());
        ChatsFragment.ChatsAdapter.Holder second = (ChatsFragment.ChatsAdapter.Holder) fragment.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("2", second.count.getText().toString());

        first.itemView.performClick();
        Intent started = MainScreenTest.next(main);
        assertEquals(PageChatDetail.class.getName(), started.getComponent().getClassName());
        android.content.SharedPreferences prefs = app.getSharedPreferences("Shared_App_pref", 0);
        assertEquals("Shop", prefs.getString("app_pref_title_conversation", null));
        assertEquals(1, prefs.getInt("is_chat_buss", -1));
        assertEquals(fragment.items.get(0).id, prefs.getInt("id", -1));
        assertEquals(-1, prefs.getLong("app_pref_number_phone_id_voice", 0));
    }

    @Test
    public void longPressSelectsAndDeleteRemovesChatWithMessages() {
        post("com.whatsapp", message(app, "Alice", "Hi").build());
        ChatsFragment fragment = chats(main);
        fragment.onRowLongClick(0);
        assertTrue(fragment.isSelecting);
        assertEquals(1, fragment.selectedItems.size());
        // The long press opened the action bar of SelectionActionModeCallback kind 0.
        android.view.ActionMode mode = fragment.actionMode;
        assertNotNull(mode);
        SelectionActionModeCallback bar = new SelectionActionModeCallback(0, fragment);
        bar.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_select_all));
        assertEquals(0, fragment.selectedItems.size());
        bar.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_select_all));
        bar.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_delete));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.actionMode);
        assertTrue(fragment.items.isEmpty());
        assertTrue(new DatabaseHelper(app).getMessages(0, "Alice").isEmpty());
    }

    @Test
    public void groupMessagesAreOneChatWithTheSenderBeforeTheText() {
        post("com.whatsapp", group(app, "Hiking Group", "Tom", "Start at 8"));
        post("com.whatsapp", group(app, "Hiking Group", "Tom", "Start at 8", "Sara", "I bring tea"));
        DatabaseHelper db = new DatabaseHelper(app);
        assertNull(db.findChat(0, "Hiking Group: Sara"));
        assertEquals(2, db.findChat(0, "Hiking Group").count);
        ArrayList<ChatMessage> messages = db.getMessages(0, "Hiking Group");
        assertEquals("Tom: Start at 8", messages.get(0).Text);
        assertEquals("Sara: I bring tea", messages.get(1).Text);
    }
}
