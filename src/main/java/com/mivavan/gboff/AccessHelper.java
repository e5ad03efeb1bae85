package com.mivavan.gboff;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.Toast;

/**
 * Folder access (SAF) to WhatsApp's media folder, needed from Android 11 on
 * (StatusUtils.isScopedStorage). hasAccess: WhatsApp (picker result 22); hasFullAccess: WhatsApp
 * Business as well (result 23). With check true it only says whether the access is held; with ask
 * true and no access it opens the folder picker at that folder.
 */
public final class AccessHelper {
    static final String WHATSAPP = "Android/media/com.whatsapp/WhatsApp/Media";
    static final String WHATSAPP_BUSINESS = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media";

    private AccessHelper() {
    }

    public static boolean hasAccess(Activity activity, boolean check, boolean ask) {
        return access(activity, WHATSAPP, ask, 22);
    }

    public static boolean hasFullAccess(Activity activity, boolean check, boolean ask) {
        return access(activity, WHATSAPP_BUSINESS, ask, 23);
    }

    private static boolean access(Activity activity, String folder, boolean ask, int requestCode) {
        if (!StatusUtils.isScopedStorage()) {
            return true;
        }
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + folder);
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(tree) && permission.isReadPermission()) {
                return true;
            }
        }
        if (ask) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + folder));
            activity.startActivityForResult(intent, requestCode);
        }
        return false;
    }

    public static void showAccessError(Activity activity) {
        Toast.makeText(activity, R.string.permission_needed_to_work_perfectly, Toast.LENGTH_LONG).show();
    }
}
