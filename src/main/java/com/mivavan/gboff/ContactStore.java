package com.mivavan.gboff;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The phone's WhatsApp contacts as WorkerTask last read them (table contacts: name, number,
 * voice and video call ids, is_buss 0 for WhatsApp and 1 for WhatsApp Business), and the lookup of
 * the app's own chat for a number.
 */
public class ContactStore extends SQLiteOpenHelper {

    private final Context context;

    public ContactStore(Context context) {
        super(context, "contacts.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, voice_id INTEGER, video_id INTEGER, is_buss INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The contacts of WhatsApp (isBuss 0) or WhatsApp Business (isBuss 1). */
    public ArrayList<Contact> getContacts(int isBuss) {
        return read("is_buss = ?", new String[]{String.valueOf(isBuss)});
    }

    public ArrayList<Contact> getAllContacts() {
        return read(null, null);
    }

    private ArrayList<Contact> read(String selection, String[] args) {
        ArrayList<Contact> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("contacts", new String[]{"name", "number", "voice_id", "video_id", "is_buss"}, selection, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                Contact contact = new Contact(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3));
                contact.isBuss = c.getInt(4);
                list.add(contact);
            }
        } finally {
            c.close();
            close();
        }
        return list;
    }

    /** Replaces the stored contacts of one app with a fresh reading. */
    public void replaceContacts(int isBuss, ArrayList<Contact> contacts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("contacts", "is_buss = ?", new String[]{String.valueOf(isBuss)});
            for (Contact contact : contacts) {
                ContentValues values = new ContentValues();
                values.put("name", contact.name);
                values.put("number", contact.number);
                values.put("voice_id", contact.voiceId);
                values.put("video_id", contact.videoId);
                values.put("is_buss", isBuss);
                db.insert("contacts", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /** The app's chat (Title_users row) for this number, or null when there is none yet. */
    public ChatEntry findChat(int isBuss, String number) {
        Cursor c = null;
        DatabaseHelper chats = new DatabaseHelper(context);
        try {
            c = chats.getReadableDatabase().rawQuery(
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
            chats.close();
        }
    }
}
