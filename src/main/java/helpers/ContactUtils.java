/*
 * Copies the WhatsApp and WhatsApp Business call rows from the phone's contacts provider into
 * DatabaseHelper's table and looks numbers up in that copy. findNumber returns only a blank until
 * syncContacts has run with READ_CONTACTS granted.
 */
package helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.mivavan.gboff.DatabaseHelper;

public class ContactUtils {
    /**
     * These MIME types mark contact data rows for voice and video calls; the w4b forms belong to
     * WhatsApp Business.
     */
    public static final String VOICE_MIME = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";
    public static final String VIDEO_MIME = "vnd.android.cursor.item/vnd.com.whatsapp.video.call";
    public static final String W4B_VOICE_MIME = "vnd.android.cursor.item/vnd.com.whatsapp.w4b.voip.call";
    public static final String W4B_VIDEO_MIME = "vnd.android.cursor.item/vnd.com.whatsapp.w4b.video.call";

    /**
     * Copies the phone's WhatsApp contacts (name, number, voice and video call data ids) into
     * the app's contacts table, in place of the earlier copy.
     */
    public static void syncContacts(Context context) {
        // Without the permission it returns before touching the table, so the earlier copy stays.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        DatabaseHelper database = new DatabaseHelper(context);
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data._ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + " in (?,?,?,?)", new String[]{VOICE_MIME, VIDEO_MIME, W4B_VOICE_MIME, W4B_VIDEO_MIME}, null);
        // A null cursor also returns before refresh, leaving the earlier copy.
        if (cursor == null) {
            return;
        }
        database.refresh();
        try {
            while (cursor.moveToNext()) {
                String mime = cursor.getString(2);
                String data = cursor.getString(3);
                // DATA1 is the WhatsApp jid: number@s.whatsapp.net
                String number = data == null ? "" : data.split("@")[0];
                int type = mime.contains("w4b") ? 1 : 0;
                // A contact with both call kinds arrives as two rows; this flag tells saveContact
                // which id the row carries.
                boolean video = mime.endsWith("video.call");
                // Column indexes follow the projection: 0 is _ID, 1 DISPLAY_NAME, 2 MIMETYPE, 3
                // DATA1.
                database.saveContact(cursor.getString(1), number, type, cursor.getLong(0), video);
            }
        } finally {
            cursor.close();
        }
    }

    /** The number of the contact shown as title, or " " when none is known. */
    public static String findNumber(Context context, String title, int type) {
        String number = new DatabaseHelper(context).findContactNumber(title, type);
        // When nothing matches, a single space is returned, not null or empty, so callers can use
        // the result as text directly.
        return number == null ? " " : number;
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
