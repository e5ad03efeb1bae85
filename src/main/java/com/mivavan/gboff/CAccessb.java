package com.mivavan.gboff;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * The accessibility helper: when a screen leaves WhatsApp open with a pending action flagged in
 * the preferences (send a typed message or a picture, start a voice or video call), it taps the
 * matching WhatsApp button once and clears the flag. A pending send that finds no send button in
 * a new WhatsApp window is reported by the "Sending Failed" notice (PageFailToSend).
 */
public class CAccessb extends AccessibilityService {
    /** Delayed taps; the chat screen drops them when it comes back. */
    public static Handler handler;
    public static CAccessb instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onUnbind(android.content.Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence pkg = event.getPackageName();
        if (pkg == null || !(pkg.toString().equals("com.whatsapp") || pkg.toString().equals("com.whatsapp.w4b"))) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        // A new WhatsApp window with no send button to tap while a send is pending: the send failed.
        if (root != null && !doPending(this, root, pkg.toString())
                && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                && sendPending(getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE))) {
            startActivity(new android.content.Intent(this, PageFailToSend.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onInterrupt() {
    }

    /** Called a few seconds after a screen opened a WhatsApp chat to act in it. */
    public static void runPending(Context context) {
        CAccessb service = instance;
        if (service == null) {
            return;
        }
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root != null && root.getPackageName() != null) {
            doPending(service, root, root.getPackageName().toString());
        }
    }

    /** Taps the button for the first pending action found and clears its flag. */
    public static boolean doPending(Context context, AccessibilityNodeInfo root, String pkg) {
        SharedPreferences prefs = context.getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
        if (sendPending(prefs)) {
            if (click(root, pkg + ":id/send")) {
                prefs.edit().putBoolean("app_pref_title_send_message", false).putBoolean("app_pref_picture_send", false)
                        .putBoolean("app_pref_start_hand", false).commit();
                return true;
            }
        }
        if (prefs.getBoolean("app_pref_call_voice", false) && click(root, pkg + ":id/menuitem_voice_call")) {
            prefs.edit().putBoolean("app_pref_call_voice", false).commit();
            return true;
        }
        if (prefs.getBoolean("app_pref_video_call", false) && click(root, pkg + ":id/menuitem_video_call")) {
            prefs.edit().putBoolean("app_pref_video_call", false).commit();
            return true;
        }
        return false;
    }

    /** A text or picture send was handed to WhatsApp and is not tapped yet. */
    private static boolean sendPending(SharedPreferences prefs) {
        return prefs.getBoolean("app_pref_start_hand", false)
                && (prefs.getBoolean("app_pref_title_send_message", false) || prefs.getBoolean("app_pref_picture_send", false));
    }

    private static boolean click(AccessibilityNodeInfo root, String viewId) {
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(viewId);
        if (nodes == null) {
            return false;
        }
        for (AccessibilityNodeInfo node : nodes) {
            if (node.isEnabled() && node.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                return true;
            }
        }
        return false;
    }
}
