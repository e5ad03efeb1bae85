/*
 * Runs as a notification listener; each posted notification goes through keep, which filters to
 * the two WhatsApp packages, derives the chat title and text, finds or creates the chat row in
 * DatabaseHelper, attaches a saved picture or voice note path, inserts the message and only then
 * broadcasts it with its database id. keep is static and takes a Context, so it runs without the
 * service instance. An exception anywhere in keep is caught in onNotificationPosted and only
 * printed.
 */
package com.mivavan.gboff;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import helpers.ChatMessage;
import helpers.ChatUser;
import helpers.NotificationStore;
import helpers.ReplyAction;
import helpers.Utils;

/**
 * Keeps each WhatsApp (type 0) and WhatsApp Business (type 1) message notification: the chat in
 * Title_users, the message in Text_users, the chat's reply action in NotificationStore, and tells
 * the open chat through the local broadcast "new_notification".
 */
public class RecieveNotificationClass extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            keep(this, sbn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void keep(Context context, StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // A null package name also returns, since the constants sit on the left of equals.
        if (!"com.whatsapp".equals(packageName) && !"com.whatsapp.w4b".equals(packageName)) {
            return;
        }
        Notification notification = sbn.getNotification();
        // The summary of several chats is no message.
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (titleSeq == null || textSeq == null) {
            return;
        }
        // type is 1 for Business and 0 otherwise; the same value keys the chat lookup, the
        // message, the reply store and the broadcast.
        int type = "com.whatsapp.w4b".equals(packageName) ? 1 : 0;
        // Trimmed because the title is the chat key for findChat, the picture and voice folders
        // and NotificationStore.
        String title = titleSeq.toString().trim();
        String text = textSeq.toString();
        // A group's notification is a MessagingStyle: the chat is the conversation, and its newest
        // message is kept as "sender: text".
        NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification);
        // Each test guards a later call: the newest message is read by index, so an empty list
        // would throw.
        if (style != null && style.isGroupConversation() && style.getConversationTitle() != null && !style.getMessages().isEmpty()) {
            NotificationCompat.MessagingStyle.Message last = style.getMessages().get(style.getMessages().size() - 1);
            title = style.getConversationTitle().toString().trim();
            // E.g. a person named "Sender" and text "hi" give "Sender: hi"; a message with no
            // person gives just "hi".
            text = (last.getPerson() == null ? "" : last.getPerson().getName() + ": ") + last.getText();
        }
        // A group has no number: " ".
        String number = extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) ? " " : "";
        String date = Utils.getCurrentDate();

        // A chat is looked up by type and title; a match gets addUnread with the date instead of a
        // new row.
        DatabaseHelper database = new DatabaseHelper(context);
        ChatUser chat = database.findChat(type, title);
        int chatId;
        if (chat == null) {
            // The large icon is only read for a new chat, so a chat keeps its first picture; the
            // long row id is cast to int.
            chatId = (int) database.insertChat(title, largeIcon(context, notification), 1, date, number, type);
        } else {
            chatId = chat.id;
            database.addUnread(chatId, date);
        }

        ChatMessage message = new ChatMessage();
        message.Title = title;
        message.Text = text;
        message.date = date;
        message.userId = chatId;
        message.is_buss = type;
        message.direction = "in";
        message.timeimell = sbn.getPostTime();
        File files = context.getExternalFilesDir(null);
        Bitmap picture = extras.getParcelable(Notification.EXTRA_PICTURE);
        // A picture takes precedence: a message gets a photo or a voice path, never both.
        if (picture != null) {
            File dir = new File(files, "/Chat/Image/" + title + "/");
            dir.mkdirs();
            File file = new File(dir, sbn.getPostTime() + ".jpg");
            // Photo is set only after compress returns without an exception; on failure the
            // message is kept without one.
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                message.Photo = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isVoice(text)) {
            File note = newestVoiceNote(type);
            SharedPreferences prefs = context.getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
            // Backup is off by default; when on, the note is copied into the app's folder and a
            // failed copy leaves voice unset; when off, the path points at WhatsApp's own file.
            if (note != null && prefs.getBoolean("app_pref_auto_backup_voice", false)) {
                // The copy's name carries the "&*&" marker by which MessageAdapter knows a backed-up
                // voice note that it can play from where it lies.
                File dir = new File(files, "/Chat/Voice/" + title + "/");
                dir.mkdirs();
                File copy = new File(dir, "&*&" + note.getName());
                if (copyFile(note, copy)) {
                    message.voice = copy.getPath();
                }
            } else if (note != null) {
                message.voice = note.getPath();
            }
        }
        // Inserted before the broadcast so the intent can carry the message's database id, which
        // is also set on the message object sent.
        long messageId = database.insertMessage(message);
        message.id = (int) messageId;

        // Stored under the same type and title as the chat row; a notification without such an
        // action stores nothing.
        ReplyAction replyAction = findReplyAction(notification);
        if (replyAction != null) {
            NotificationStore.getInstance().put(type, title, replyAction);
        }

        // A local broadcast stays in this process; the whole message goes in as an extra, so
        // ChatMessage must be Serializable or Parcelable.
        Intent intent = new Intent("new_notification");
        intent.putExtra("package", packageName);
        intent.putExtra("title", title);
        intent.putExtra("is_buss", type);
        intent.putExtra("orientTextMess", message);
        intent.putExtra("id_text_message", messageId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The sender's picture (the notification's large icon) as PNG bytes, which the chat rows decode. */
    private static byte[] largeIcon(Context context, Notification notification) {
        // Notification.getLargeIcon exists from API 23 (M); before that, without an icon, or for a
        // drawable that is not a bitmap, null is stored as the picture.
        Drawable icon = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || notification.getLargeIcon() == null ? null : notification.getLargeIcon().loadDrawable(context);
        if (!(icon instanceof BitmapDrawable)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((BitmapDrawable) icon).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static boolean isVoice(String text) {
        // Matches either a character built from its code point or the English phrase, so a
        // notification with neither is not treated as voice.
        return text.contains(new String(Character.toChars(0x1F3A4))) || text.contains("Voice message");
    }

    /** The newest file of WhatsApp's voice-note folders (which hold one folder a week). */
    private static File newestVoiceNote(int type) {
        // Both the newer Android/Media location and the older top-level folder are searched for
        // the given type.
        String root = Environment.getExternalStorageDirectory().getPath();
        String[] dirs = type == 1
                ? new String[]{root + "/Android/Media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Voice Notes/",
                root + "/WhatsApp Business/Media/WhatsApp Business Voice Notes/"}
                : new String[]{root + "/Android/Media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes/",
                root + "/WhatsApp/Media/WhatsApp Voice Notes/"};
        File newest = null;
        for (String dir : dirs) {
            File[] weeks = new File(dir).listFiles();
            if (weeks == null) {
                continue;
            }
            for (File week : weeks) {
                // Files lying directly in the folder count as notes too, wrapped in a one-element
                // array.
                File[] notes = week.isDirectory() ? week.listFiles() : new File[]{week};
                if (notes == null) {
                    continue;
                }
                for (File note : notes) {
                    // Hidden files are skipped; across both roots the latest modification time
                    // wins, e.g. 2000 beats 1000, and a tie keeps the one found first; no file at
                    // all returns null.
                    if (note.isFile() && !note.getName().startsWith(".") && (newest == null || note.lastModified() > newest.lastModified())) {
                        newest = note;
                    }
                }
            }
        }
        return newest;
    }

    /**
     * Copies in 8 KB chunks; try-with-resources closes both streams, and any exception is printed
     * and gives false.
     */
    private static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The notification's action that takes typed text (WhatsApp's "Reply"). */
    private static ReplyAction findReplyAction(Notification notification) {
        // NotificationCompat reads the actions across platform versions; the first action with at
        // least one remote input is taken.
        int count = NotificationCompat.getActionCount(notification);
        for (int i = 0; i < count; i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if (action != null && action.getRemoteInputs() != null && action.getRemoteInputs().length > 0) {
                return new ReplyAction(action.getRemoteInputs(), action);
            }
        }
        return null;
    }
}
