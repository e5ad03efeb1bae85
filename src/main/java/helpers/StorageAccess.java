/*
 * Checks for and requests read access to the two status folders. checkAccess and
 * checkBusinessAccess both go through check, which first scans the activity's persisted URI
 * permissions for a readable grant on the folder's tree URI and, when there is none, may launch
 * the folder picker. For a later check to succeed, the activity has to take the picker's result
 * under code 22 or 23 and persist the grant with takePersistableUriPermission. treeUri builds the
 * same URI that the scan compares against.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.mivavan.gboff.R;
import com.mivavan.gboff.StatusUtils;

/**
 * Access to WhatsApp's and WhatsApp Business's status folders through the system folder picker
 * (SAF), for storage that apps can no longer read directly. A granted folder is kept as a
 * persisted tree permission; the picker's result comes back to the activity with request code
 * 22 (WhatsApp) or 23 (WhatsApp Business).
 */
public class StorageAccess {

    /**
     * Authority of the platform's external-storage documents provider; the ids below are document
     * ids on its primary volume.
     */
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * Passed unchanged to buildTreeDocumentUri for the grant check and to buildDocumentUri for the
     * picker's starting folder.
     */
    public static final String WHATSAPP_STATUSES = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final String BUSINESS_STATUSES = "primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";

    /** Whether the status folders must be granted through the picker. */
    public static boolean requiresFolderAccess() {
        return StatusUtils.isScopedStorage();
    }

    /**
     * Whether WhatsApp's status folder is granted. When it is not and {@code ask} is set (and not
     * {@code checkOnly}), the folder picker opens on it (result code 22).
     */
    public static boolean checkAccess(Activity activity, boolean checkOnly, boolean ask) {
        return check(activity, WHATSAPP_STATUSES, 22, checkOnly, ask);
    }

    /** The same for WhatsApp Business's status folder (result code 23). */
    public static boolean checkBusinessAccess(Activity activity, boolean checkOnly, boolean ask) {
        return check(activity, BUSINESS_STATUSES, 23, checkOnly, ask);
    }

    /** The user left the picker without granting the folder. */
    public static void handleAccessDenied(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.permission_needed_to_work_perfectly),
                Toast.LENGTH_LONG).show();
    }

    /** The tree URI of a status folder, as the picker returns it. */
    public static Uri treeUri(String documentId) {
        // buildTreeDocumentUri gives the tree form of the id, the form a persisted grant on a
        // picked folder carries.
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, documentId);
    }

    /**
     * Returns true only when a persisted read grant equals this exact tree URI; a grant on a
     * parent or child folder is a different URI and does not count. When the picker is launched
     * the result is still false, because the user's choice arrives later through the activity
     * result.
     */
    private static boolean check(Activity activity, String documentId, int requestCode,
                                 boolean checkOnly, boolean ask) {
        Uri tree = treeUri(documentId);
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && tree.equals(permission.getUri())) {
                return true;
            }
        }
        // checkOnly overrides ask: when both are true, nothing is launched.
        if (ask && !checkOnly) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // The initial folder is given as a document URI rather than the tree URI, so the
            // picker opens on the folder itself.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri(AUTHORITY, documentId));
            // The persistable flag lets the activity keep the grant across restarts once it takes
            // it; the user may still pick a folder other than the suggested one.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        }
        return false;
    }
}
