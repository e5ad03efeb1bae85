package com.mivavan.gboff;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Refreshes the ContactStore from the phone's contacts: WhatsApp and WhatsApp Business add one
 * data row per contact for a voice call and one for a video call, whose data1 is the contact's
 * WhatsApp id ("number@s.whatsapp.net"). Needs READ_CONTACTS; without it the store is kept. When
 * done, the contacts screen shows the new list.
 */
public class WorkerTask extends AsyncTask<Void, Void, Void> {

    static final String[] MIME_TYPES = {
            "vnd.android.cursor.item/vnd.com.whatsapp.voip.call",
            "vnd.android.cursor.item/vnd.com.whatsapp.video.call",
            "vnd.android.cursor.item/vnd.com.whatsapp.w4b.voip.call",
            "vnd.android.cursor.item/vnd.com.whatsapp.w4b.video.call"};

    public final Activity activity;

    public WorkerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<LinkedHashMap<String, Contact>> found = new ArrayList<>();
        found.add(new LinkedHashMap<>());
        found.add(new LinkedHashMap<>());
        Cursor c;
        try {
            c = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data._ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE},
                    ContactsContract.Data.MIMETYPE + " IN (?,?,?,?)", MIME_TYPES, null);
        } catch (Exception e) {
            return null; // no READ_CONTACTS
        }
        if (c == null) {
            return null;
        }
        try {
            while (c.moveToNext()) {
                String jid = c.getString(2);
                if (jid == null) {
                    continue;
                }
                String mime = c.getString(3);
                int isBuss = mime.contains(".w4b.") ? 1 : 0;
                String number = jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid;
                Contact contact = found.get(isBuss).get(number);
                if (contact == null) {
                    contact = new Contact(c.getString(1), number, -1, -1);
                    found.get(isBuss).put(number, contact);
                }
                if (mime.endsWith(".voip.call")) {
                    contact.voiceId = c.getLong(0);
                } else {
                    contact.videoId = c.getLong(0);
                }
            }
        } finally {
            c.close();
        }
        ContactStore store = new ContactStore(activity);
        store.replaceContacts(0, new ArrayList<>(found.get(0).values()));
        store.replaceContacts(1, new ArrayList<>(found.get(1).values()));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity instanceof PageContact && ((PageContact) activity).adapter != null) {
            PageContact page = (PageContact) activity;
            PageContact.contacts = page.contactStore.getAllContacts();
            Collections.sort(PageContact.contacts);
            page.adapter.setContacts(PageContact.contacts);
        }
    }
}
