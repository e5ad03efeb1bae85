/*
 * Wraps one SQLite file, gboff.db, and each method opens it per call through getReadableDatabase
 * or getWritableDatabase rather than holding a connection. Messages are tied to chats twice:
 * Text_users.user_id holds the Title_users id, and both tables also carry Title and is_buss, which
 * getMessages and findChat match on. Contacts_users is filled one id at a time by saveContact and
 * read back into Contact objects. Every cursor is closed in a finally block, so a read that throws
 * does not leave it open.
 */
package com.mivavan.gboff;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import helpers.ChatMessage;
import helpers.ChatUser;
import helpers.ContactIds;

/**
 * The app's database: Title_users (one row a chat) and Text_users (one row a message), plus the
 * WhatsApp contacts copied by ContactUtils.syncContacts. The main screen adds PhotoByte,
 * timeimell and is_buss once by ALTER, so the base schema leaves them out; the chat members
 * below use is_buss and so run once those columns are there.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // onCreate runs only for a new file and onUpgrade does nothing, so raising this version
        // alone adds no columns to an existing database.
        super(context, "gboff.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Count is the chat's unread count and date the time of its latest activity, which
        // addUnread and resetCount update; number is matched as text.
        db.execSQL("CREATE TABLE Title_users (id INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Photo BLOB, Count INTEGER, date TEXT, number TEXT)");
        // user_id holds the chat's Title_users id, which deleteChat deletes by, while getMessages
        // selects by Title and is_buss instead.
        db.execSQL("CREATE TABLE Text_users (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, Title TEXT, Text TEXT, date TEXT, Photo TEXT, voice TEXT, direction TEXT)");
        // voice_id and video_id start null and are filled one at a time by saveContact;
        // readContacts reads a null as -1.
        db.execSQL("CREATE TABLE Contacts_users (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, is_buss INTEGER, voice_id INTEGER, video_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Columns are looked up by name, so this works for both SELECT * and a query with null
     * columns; getColumnIndexOrThrow throws IllegalArgumentException while is_buss is not there
     * yet.
     */
    private static ChatUser readUser(Cursor c) {
        ChatUser user = new ChatUser();
        user.id = c.getInt(c.getColumnIndexOrThrow("id"));
        user.title = c.getString(c.getColumnIndexOrThrow("Title"));
        user.photo = c.getBlob(c.getColumnIndexOrThrow("Photo"));
        user.count = c.getInt(c.getColumnIndexOrThrow("Count"));
        user.date = c.getString(c.getColumnIndexOrThrow("date"));
        user.number = c.getString(c.getColumnIndexOrThrow("number"));
        user.isBuss = c.getInt(c.getColumnIndexOrThrow("is_buss"));
        return user;
    }

    private ChatUser firstUser(String where, String[] args) {
        // Null columns select all of them; ordering by id with a limit of 1 returns the oldest
        // matching chat when several share a title or number.
        Cursor c = getReadableDatabase().query("Title_users", null, where, args, null, null, "id", "1");
        try {
            return c.moveToFirst() ? readUser(c) : null;
        } finally {
            c.close();
        }
    }

    /** The chat with this number, or null. */
    public ChatUser findUser(int type, String phone) {
        // type is bound as text, but the INTEGER affinity of is_buss converts "0" to 0 for the
        // comparison, so the match holds.
        return firstUser("number = ? AND is_buss = ?", new String[]{phone, String.valueOf(type)});
    }

    /** The chat with this title, or null. */
    public ChatUser findChat(int type, String title) {
        return firstUser("Title = ? AND is_buss = ?", new String[]{title, String.valueOf(type)});
    }

    /** Every chat, the one with the newest message first. */
    public ArrayList<ChatUser> getChats() {
        ArrayList<ChatUser> chats = new ArrayList<>();
        // The correlated subquery takes each chat's highest message id, its latest insert. A chat
        // with no messages gets NULL, which SQLite sorts last in DESC order; ties fall back to the
        // newest chat id.
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM Title_users t ORDER BY (SELECT MAX(m.id) FROM Text_users m WHERE m.user_id = t.id) DESC, t.id DESC", null);
        try {
            while (c.moveToNext()) {
                chats.add(readUser(c));
            }
        } finally {
            c.close();
        }
        return chats;
    }

    /** The messages of one chat, oldest first. */
    public ArrayList<ChatMessage> getMessages(int type, String title) {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        // Ids autoincrement, so ordering by id gives insertion order, oldest first.
        Cursor c = getReadableDatabase().query("Text_users", null, "Title = ? AND is_buss = ?",
                new String[]{title, String.valueOf(type)}, null, null, "id");
        try {
            while (c.moveToNext()) {
                ChatMessage m = new ChatMessage();
                m.id = c.getInt(c.getColumnIndexOrThrow("id"));
                m.userId = c.getInt(c.getColumnIndexOrThrow("user_id"));
                m.Title = c.getString(c.getColumnIndexOrThrow("Title"));
                m.Text = c.getString(c.getColumnIndexOrThrow("Text"));
                m.date = c.getString(c.getColumnIndexOrThrow("date"));
                // A null Photo is returned as an empty string, unlike voice, which stays null when
                // its column is null.
                m.Photo = c.isNull(c.getColumnIndexOrThrow("Photo")) ? "" : c.getString(c.getColumnIndexOrThrow("Photo"));
                m.voice = c.getString(c.getColumnIndexOrThrow("voice"));
                m.direction = c.getString(c.getColumnIndexOrThrow("direction"));
                // PhotoByte and timeimell exist only after the main screen's ALTER; getLong gives
                // 0 for a null timeimell.
                m.image = c.getBlob(c.getColumnIndexOrThrow("PhotoByte"));
                m.timeimell = c.getLong(c.getColumnIndexOrThrow("timeimell"));
                m.is_buss = c.getInt(c.getColumnIndexOrThrow("is_buss"));
                messages.add(m);
            }
        } finally {
            c.close();
        }
        return messages;
    }

    public int getUnreadCount(int type, String title) {
        // A missing chat counts as 0 unread; when two chats share the title, firstUser makes it
        // the oldest chat's count.
        ChatUser user = findChat(type, title);
        return user == null ? 0 : user.count;
    }

    public void updateDate(String date, int id) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        getWritableDatabase().update("Title_users", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** The id of the chat with this title (else this number), or -1. */
    public int getUserId(String title, int type, String phone) {
        ChatUser user = findChat(type, title);
        // The number is tried only when the title finds nothing and the number has non-blank text,
        // so a blank number never matches a chat.
        if (user == null && phone != null && !phone.trim().isEmpty()) {
            user = findUser(type, phone);
        }
        return user == null ? -1 : user.id;
    }

    /** Inserts a chat row (Count unread messages) and returns its id. */
    public long insertChat(String title, byte[] photo, int count, String date, String number, int type) {
        ContentValues values = new ContentValues();
        values.put("Title", title);
        values.put("Photo", photo);
        values.put("Count", count);
        values.put("date", date);
        values.put("number", number);
        values.put("is_buss", type);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so callers get -1
        // rather than an id.
        return getWritableDatabase().insert("Title_users", null, values);
    }

    /** One more unread message in the chat, which moves to date. */
    public void addUnread(int chatId, String date) {
        // The increment is done in SQL as Count + 1 within one UPDATE, so no prior read is needed;
        // a chatId with no row changes nothing.
        getWritableDatabase().execSQL("UPDATE Title_users SET Count = Count + 1, date = ? WHERE id = ?", new Object[]{date, chatId});
    }

    public long insertMessage(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("user_id", message.userId);
        values.put("Title", message.Title);
        values.put("Text", message.Text);
        values.put("date", message.date);
        values.put("Photo", message.Photo);
        values.put("voice", message.voice);
        values.put("direction", message.direction);
        values.put("PhotoByte", message.image);
        values.put("timeimell", message.timeimell);
        values.put("is_buss", message.is_buss);
        // Every column is written, including the ones added by ALTER, so until those exist the
        // insert fails and returns -1.
        return getWritableDatabase().insert("Text_users", null, values);
    }

    public void deleteMessage(Integer id) {
        // A null id becomes the text "null", which matches no row.
        getWritableDatabase().delete("Text_users", "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes a chat with its messages. */
    public void deleteChat(int chatId) {
        SQLiteDatabase db = getWritableDatabase();
        // The chat's messages are removed first by user_id, so none is left pointing at a deleted
        // chat.
        db.delete("Text_users", "user_id = ?", new String[]{String.valueOf(chatId)});
        db.delete("Title_users", "id = ?", new String[]{String.valueOf(chatId)});
    }

    /** Empties the copied contacts before ContactUtils.syncContacts copies them again. */
    public void refresh() {
        getWritableDatabase().delete("Contacts_users", null, null);
    }

    public void updateNumber(String phone, int chatId) {
        ContentValues values = new ContentValues();
        values.put("number", phone);
        getWritableDatabase().update("Title_users", values, "id = ?", new String[]{String.valueOf(chatId)});
    }

    public void resetCount(int chatId, int count) {
        ContentValues values = new ContentValues();
        values.put("Count", count);
        getWritableDatabase().update("Title_users", values, "id = ?", new String[]{String.valueOf(chatId)});
    }

    /** Stores one WhatsApp call data id (voice or video) of a contact. */
    public void saveContact(String name, String number, int type, long dataId, boolean video) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only one id column is set at first, so updating an existing row keeps the other id.
        // Name, number and is_buss join the values only for an insert. Example: voice id 12 and
        // then video id 34 for the same number leave one row holding both.
        values.put(video ? "video_id" : "voice_id", dataId);
        // Rows are keyed by number and is_buss, so a later call with another name keeps the name
        // stored first.
        int updated = db.update("Contacts_users", values, "number = ? AND is_buss = ?", new String[]{number, String.valueOf(type)});
        if (updated == 0) {
            values.put("name", name);
            values.put("number", number);
            values.put("is_buss", type);
            db.insert("Contacts_users", null, values);
        }
    }

    /** The number of the contact with this name, or null. */
    public String findContactNumber(String name, int type) {
        Cursor c = getReadableDatabase().query("Contacts_users", new String[]{"number"}, "name = ? AND is_buss = ?",
                new String[]{name, String.valueOf(type)}, null, null, null);
        try {
            // No order is given, so with several contacts of one name the row SQLite returns first
            // wins.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The call data ids of the contact with this number (else this name), or null. */
    public ContactIds getContactIds(String title, int type, String phone) {
        // Both ids must be non-null, so a contact with only a voice or only a video id yields null
        // here, though readContacts lists it with -1 for the missing one.
        Cursor c = getReadableDatabase().query("Contacts_users", new String[]{"voice_id", "video_id"},
                "(number = ? OR name = ?) AND is_buss = ? AND voice_id IS NOT NULL AND video_id IS NOT NULL",
                new String[]{phone, title, String.valueOf(type)}, null, null, null);
        try {
            return c.moveToFirst() ? new ContactIds(c.getLong(0), c.getLong(1)) : null;
        } finally {
            c.close();
        }
    }

    /** The copied contacts of WhatsApp (isBuss 0) or WhatsApp Business (isBuss 1). */
    public ArrayList<Contact> getContacts(int isBuss) {
        return readContacts("is_buss = ?", new String[]{String.valueOf(isBuss)});
    }

    public ArrayList<Contact> getAllContacts() {
        return readContacts(null, null);
    }

    private ArrayList<Contact> readContacts(String selection, String[] args) {
        ArrayList<Contact> list = new ArrayList<>();
        // IFNULL turns a missing id into -1, the value Contact uses for no call row; ordering by
        // id keeps the order of copying, not of names.
        Cursor c = getReadableDatabase().query("Contacts_users", new String[]{"name", "number", "IFNULL(voice_id, -1)", "IFNULL(video_id, -1)", "is_buss"}, selection, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                Contact contact = new Contact(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3));
                contact.isBuss = c.getInt(4);
                list.add(contact);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The app's chat (Title_users row) for this number, or null when there is none yet. */
    public ChatEntry findChatByNumber(int isBuss, String number) {
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery(
                    "SELECT id FROM Title_users WHERE number = ? AND is_buss = ?",
                    new String[]{number, String.valueOf(isBuss)});
            return c.moveToFirst() ? new ChatEntry(c.getInt(0)) : null;
        } catch (Exception e) {
            // Before the main screen has added the is_buss column there is no chat to find.
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
