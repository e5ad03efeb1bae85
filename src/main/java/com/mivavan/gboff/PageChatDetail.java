/*
 * Shows one chat's stored messages and lets the user send text and images to that contact through
 * WhatsApp, start voice or video calls, and select, copy or delete messages. onCreate reads the
 * chat's identity (title, row id, number, business flag) from the "Shared_App_pref" preferences,
 * wires the views and registers the receivers, and onResume starts LoadChatTask. The AsyncTasks
 * rebuild the shared messages list and hand it to MessageAdapter through update in onPostExecute.
 * Sending uses a stored notification ReplyAction when one exists for the title, otherwise a
 * WhatsApp intent plus helper classes, with ContactSyncTask resolving the number first when the
 * chat has none. Many steps signal the rest of the app through boolean preference flags such as
 * app_pref_title_send_message and app_pref_video_call.
 */
package com.mivavan.gboff;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.recyclerview.widget.ItemTouchHelper;

import b5.ai;
import b5.h1_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTheming;
import com.vanniktech.emoji.recent.RecentEmojiManager;
import com.vanniktech.emoji.search.SearchEmojiManager;
import com.vanniktech.emoji.variant.VariantEmojiManager;

import helpers.AppUtils;
import helpers.ChatMessage;
import helpers.ChatUser;
import helpers.ContactIds;
import helpers.ContactUtils;
import helpers.EmojiButtonClickListener;
import helpers.EmojiClickHandler;
import helpers.EmojiKeyboardListener;
import helpers.EmojiPopupDismissedListener;
import helpers.EmojiPopupShownListener;
import helpers.EmojiSet;
import helpers.NotificationStore;
import helpers.PermissionRequests;
import helpers.PermissionUtils;
import helpers.PlayerUiReceiver;
import helpers.ReplyAction;
import helpers.SwipeReplyCallback;
import helpers.SwipeReplyListener;
import helpers.Utils;
import helpers.VideoCallStarter;
import helpers.VoiceCallStarter;
import helpers.WhatsAppHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import top.oply.opuslib.OpusService;

public class PageChatDetail extends AppCompatActivity {
    /**
     * Static, so it outlives this instance. onResume reads it, skips LoadChatTask once when it is
     * true, and then sets it back to false; onCreate also clears it.
     */
    public static boolean skipReload;
    /**
     * The last outgoing message built by a send path. Its id is filled in from the row id returned
     * by insertMessage, narrowed to int.
     */
    public ChatMessage currentMessage;
    /**
     * Replaced by a fresh DatabaseHelper in several places, and null-checked by the tasks before
     * use, so code here must not rely on one shared instance.
     */
    public DatabaseHelper chatDatabase;
    /**
     * Banner shown while the "app_pref_show_hint" preference is true (the default);
     * cancel_whats_hint hides it and stores false.
     */
    public LinearLayout autoDownloadHint;
    public LinearLayoutManager layoutManager;
    public ConstraintLayout replyLayout;
    public ViewGroup rootView;
    public SharedPreferences appPrefs;
    public SharedPreferences myPrefs;
    /**
     * Text input of the composer. sen reads it, the emoji popup writes into it, and the WhatsApp
     * helpers receive the view itself.
     */
    public EmojiEditText messageEditText;
    public EmojiPopup emojiPopup;
    public TextView replyTextView;
    /**
     * Registered in onCreate for the "top.oply.oplayer.action.ui_receiver" action and unregistered
     * in onDestroy.
     */
    public PlayerUiReceiver playerUiReceiver;
    /**
     * Non-null only while the multi-select contextual bar is showing; toggleMessageSelection does
     * nothing while it is null.
     */
    public ActionMode actionMode;
    public Menu actionMenu;
    /**
     * Set to this in onCreate, together with host. Dialogs, tasks and permission requests use
     * these fields, so nothing that reads them may run before onCreate.
     */
    public PageChatDetail activity;
    public PageChatDetail host;
    /**
     * Text written to the database for an outgoing message. With a pending reply it starts with a
     * "{Reply to: ...}" line, unlike replyText, which is what the helpers receive.
     */
    public String messageText;
    public ImageButton sendButton;
    public ImageButton sendImageButton;
    public ImageButton cancelReplyButton;
    public ImageView emojiButton;
    public RecyclerView recyclerView;
    public MessageAdapter chatAdapter;
    public boolean isVoiceCall = false;
    public boolean userExists = false;
    /**
     * replyPrefix and replySuffix wrap the quoted text. Quoting "Hi" gives replyText "_{Reply to:
     * *Hi*}_\n", which goes in front of the typed text.
     */
    public String replyPrefix = "_{Reply to: *";
    public String replySuffix = "*}_\n";
    /**
     * Name of the second preferences file, loaded into myPrefs. Its "skipMessagee" entry decides
     * between WhatsAppHelper.send and sendWithConfirm, and the name itself is passed to
     * sendWithConfirm.
     */
    public String prefsName = "MyPrefsFile1";
    /**
     * Empty unless a reply is pending. sen sets it, and both sen and the cancel-reply button clear
     * it.
     */
    public String replyText = "";
    public String conversationTitle = "";
    /**
     * A single space " " marks a chat with no usable number. With it, the image button and the
     * call menu items are hidden, and typing is allowed only when a stored ReplyAction exists.
     * Utils.isEmptyNumber decides separately whether a send must first go through ContactSyncTask.
     */
    public String phoneNumber = "";
    /**
     * Passed to the adapter and used by the load tasks to scroll to the first unread message;
     * getUnreadCount refreshes it.
     */
    public int unreadCount = 0;
    /**
     * Compared with the "is_buss" broadcast extra and used in every database lookup. The value 1
     * makes sendImage target com.whatsapp.w4b instead of com.whatsapp.
     */
    public int businessType = 0;
    /**
     * Row id read from the "id" preference (default 0), used by resetCount, updateDate and
     * updateNumber.
     */
    public int chatId = -1;
    /**
     * Replaced wholesale by the reload tasks, and appended to in place by the send paths; the
     * adapter only sees a new list through update.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Always replaced by a new list rather than cleared, so each update call hands the adapter a
     * fresh reference.
     */
    public ArrayList<ChatMessage> selectedMessages = new ArrayList<>();
    /**
     * Set on the first long press and cleared in onDestroyActionMode, so later long presses only
     * toggle selection.
     */
    public boolean isMultiSelectMode = false;
    /**
     * Set to false in sen when the service check fails, and passed on to
     * WhatsAppHelper.sendWithConfirm.
     */
    public boolean serviceEnabled = true;
    /**
     * Callback for the contextual bar that long-pressing a message opens. Its menu has delete,
     * select-all and copy actions, all working on selectedMessages.
     */
    public ActionMode.Callback multiSelectCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_details_multi_select, menu);
            // Kept so the menu stays reachable while the action mode is alive.
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needed no change when the mode is
            // invalidated.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {
                // With nothing selected, delete is ignored and the bar stays open.
                if (selectedMessages == null || selectedMessages.size() == 0) {
                    return true;
                }
                // Deletion runs only after the user confirms. DeleteMessagesTask reads
                // selectedMessages in the background and finishes the action mode when it is done.
                new AlertDialog.Builder(PageChatDetail.this)
                        .setMessage(R.string.delete_chat_selected)
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new DeleteMessagesTask().execute();
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();
            } else if (item.getItemId() == R.id.action_select_all) {
                // Select-all toggles. With 5 messages and all 5 selected the selection becomes
                // empty and the title "0"; with 3 of 5 selected it becomes all 5 and the title
                // "5".
                if (selectedMessages != null && selectedMessages.size() == chatAdapter.messages.size()) {
                    selectedMessages = new ArrayList<>();
                    if (actionMode != null) {
                        actionMode.setTitle("" + 0);
                    }
                } else {
                    selectedMessages = new ArrayList<>();
                    selectedMessages.addAll(chatAdapter.messages);
                    if (actionMode != null) {
                        if (selectedMessages != null && selectedMessages.size() > 0) {
                            actionMode.setTitle("" + selectedMessages.size());
                        }
                    }
                }
                // Redraws the same messages so the adapter can show the new selection.
                chatAdapter.update(chatAdapter.messages, unreadCount, selectedMessages);
                return true;
            } else {
                if (item.getItemId() == R.id.action_copy) {
                    if (selectedMessages == null || selectedMessages.size() == 0) {
                        return true;
                    }
                    // Joins the selected texts in selection order with newlines and no trailing
                    // newline, so "a", "b" and "c" become "a\nb\nc".
                    String text = "";
                    for (int i = 0; i < selectedMessages.size(); i++) {
                        if (i == selectedMessages.size() - 1) {
                            text += selectedMessages.get(i).Text;
                        } else {
                            text += selectedMessages.get(i).Text + "\n";
                        }
                    }
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(text);
                    if (actionMode != null) {
                        // Finishing the mode runs onDestroyActionMode, which clears the selection
                        // and redraws the list.
                        actionMode.finish();
                    }
                    Toast.makeText(PageChatDetail.this, "Selected messages have been copied", Toast.LENGTH_SHORT).show();
                }
            }

            // Delete and copy fall through to false; only select-all reports the click as handled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            Log.w("dddddssss", "finishhhhhhhhhh");
            // Resets every piece of selection state so the next long press starts a new selection
            // from empty.
            actionMode = null;
            isMultiSelectMode = false;
            selectedMessages = new ArrayList<>();
            chatAdapter.update(chatAdapter.messages, unreadCount, selectedMessages);
        }
    };

    /**
     * Receives "new_notification" local broadcasts. Two checks run independently: the first
     * appends a message belonging to this chat, and the second re-checks whether a no-number chat
     * can now reply through a stored notification action.
     */
    public BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra("package");
            String title = intent.getStringExtra("title");

            // True when the "is_buss" extra is missing (-1) or equals businessType. With
            // businessType 0, an extra of 1 gives false and a missing extra gives true.
            boolean sameBusinessType = !(intent.getIntExtra("is_buss", -1) != -1 && intent.getIntExtra("is_buss", -1) != businessType);
            ChatMessage chatMessage = new ChatMessage();
            // Loaded here in case the preferences are not set yet when a broadcast arrives.
            if (appPrefs == null) {
                appPrefs = getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
            }
            // Only notifications from the com.whatsapp and com.whatsapp.w4b packages count, and
            // only when the title matches this chat exactly.
            if (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b")) {
                if (title.equals(conversationTitle) && sameBusinessType) {
                    try {
                        // The message arrives serialized under "orientTextMess"; without it
                        // nothing is appended.
                        if (intent.getSerializableExtra("orientTextMess") == null) {
                            return;
                        }
                        chatMessage = (ChatMessage) intent.getSerializableExtra("orientTextMess");
                        // The id arrives as a long and is narrowed to int; a missing extra gives
                        // -1.
                        chatMessage.id = (int) intent.getLongExtra("id_text_message", -1);
                        // This message is appended without reading the database again.
                        new AppendMessageTask(chatMessage).execute();
                    } catch (Exception e) {
                    }
                }

            }
            // Runs for every WhatsApp broadcast, whatever its title, so a no-number chat can
            // unlock its composer as soon as a ReplyAction for it has been stored.
            if (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b")) {
                try {

                    if (phoneNumber.equals(" ")) {
                        sendImageButton.setVisibility(View.GONE);
                        messageEditText.setEnabled(true);
                        sendButton.setVisibility(View.VISIBLE);
                        // Clears the field only when it still holds the placeholder, so text the
                        // user typed is kept.
                        if (messageEditText.getText().toString().equals(getString(R.string.descrip_to_chat_with_group)))
                            messageEditText.setText("");
                        NotificationStore chatDatabaseHelper = NotificationStore.getInstance();
                        // The lookup key is businessType plus the trimmed title, the same key sen
                        // and onCreate use.
                        ReplyAction chatModel = chatDatabaseHelper.find(businessType, conversationTitle.trim());
                        if (chatModel != null) {
                            sendImageButton.setVisibility(View.GONE);
                        } else {
                            // Without a stored action the composer is locked and shows the
                            // explanatory string instead.
                            messageEditText.setText(R.string.descrip_to_chat_with_group);
                            messageEditText.setEnabled(false);
                            sendButton.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };


    /**
     * Receives "new_chat_refresh" local broadcasts and fully reloads the chat when the WhatsApp
     * title matches. Unlike newMessageReceiver it does not look at the business flag.
     */
    public BroadcastReceiver chatRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (appPrefs == null) {
                appPrefs = getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
            }

            String packageName = null;
            String title = null;
            try {
                packageName = intent.getStringExtra("package");
                title = intent.getStringExtra("title");
            } catch (Exception e) {
            }

            // A broadcast missing either extra is ignored.
            if (packageName == null || title == null)
                return;
            if (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b")) {
                if (title.equals(conversationTitle)) {
                    try {
                        // The no-argument AppendMessageTask reloads every message from the
                        // database instead of appending one.
                        new AppendMessageTask().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }
    };

    /**
     * Asks for confirmation and then starts a WhatsApp video call. Status 0 dials directly once
     * both contact ids are known, syncing contacts first if needed. Status 1 opens the WhatsApp
     * chat for the number and runs VideoCallStarter after a delay. Any path without a number runs
     * ContactSyncTask with status 2.
     */
    public final void showVideoCall(final Activity activity, final int status) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.want_to_video_call)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (status == 0) {
                            String currentTime = Utils.getCurrentDate();
                            // With a number, the Title_users row for it is created if missing
                            // before a call is placed.
                            if (!Utils.isEmptyNumber(phoneNumber)) {
                                ChatUser user = null;
                                // A lookup that throws counts as no user, so the row gets
                                // inserted.
                                try {
                                    chatDatabase = new DatabaseHelper(PageChatDetail.this.activity);
                                    user = chatDatabase.findUser(businessType, phoneNumber);

                                } catch (Exception e) {
                                }
                                userExists = user != null;
                                if (!userExists) {
                                    // Inserts a new Title_users row with this title, no photo, a
                                    // count of 0, the current date, the number and the business
                                    // flag. The same block appears in every send and call path so
                                    // that later id lookups find the user.
                                    SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                                    if (writableDatabase != null) {
                                        try {
                                            ContentValues values = new ContentValues();
                                            values.put("Title", conversationTitle);
                                            values.put("Photo", (byte[]) null);
                                            values.put("Count", 0);
                                            values.put("date", currentTime);
                                            values.put("number", phoneNumber);
                                            values.put("is_buss", businessType);
                                            writableDatabase.insert("Title_users", null, values);
                                        } catch (Exception e) {
                                        } finally {
                                            // The database is closed after the insert whether or
                                            // not it succeeded.
                                            writableDatabase.close();
                                        }
                                    }
                                }

                                // Both stored ids must differ from -1. A missing key reads as 0
                                // and passes, while a voice id of 12 with a video id of -1 goes
                                // through contact sync.
                                if (appPrefs.getLong("app_pref_number_phone_id_voice", 0) != -1 && appPrefs.getLong("app_pref_number_phone_id_video", 0) != -1) {
                                    startVideoCall();

                                } else {
                                    // isVoiceCall = false makes ContactSyncTask end in
                                    // startVideoCall, the same method the direct branch above
                                    // calls.
                                    isVoiceCall = false;
                                    try {
                                        new ContactSyncTask("", 2).execute();
                                    } catch (Exception e) {
                                    }
                                }

                            } else {
                                // No number yet, so contacts are synced first; status 2 then
                                // stores the number and calls startVideoCall.
                                isVoiceCall = false;
                                try {
                                    new ContactSyncTask("", 2).execute();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            String currentTime = Utils.getCurrentDate();
                            // Sets the video-call flags only when h1_2.b returns true for this
                            // string and ai.l of the activity.
                            if (h1_2.b("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2", ai.l(PageChatDetail.this.activity))) {
                                PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", false);
                                PrefsUtil.putBoolean(appPrefs, "app_pref_video_call", true);
                            }
                            if (!Utils.isEmptyNumber(phoneNumber)) {
                                ChatUser user = null;
                                try {
                                    chatDatabase = new DatabaseHelper(PageChatDetail.this.activity);
                                    user = chatDatabase.findUser(businessType, phoneNumber);

                                } catch (Exception e) {
                                }
                                userExists = user != null;
                                if (!userExists) {
                                    SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                                    if (writableDatabase != null) {
                                        try {
                                            ContentValues values = new ContentValues();
                                            values.put("Title", conversationTitle);
                                            values.put("Photo", (byte[]) null);
                                            values.put("Count", 0);
                                            values.put("date", currentTime);
                                            values.put("number", phoneNumber);
                                            values.put("is_buss", businessType);
                                            writableDatabase.insert("Title_users", null, values);
                                        } catch (Exception e) {
                                        } finally {
                                            writableDatabase.close();
                                        }
                                    }
                                }
                                // Cleared before another app is launched; onResume sets it back to
                                // true.
                                appPrefs.edit().putBoolean("AppOpenAdManager", false).commit();
                                String url = "whatsapp://send?text=&phone=" + phoneNumber;
                                try {
                                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    // Started from host. If no app handles the URI, the error
                                    // toast appears, and the delayed starter below is still
                                    // posted.
                                    host.startActivity(i1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(PageChatDetail.this, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
                                }
                                // VideoCallStarter runs 3000 ms after the chat screen is
                                // requested.
                                new Handler().postDelayed(new VideoCallStarter(PageChatDetail.this), 3000);
                            } else {
                                isVoiceCall = false;
                                try {
                                    // The video flag is cleared before the sync on the no-number
                                    // path.
                                    appPrefs.edit().putBoolean("app_pref_video_call", false).commit();
                                    new ContactSyncTask("", 2).execute();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }


    /**
     * Click handler for the hint's close control. It stores false for the hint preference so later
     * onCreate calls keep the banner hidden.
     */
    public void cancel_whats_hint(View view) {
        PrefsUtil.putBoolean(appPrefs, "app_pref_show_hint", false);
        autoDownloadHint.setVisibility(View.GONE);
    }

    /**
     * Voice-call counterpart of showVideoCall with the same status 0 and status 1 paths. Status 1
     * always sets the voice flag and clears the video flag before anything else, and any other
     * status does nothing on confirm.
     */
    public final void showVoiceCall(final Activity activity, final int status) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.want_to_call)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (status == 0) {
                            String currentTime = Utils.getCurrentDate();
                            if (!Utils.isEmptyNumber(phoneNumber)) {
                                ChatUser user = null;
                                try {
                                    chatDatabase = new DatabaseHelper(PageChatDetail.this.activity);
                                    user = chatDatabase.findUser(businessType, phoneNumber);

                                } catch (Exception e) {
                                }
                                userExists = user != null;
                                if (!userExists) {
                                    SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                                    if (writableDatabase != null) {
                                        try {
                                            ContentValues values = new ContentValues();
                                            values.put("Title", conversationTitle);
                                            values.put("Photo", (byte[]) null);
                                            values.put("Count", 0);
                                            values.put("date", currentTime);
                                            values.put("number", phoneNumber);
                                            values.put("is_buss", businessType);
                                            writableDatabase.insert("Title_users", null, values);
                                        } catch (Exception e) {
                                        } finally {
                                            writableDatabase.close();
                                        }
                                    }
                                }

                                // Same id rule as in showVideoCall: both stored ids must differ
                                // from -1.
                                if (appPrefs.getLong("app_pref_number_phone_id_voice", 0) != -1 && appPrefs.getLong("app_pref_number_phone_id_video", 0) != -1) {
                                    startVoiceCall();

                                } else {
                                    // isVoiceCall = true makes ContactSyncTask end in
                                    // startVoiceCall, the same method the direct branch above
                                    // calls.
                                    isVoiceCall = true;
                                    try {
                                        new ContactSyncTask("", 2).execute();
                                    } catch (Exception e) {
                                    }
                                }

                            } else {
                                isVoiceCall = true;
                                try {
                                    new ContactSyncTask("", 2).execute();
                                } catch (Exception e) {
                                }
                            }
                        } else if (status == 1) {
                            String currentTime = Utils.getCurrentDate();
                            // Unlike the video path, these flags are set here with no condition.
                            PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", true);
                            PrefsUtil.putBoolean(appPrefs, "app_pref_video_call", false);
                            if (!Utils.isEmptyNumber(phoneNumber)) {
                                ChatUser user = null;
                                try {
                                    chatDatabase = new DatabaseHelper(PageChatDetail.this.activity);
                                    user = chatDatabase.findUser(businessType, phoneNumber);

                                } catch (Exception e) {
                                }
                                userExists = user != null;
                                if (!userExists) {
                                    SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                                    if (writableDatabase != null) {
                                        try {
                                            ContentValues values = new ContentValues();
                                            values.put("Title", conversationTitle);
                                            values.put("Photo", (byte[]) null);
                                            values.put("Count", 0);
                                            values.put("date", currentTime);
                                            values.put("number", phoneNumber);
                                            values.put("is_buss", businessType);
                                            writableDatabase.insert("Title_users", null, values);
                                        } catch (Exception e) {
                                        } finally {
                                            writableDatabase.close();
                                        }
                                    }
                                }
                                // Cleared before WhatsApp opens; onResume restores it.
                                appPrefs.edit().putBoolean("AppOpenAdManager", false).commit();
                                String url = "whatsapp://send?text=&phone=" + phoneNumber;
                                try {
                                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    host.startActivity(i1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(PageChatDetail.this, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
                                }
                                // VoiceCallStarter runs 3000 ms after the chat screen is
                                // requested, whether or not the launch succeeded.
                                new Handler().postDelayed(new VoiceCallStarter(PageChatDetail.this), 3000);

                            } else {
                                isVoiceCall = true;
                                // Clears the voice flag set above because no call can go ahead
                                // until the sync finds a number.
                                PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", false);
                                try {
                                    new ContactSyncTask("", 2).execute();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Builds the adapter from the current lists. It finds the RecyclerView if needed and loads
     * messages from the database only when the list is null or empty. The long-press listener is
     * how multi-select starts.
     */
    public final MessageAdapter createAdapter() {

        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        }
        if (messages == null || messages.size() == 0) {
            messages = chatDatabase.getMessages(businessType, conversationTitle);
        }
        return new MessageAdapter(this, messages, unreadCount, selectedMessages, new MessageClickListener() {
            @Override
            public void onMessageLongClick(int position) {
                // The first long press opens the contextual bar with a new selection; later
                // presses only toggle items.
                if (!isMultiSelectMode) {
                    selectedMessages = new ArrayList<>();
                    isMultiSelectMode = true;
                    if (actionMode == null) {
                        actionMode = startActionMode(multiSelectCallback);
                    }
                }
                // Any exception from toggling is ignored, leaving the selection as it was.
                try {
                    toggleMessageSelection(position);
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * On API 23 and above, a checkCallPhone result other than 0 makes it request CALL_PHONE
     * through host instead of calling. Otherwise ThemeHelper.startVideoCall dials for
     * businessType.
     */
    public final void startVideoCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PermissionUtils.checkCallPhone(activity) != 0) {
            PermissionRequests
                    .request(host,
                            new String[]{android.Manifest.permission.CALL_PHONE});

        } else {
            ThemeHelper.startVideoCall(activity, businessType);
        }
    }

    /**
     * Same permission rule as startVideoCall. Without CALL_PHONE on API 23 and above, no call
     * starts here.
     */
    public final void startVoiceCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PermissionUtils.checkCallPhone(activity) != 0) {
            PermissionRequests
                    .request(host,
                            new String[]{android.Manifest.permission.CALL_PHONE});

        } else {
            ThemeHelper.startVoiceCall(activity, businessType);
        }
    }

    /**
     * This function return number of unread message in this chat
     */
    public final int getUnreadCount() {
        try {
            if (chatDatabase == null) {
                chatDatabase = new DatabaseHelper(this);
            }
            return chatDatabase.getUnreadCount(businessType, conversationTitle);
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * This function called to send an image in chat
     */
    public final void sendImage(Uri pp, String fileName) {
        // A fresh helper is created on every call, replacing any earlier one.
        chatDatabase = new DatabaseHelper(activity);
        if (fileName == null) {
            Toast.makeText(this, getString(R.string.send_failed_please_try_again), Toast.LENGTH_LONG).show();
            return;
        }
        // Sets the picture-send flags only when h1_2.b returns true for this string and ai.l of
        // this activity.
        if (h1_2.b("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2", ai.l(this))) {
            PrefsUtil.putBoolean(appPrefs, "app_pref_picture_send", true);
            PrefsUtil.putBoolean(appPrefs, "app_pref_start_hand", true);
        }
        String currentTime = Utils.getCurrentDate();

        if (!Utils.isEmptyNumber(phoneNumber)) {
            ChatUser user = null;
            try {
                user = chatDatabase.findUser(businessType, phoneNumber);
            } catch (Exception e) {
            }
            userExists = user != null;
            if (!userExists) {
                SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                if (writableDatabase != null) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("Title", conversationTitle);
                        values.put("Photo", (byte[]) null);
                        values.put("Count", 0);
                        values.put("date", currentTime);
                        values.put("number", phoneNumber);
                        values.put("is_buss", businessType);
                        writableDatabase.insert("Title_users", null, values);
                    } catch (Exception e) {
                    } finally {
                        writableDatabase.close();
                    }
                }
            } else {
                // An existing user only gets its date updated, looked up by title, business flag
                // and number.
                chatDatabase.updateDate(currentTime, chatDatabase.getUserId(conversationTitle, businessType, phoneNumber));
            }
            // The stored path field is the file path with "!@@" in front, so "/x/a.jpg" is saved
            // as "!@@/x/a.jpg".
            if (StatusUtils.isScopedStorage()) {
                currentMessage = new ChatMessage(conversationTitle, "Photo",
                        currentTime, chatDatabase.getUserId(conversationTitle, businessType, phoneNumber), "!@@" + fileName, businessType);
            } else {
                currentMessage = new ChatMessage(conversationTitle, "Photo",
                        currentTime, chatDatabase.getUserId(conversationTitle, businessType, phoneNumber), "!@@" + fileName, businessType);
            }

            // The row id of the insert becomes the message id, narrowed to int.
            long lastId = chatDatabase.insertMessage(currentMessage);
            try {
                currentMessage.id = (int) lastId;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The message is shown before WhatsApp is launched, so it stays in the list even if
            // the launch fails.
            messages.add(currentMessage);
            if (chatAdapter == null) {
                chatAdapter = createAdapter();
                recyclerView.setAdapter(chatAdapter);
            } else {
                chatAdapter.update(messages, unreadCount, selectedMessages);
            }
            try {
                recyclerView.scrollToPosition(messages.size() - 1);
            } catch (Exception ex) {
            }
            try {
                Uri imageuri;
                // Under scoped storage the picker's Uri is shared as is; otherwise a FileProvider
                // Uri for the path with the "com.mivavan.gboff.provider" authority is used.
                if (StatusUtils.isScopedStorage()) {
                    imageuri = null;
                } else {
                    imageuri = FileProvider.getUriForFile(this, "com.mivavan.gboff.provider", new File(fileName));
                }
                appPrefs.edit().putBoolean("AppOpenAdManager", false).commit();
                Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
                whatsappIntent.setAction(Intent.ACTION_SEND);
                // businessType 1 targets com.whatsapp.w4b, and any other value targets
                // com.whatsapp.
                whatsappIntent.setPackage(businessType == 1 ? "com.whatsapp.w4b" : "com.whatsapp");
                whatsappIntent.setType("image");
                if (StatusUtils.isScopedStorage()) {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, pp);
                } else {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                }
                whatsappIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(phoneNumber) + "@s.whatsapp.net");
                startActivity(whatsappIntent);

            } catch (Exception e) {
                Log.e("exce", e.toString());
            }
            // Shown after the launch attempt whether or not it succeeded.
            Toast.makeText(this, getString(R.string.please_wait_to_send_image), Toast.LENGTH_LONG).show();

        } else {
            try {
                // Status 1 sends nothing; it only shows a toast and clears flags after the sync.
                new ContactSyncTask("", 1).execute();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes the selected messages and their local files, then reloads the chat
     */
    public final class DeleteMessagesTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public final Boolean doInBackground(String... params) {
            try {
                if (chatDatabase == null) {
                    // Created here in case the field is still null when the task runs.
                    chatDatabase = new DatabaseHelper(activity);
                }
                // Each selected message is deleted by id, and its image or voice file is deleted
                // only when its path lies under the app's external files "Chat/Image" or
                // "Chat/Voice" folder; files elsewhere are kept.
                for (int index = 0; index < selectedMessages.size(); index++) {
                    try {
                        chatDatabase.deleteMessage(selectedMessages.get(index).id);
                        try {
                            // A null Photo or voice path throws inside its own try, so the other
                            // file and the next message are still handled.
                            if (selectedMessages.get(index).Photo.contains(new File(getExternalFilesDir(null), "/Chat/Image/").getAbsolutePath())) {
                                File fPhoto = new File(selectedMessages.get(index).Photo);
                                if (fPhoto.exists())
                                    fPhoto.delete();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            if (selectedMessages.get(index).voice.contains(new File(getExternalFilesDir(null), "/Chat/Voice/").getAbsolutePath())) {
                                File fPhoto = new File(selectedMessages.get(index).voice);
                                if (fPhoto.exists())
                                    fPhoto.delete();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reloads the list after the deletions so it matches the database.
                messages = chatDatabase.getMessages(businessType, conversationTitle);
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The unread count is recomputed, because deleted messages may have been unread.
            unreadCount = getUnreadCount();
            if (chatAdapter == null) {
                chatAdapter = createAdapter();
                recyclerView.setAdapter(chatAdapter);
            } else {
                try {
                    chatAdapter.update(messages, unreadCount, selectedMessages);
                } catch (Exception ex) {

                }

            }

            // Finishing the mode clears the selection through onDestroyActionMode.
            if (actionMode != null)
                actionMode.finish();
        }
    }

    /**
     * Adds an incoming message to the chat, or reloads all messages when none is given
     */
    public final class AppendMessageTask extends AsyncTask<String, Void, Boolean> {
        /**
         * The message to append, or null for a full reload.
         */
        public ChatMessage chatMessage = null;
        /**
         * True only when the list was already showing its last item at construction time. With 20
         * messages and item 19 visible, the view follows the new message; with item 15 visible it
         * stays put. A null layoutManager leaves it false.
         */
        public boolean shouldScrollEnd = false;

        public AppendMessageTask() {
            try {
                if (layoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
                    shouldScrollEnd = true;
                }
            } catch (Exception ex) {

            }

        }

        public AppendMessageTask(ChatMessage chatMessage) {
            this.chatMessage = chatMessage;
            try {
                if (layoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
                    shouldScrollEnd = true;
                }
            } catch (Exception ex) {

            }
        }

        @Override
        public final Boolean doInBackground(String... params) {
            boolean status = true;
            try {
                if (chatDatabase == null)
                    chatDatabase = new DatabaseHelper(PageChatDetail.this);
                // A given message is appended; without one, the list is replaced by a full reload.
                // Either way the list the adapter draws is left alone until onPostExecute.
                if (chatMessage != null) {
                    messages = new ArrayList<>(messages);
                    messages.add(chatMessage);
                } else {
                    messages = new ArrayList<>();
                    messages = chatDatabase.getMessages(businessType, conversationTitle);
                }

            } catch (Exception e) {
                // On failure onPostExecute does nothing, so the adapter keeps its old list.
                status = false;
            }

            return status;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // Read again because the new message may have changed the unread count.
                unreadCount = getUnreadCount();
                if (chatAdapter == null) {
                    chatAdapter = createAdapter();
                    recyclerView.setAdapter(chatAdapter);
                } else {
                    chatAdapter.update(messages, unreadCount, selectedMessages);
                    // Only a list that was at the bottom follows the new message.
                    if (shouldScrollEnd) {
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }

                }
            }
        }
    }

    /**
     * Loads the unread count and all messages of this chat
     */
    public final class LoadChatTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Boolean doInBackground(String... params) {
            boolean response = true;
            try {
                // Both the unread count and the messages are read on the background thread.
                unreadCount = getUnreadCount();
                messages = chatDatabase.getMessages(businessType, conversationTitle);


            } catch (Exception e) {
                // On failure the adapter and scroll position are left alone.
                response = false;
            }
            return response;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                if (chatAdapter == null) {
                    chatAdapter = createAdapter();
                    recyclerView.setAdapter(chatAdapter);
                } else {
                    try {
                        chatAdapter.update(messages, unreadCount, selectedMessages);
                    } catch (Exception ex) {

                    }

                }

                try {
                    // With no unread messages it jumps to the end; otherwise to the first unread
                    // one. With 30 messages and 4 unread, that is position 26, the first of the
                    // last four.
                    if (unreadCount == 0) {
                        recyclerView.scrollToPosition(messages.size() - 1);
                    } else {
                        recyclerView.scrollToPosition(messages.size() - unreadCount);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Reloads all messages of this chat from the database
     */
    public final class ReloadChatTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Boolean doInBackground(String... params) {
            boolean response = true;
            // Cleared before loading. When the load fails, onPostExecute skips the adapter update,
            // so the screen keeps showing the old list.
            messages = new ArrayList<>();
            try {
                if (chatDatabase == null) {
                    chatDatabase = new DatabaseHelper(PageChatDetail.this);
                }
                messages = chatDatabase.getMessages(businessType, conversationTitle);

            } catch (Exception e) {
                response = false;
            }
            return response;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // The unread count is read on the main thread here, unlike in LoadChatTask.
                unreadCount = getUnreadCount();
                if (chatAdapter == null) {
                    chatAdapter = createAdapter();
                    recyclerView.setAdapter(chatAdapter);
                } else {
                    try {
                        chatAdapter.update(messages, unreadCount, selectedMessages);
                    } catch (Exception ex) {

                    }

                }
                // Same scroll rule as LoadChatTask: the end, or the first of the unread messages.
                try {
                    if (unreadCount == 0) {
                        recyclerView.scrollToPosition(messages.size() - 1);
                    } else {
                        recyclerView.scrollToPosition(messages.size() - unreadCount);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Updates the contacts list, looks up the number of this chat and then
     * sends the message (status 0), reports the image failure (status 1) or starts a call (status 2)
     */
    public final class ContactSyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Built with activity when the task is constructed, so the task can only be created after
         * onCreate has set activity.
         */
        public ProgressDialog pd = new ProgressDialog(activity);
        /**
         * Text handed to WhatsAppHelper in status 0; sen passes replyText here.
         */
        public String text;
        /**
         * 0 sends the pending text message, 1 reports that the image could not go, and 2 starts
         * the call chosen by isVoiceCall.
         */
        public int status;

        public ContactSyncTask(String text, int status) {
            this.text = text;
            this.status = status;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pd.setMessage(host.getString(R.string.please_wait_to_update_your_contacts_list));
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by the user and stays until the end of onPostExecute.
            pd.show();

        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                // Failures are ignored and the result is always true, so onPostExecute always runs
                // its status branch.
                chatDatabase.refresh();
                ContactUtils.syncContacts(activity);
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (chatDatabase == null) {
                chatDatabase = new DatabaseHelper(activity);
            }
            // The code treats a single space " " from findNumber as no number found.
            String phone = ContactUtils.findNumber(activity, conversationTitle, businessType);
            // Status 1 never sends anything. It shows "not available" or "try later" and clears
            // the send flags; the voice flag is cleared only when no number was found.
            if (status == 1) {
                if (phone.equals(" ")) {
                    Toast.makeText(activity, activity.getString(R.string.number_is_not_available), Toast.LENGTH_LONG).show();
                    PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_picture_send", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_video_call", false);
                    appPrefs.edit().putBoolean("app_pref_call_voice", false).commit();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.please_try_later), Toast.LENGTH_LONG).show();
                    PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_picture_send", false);
                    appPrefs.edit().putBoolean("app_pref_video_call", false).commit();
                }
            } else if (status == 2) {
                // Status 2 stores the found number in the row for chatId and in the preferences,
                // makes sure the user row exists, saves the contact's voice and video ids, and
                // then starts the call chosen by isVoiceCall.
                if (!phone.equals(" ")) {
                    String currentTime = Utils.getCurrentDate();
                    chatDatabase.updateNumber(phone, chatId);
                    // Written and then read back, so phoneNumber holds exactly what the
                    // preferences now hold.
                    appPrefs.edit().putString("app_pref_number_phone_user", phone).commit();
                    phoneNumber = appPrefs.getString("app_pref_number_phone_user", "");
                    ChatUser user;
                    try {
                        user = chatDatabase.findUser(businessType, phoneNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                        user = null;
                    }
                    userExists = user != null;
                    if (!userExists) {
                        SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                        if (writableDatabase != null) {
                            try {
                                ContentValues values = new ContentValues();
                                values.put("Title", conversationTitle);
                                values.put("Photo", (byte[]) null);
                                values.put("Count", 0);
                                values.put("date", currentTime);
                                values.put("number", phoneNumber);
                                values.put("is_buss", businessType);
                                writableDatabase.insert("Title_users", null, values);
                            } catch (Exception e) {
                            } finally {
                                writableDatabase.close();
                            }
                        }
                    }
                    // Without ids no call can be placed, so a "try later" toast is shown instead.
                    ContactIds contactIds = chatDatabase.getContactIds(conversationTitle, businessType, phoneNumber);
                    if (contactIds != null) {
                        appPrefs.edit().putLong("app_pref_number_phone_id_voice", contactIds.voiceId).commit();
                        appPrefs.edit().putLong("app_pref_number_phone_id_video", contactIds.videoId).commit();
                        // isVoiceCall was set by showVoiceCall or showVideoCall before this task
                        // started.
                        if (isVoiceCall) {
                            startVoiceCall();
                        } else {
                            startVideoCall();
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.please_try_later), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.number_is_not_available), Toast.LENGTH_LONG).show();
                    // No number found: both call flags are cleared.
                    PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", false);
                    appPrefs.edit().putBoolean("app_pref_video_call", false).commit();
                }


            } else if (status == 0) {
                // Status 0 stores the number the same way, records messageText as an outgoing
                // message, shows it, and hands text to WhatsAppHelper.
                if (!phone.equals(" ")) {
                    chatDatabase.updateNumber(phone, chatId);
                    appPrefs.edit().putString("app_pref_number_phone_user", phone).commit();
                    phoneNumber = appPrefs.getString("app_pref_number_phone_user", "");
                    String currentTime = Utils.getCurrentDate();
                    ChatUser user = null;
                    try {
                        user = chatDatabase.findUser(businessType, phoneNumber);
                    } catch (Exception e) {
                    }
                    userExists = user != null;
                    if (!userExists) {
                        SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                        if (writableDatabase != null) {
                            try {
                                ContentValues values = new ContentValues();
                                values.put("Title", conversationTitle);
                                values.put("Photo", (byte[]) null);
                                values.put("Count", 0);
                                values.put("date", currentTime);
                                values.put("number", phoneNumber);
                                values.put("is_buss", businessType);
                                writableDatabase.insert("Title_users", null, values);
                            } catch (Exception e) {
                            } finally {
                                writableDatabase.close();
                            }
                        }
                    } else {
                        // An existing user gets its date updated through chatId.
                        chatDatabase.updateDate(currentTime, chatId);
                    }
                    currentMessage = new ChatMessage(conversationTitle, messageText, currentTime, chatDatabase.getUserId(conversationTitle, businessType, phoneNumber), "", businessType);
                    long lastId = chatDatabase.insertMessage(currentMessage);
                    try {
                        currentMessage.id = (int) lastId;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messages.add(currentMessage);
                    if (chatAdapter == null) {
                        chatAdapter = createAdapter();
                        recyclerView.setAdapter(chatAdapter);
                    } else {
                        chatAdapter.update(messages, unreadCount, selectedMessages);
                    }
                    try {
                        recyclerView.scrollToPosition(messages.size() - 1);
                    } catch (Exception ex) {
                    }

                    // "checkedd" sends right away; any other value, including the default "NOT
                    // checkedd", goes through sendWithConfirm.
                    if (myPrefs.getString("skipMessagee", "NOT checkedd").equals("checkedd")) {

                        WhatsAppHelper.send(PageChatDetail.this, appPrefs, businessType, text, messageEditText, phoneNumber);
                    } else {
                        WhatsAppHelper.sendWithConfirm(PageChatDetail.this, appPrefs, businessType, prefsName, text, messageEditText, phoneNumber, serviceEnabled);

                    }
                } else {
                    // No number found: all send and call flags are cleared.
                    Toast.makeText(activity, activity.getString(R.string.number_is_not_available), Toast.LENGTH_LONG).show();
                    PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_picture_send", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_video_call", false);
                    appPrefs.edit().putBoolean("app_pref_call_voice", false).commit();
                }


            }

            // Runs after every status branch; an exception from dismissing is ignored.
            try {
                pd.dismiss();
            } catch (Exception e) {
            }

        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open emoji popup instead of leaving the screen.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else {
            super.onBackPressed();
        }
        // Runs even when back only closed the popup, so the unread count is reset either way.
        try {
            chatDatabase.resetCount(chatId, 0);
        } catch (Exception e) {

        }
        // Set on the way out; onCreate clears it again when the screen opens.
        PrefsUtil.putBoolean(appPrefs, "app_pref_count_message", true);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout is inflated with it.
        int theme = ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme;
        try {
            setTheme(theme);
        } catch (Exception e) {
        }
        // Emoji setup runs before the layout holding the EmojiEditText is inflated.
        EmojiSet.install();
        setContentView(R.layout.page_chat_detail);
        host = this;
        activity = this;
        try {
            // A failed ad load is logged and the screen still opens.
            AppHelper.loadSmallNativeAd(this,
                    StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));
        } catch (Exception e) {
            e.printStackTrace();
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        chatDatabase = new DatabaseHelper(this);
        appPrefs = getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
        myPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // The chat's identity comes only from preferences. Missing keys give an empty title, id 0,
        // an empty number and businessType 0.
        conversationTitle = appPrefs.getString("app_pref_title_conversation", "");
        chatId = appPrefs.getInt("id", 0);
        phoneNumber = appPrefs.getString("app_pref_number_phone_user", "");
        businessType = appPrefs.getInt("is_chat_buss", 0);

        boolean getShowHint = appPrefs.getBoolean("app_pref_show_hint", true);

        // Every send and call flag starts false each time the screen opens.
        PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", false);
        PrefsUtil.putBoolean(appPrefs, "app_pref_picture_send", false);
        PrefsUtil.putBoolean(appPrefs, "app_pref_count_message", false);
        PrefsUtil.putBoolean(appPrefs, "app_pref_start_hand", false);
        PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", false);
        PrefsUtil.putBoolean(appPrefs, "app_pref_video_call", false);

        // Stores the number without any "+" and reads it back, so "+12345" becomes "12345"; the
        // no-number marker " " is unchanged.
        appPrefs.edit().putString("app_pref_number_phone_user", phoneNumber.replace("+", "")).commit();
        phoneNumber = appPrefs.getString("app_pref_number_phone_user", "");


        playerUiReceiver = new PlayerUiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("top.oply.oplayer.action.ui_receiver");
        // Registered as not exported, so it only receives broadcasts from this app.
        ContextCompat.registerReceiver(this, playerUiReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        messageEditText = (EmojiEditText) findViewById(R.id.edit_text_insert_message);
        rootView = (ViewGroup) findViewById(R.id.linear_layout_message);
        emojiButton = (ImageView) findViewById(R.id.emoji_button);
        cancelReplyButton = (ImageButton) findViewById(R.id.cancel_reply);
        replyTextView = (TextView) findViewById(R.id.text_reply);
        replyLayout = (ConstraintLayout) findViewById(R.id.layout_reply);
        autoDownloadHint = (LinearLayout) findViewById(R.id.linear_enable_auto_download);

        sendButton = (ImageButton) findViewById(R.id.image_button_send_sms);
        sendImageButton = (ImageButton) findViewById(R.id.image_button_send_image);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        FloatingActionButton fab = (FloatingActionButton)
                findViewById(R.id.float_go_last);
        TextView textViewPrim = (TextView) findViewById(R.id.text_date_prim);
        LinearLayout dateLayout = (LinearLayout) findViewById(R.id.linear_date_prim);


        // Tints the emoji icon white in night mode and black otherwise.
        if (ThemeHelper.isNightMode(this)) {
            emojiButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            emojiButton.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
        }

        // Cancel hides the reply preview and clears the pending reply text.
        cancelReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (replyLayout != null) {
                        replyLayout.setVisibility(View.GONE);
                    }
                    if (replyTextView != null) {
                        replyTextView.setText("");
                    }
                    replyText = "";
                } catch (Exception ex) {

                }

            }
        });
        emojiButton.setOnClickListener(new EmojiButtonClickListener(PageChatDetail.this));


        // Must run after rootView, messageEditText and emojiButton are assigned, because the popup
        // is built from them.
        try {
            initEmojiKeyboard();
        } catch (Exception e) {
        }
        // Tapping the text field closes the emoji popup.
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (emojiPopup != null) {
                    emojiPopup.dismiss();
                }
            }
        });


        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the service, only the service dialog is shown. Otherwise the text and
                // call flags are cleared and the image picker opens with request code 57, which
                // onActivityResult handles.
                if (!AppUtils.isServiceEnabled(activity)) {
                    WhatsAppHelper.showServiceDialog(PageChatDetail.this);
                } else {
                    PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", false);
                    appPrefs.edit().putBoolean("app_pref_video_call", false).commit();
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    try {
                        startActivityForResult(photoPickerIntent, 57);
                        // Cleared only when the picker actually started.
                        appPrefs.edit().putBoolean("AppOpenAdManager", false).commit();

                    } catch (Exception e) {
                        Toast.makeText(PageChatDetail.this, getString(R.string.error_please_try_again_later), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // The floating button jumps to the last message.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    recyclerView.scrollToPosition(messages.size() - 1);
                } catch (Exception e) {
                }
            }
        });
        if (CAccessb.handler != null)
            CAccessb.handler.removeCallbacks(null);
        userExists = false;
        skipReload = false;
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        mNotifyManager.cancelAll();

        // When h1_2.b returns false for this string and the package name, the activity finishes.
        // finish does not stop the rest of onCreate, which still runs.
        if (!h1_2.b("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2", getPackageName())) {
            try {
                finish();
            } catch (Exception e) {

            }
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        // The list fills from the bottom, so a short chat sits just above the composer.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        messageEditText.requestFocusFromTouch();
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The image button shows only while the field is empty.
                if (s.length() > 0) {
                    sendImageButton.setVisibility(View.GONE);
                } else {
                    sendImageButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (getShowHint) {
            autoDownloadHint.setVisibility(View.VISIBLE);
        } else {
            autoDownloadHint.setVisibility(View.GONE);
        }

        // A chat without a number can only be answered through a stored notification reply
        if (phoneNumber.equals(" ")) {
            sendImageButton.setVisibility(View.GONE);
            NotificationStore chatDatabaseHelper = NotificationStore.getInstance();
            ReplyAction chatModel = chatDatabaseHelper.find(businessType, conversationTitle.trim());
            if (chatModel == null) {
                messageEditText.setText(R.string.descrip_to_chat_with_group);
                messageEditText.setEnabled(false);
                sendButton.setVisibility(View.GONE);
            }
        }

        getSupportActionBar().setTitle(conversationTitle);
        try {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // An idle list hides the date banner; any other state shows it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            dateLayout.setVisibility(View.GONE);
                            textViewPrim.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {
                        try {
                            dateLayout.setVisibility(View.VISIBLE);
                            textViewPrim.setVisibility(View.VISIBLE);
                            String text = "";
                            try {
                                // Uses the date of the first visible message. The part before its
                                // first comma is compared with today in "dd MM yyyy" form and
                                // replaced by "Today" when equal.
                                text = messages.get(layoutManager.findFirstVisibleItemPosition()).date;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MM yyyy");
                            String currentDateTime = sdf1.format(new Date());
                            String date = "";
                            try {
                                // With no comma, indexOf gives -1, substring throws, the date
                                // stays "", and the banner is hidden below.
                                date = text.substring(0, text.indexOf(","));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (currentDateTime.equals(date)) {
                                date = "Today";
                            }
                            if (date.equals("")) {
                                dateLayout.setVisibility(View.GONE);
                                textViewPrim.setVisibility(View.GONE);
                            }
                            textViewPrim.setText(date);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @SuppressLint({"RestrictedApi", "ResourceType"})
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        // The button fades in while the last message is off screen and fades out
                        // at the bottom. Each animation runs only when the visibility actually
                        // changes.
                        if (layoutManager.findLastVisibleItemPosition() < messages.size() - 1) {
                            if (fab.getVisibility() == View.GONE) {
                                Animation fadein = new AlphaAnimation(0.f, 1.f);
                                fadein.setDuration(300);
                                // setFillAfter keeps the final alpha after the animation ends.
                                fadein.setFillAfter(true);
                                fab.startAnimation(fadein);
                                fab.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (fab.getVisibility() == View.VISIBLE) {
                                Animation fadeOut = new AlphaAnimation(1.f, 0.f);
                                fadeOut.setDuration(300);
                                fadeOut.setFillAfter(true);
                                fab.startAnimation(fadeOut);
                                fab.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both local receivers are registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver((newMessageReceiver),
                new IntentFilter("new_notification"));

        LocalBroadcastManager.getInstance(PageChatDetail.this).registerReceiver((chatRefreshReceiver),
                new IntentFilter("new_chat_refresh"));

        try {
            // Swipe-to-reply attaches through an ItemTouchHelper.
            SwipeReplyCallback clickItem = new SwipeReplyCallback(PageChatDetail.this, new SwipeReplyListener(PageChatDetail.this));
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(clickItem);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_page_chat_detail, menu);
        // A no-number chat hides both call items.
        if (phoneNumber.equals(" ")) {
            try {

                menu.findItem(R.id.menu_voice_call_whats).setVisible(false);
                menu.findItem(R.id.menu_video_call_whats).setVisible(false);

            } catch (Exception ex) {

            }
        }
        return true;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            try {
                // The player receiver is unregistered and Opus playback stopped when the screen is
                // destroyed.
                unregisterReceiver(playerUiReceiver);
                try {
                    OpusService.stopPlaying(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (newMessageReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageReceiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (chatRefreshReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(chatRefreshReceiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Deletes the app's external cache directory each time this screen is destroyed.
            AppUtils.deleteDir(getExternalCacheDir());
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Up leaves the screen, resets the chat's unread count to 0, and sets the count flag.
        if (id == android.R.id.home) {
            finish();
            try {
                if (chatDatabase == null) {
                    chatDatabase = new DatabaseHelper(this);
                }
                chatDatabase.resetCount(chatId, 0);
            } catch (Exception e) {

            }
            PrefsUtil.putBoolean(appPrefs, "app_pref_count_message", true);
        } else if (id == R.id.menu_voice_call_whats) {
            // A stored voice id other than -1 (a missing key reads as 0) leads to the direct call
            // dialog after a CALL_PHONE check; request code 1333 resumes in
            // onRequestPermissionsResult. Otherwise the call goes through the WhatsApp chat screen
            // (status 1), which needs the service.
            boolean hasCallId = appPrefs.getLong("app_pref_number_phone_id_voice", 0) != -1;
            if (hasCallId) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1333);
                } else {
                    showVoiceCall(this, 0);
                }
            } else {
                if (AppUtils.isServiceEnabled(activity)) {
                    PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_picture_send", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_video_call", false);
                    showVoiceCall(this, 1);
                } else {
                    WhatsAppHelper.showServiceDialog(this);
                }
            }

        } else if (id == R.id.menu_video_call_whats) {
            // Video mirror of the voice branch, with request code 1334.
            boolean hasCallId = appPrefs.getLong("app_pref_number_phone_id_video", 0) != -1;
            if (hasCallId) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1334);
                } else {
                    showVideoCall(this, 0);
                }
            } else {
                if (AppUtils.isServiceEnabled(activity)) {
                    PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_picture_send", false);
                    PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", false);
                    showVideoCall(this, 1);
                } else {
                    WhatsAppHelper.showServiceDialog(this);
                }
            }
        } else if (id == R.id.menu_gallery) {
            // Without storage permission, READ_EXTERNAL_STORAGE is requested with code 1335;
            // otherwise PageAllPic opens for this business flag.
            if (!ContactUtils.hasStoragePermission(this)) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1335);
            } else {
                try {
                    Intent i = new Intent(activity, PageAllPic.class);
                    i.putExtra("is_buss", businessType);
                    activity.startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(PageChatDetail.this, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
                }

            }
        }


        // Every item is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final boolean onSupportNavigateUp() {

        finish();

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 1333) {
                // Each code reopens its flow on grant and shows a toast on refusal. An empty
                // result array, as when a request is interrupted, throws and is swallowed by the
                // outer catch.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showVoiceCall(this, 0);
                } else {
                    Toast.makeText(PageChatDetail.this, getString(R.string.permission_needed_to_make_voice_call), Toast.LENGTH_SHORT).show();

                }
            } else if (requestCode == 1334) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showVideoCall(this, 0);
                } else {
                    Toast.makeText(PageChatDetail.this, getString(R.string.permission_needed_to_make_video_call), Toast.LENGTH_SHORT).show();

                }
            } else if (requestCode == 1335) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(activity, PageAllPic.class);
                    i.putExtra("is_buss", businessType);
                    activity.startActivity(i);
                } else {
                    Toast.makeText(PageChatDetail.this, getString(R.string.permission_needed_to_open_gallery), Toast.LENGTH_SHORT).show();

                }

            }


        } catch (Exception e) {
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        if (appPrefs == null) {
            appPrefs = getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
        }
        // Set back to true whenever the screen returns, undoing the false written before WhatsApp
        // or the picker was opened.
        PrefsUtil.putBoolean(appPrefs, "AppOpenAdManager", true);

        Handler handler = CAccessb.handler;
        if (handler != null) {
            // Drops every pending callback and message on CAccessb.handler.
            handler.removeCallbacksAndMessages(null);
        }

        try {
            // Reloads the chat on each resume unless skipReload asked for one skip.
            if (!skipReload) {
                new LoadChatTask().execute();
            }
        } catch (Exception e) {
        }
        skipReload = false;
        try {
            // Shows the soft keyboard only when the screen was started without extras.
            if (getIntent().getExtras() == null) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        // The popup is dismissed before the activity stops.
        if (emojiPopup != null) {
            emojiPopup.dismiss();
        }
        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving with Home also resets the unread count and sets the count flag, just like back
        // does.
        try {
            chatDatabase.resetCount(chatId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PrefsUtil.putBoolean(appPrefs, "app_pref_count_message", true);
    }

    /**
     * This function send new message to soial media
     * after check user validation and send message to number
     * and add outgoing message to this chat
     */
    public void sen(View v) {
        // Image and call flags are cleared so only the text-send flow is marked.
        appPrefs.edit().putBoolean("app_pref_picture_send", false).commit();
        PrefsUtil.putBoolean(appPrefs, "app_pref_call_voice", false);
        PrefsUtil.putBoolean(appPrefs, "app_pref_video_call", false);
        messageText = messageEditText.getText().toString();
        // With a pending reply, "Hi" quoted and "Ok" typed give replyText "_{Reply to: *Hi*}_\n"
        // and messageText "{Reply to: Hi}\nOk".
        if (replyTextView.getText() != null && !replyTextView.getText().toString().equals("")) {
            replyText = replyPrefix + replyTextView.getText().toString() + replySuffix;
            messageText = "{Reply to: " + replyTextView.getText().toString() + "}\n" + messageEditText.getText().toString();
        }
        // An empty field sends nothing; only the check at the end still runs.
        if (messageEditText.getText().length() > 0) {
            boolean textMessageSent = false;

            NotificationStore chatDatabaseHelper = NotificationStore.getInstance();
            ReplyAction chatModel = chatDatabaseHelper.find(businessType, conversationTitle.trim());
            // A stored ReplyAction is tried first. If it is missing or its intent is cancelled,
            // the else branch falls back to the WhatsApp path, the same one used when no action
            // exists.
            if (chatModel != null) {
                // Answer through the reply action of the stored notification
                CharSequence msg = replyText + messageEditText.getText().toString();
                ReplyAction replyAction = NotificationStore.getInstance().find(businessType, conversationTitle);
                if (replyAction != null) {
                    Intent i = new Intent();

                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Bundle resultBundle = new Bundle();
                    try {
                        // The same text goes under every RemoteInput key, and the action's
                        // PendingIntent is then sent with the filled intent.
                        for (RemoteInput remoteInput : replyAction.remoteInputs) {
                            resultBundle.putCharSequence(remoteInput.getResultKey(), msg);
                        }
                        RemoteInput.addResultsToIntent(replyAction.remoteInputs, i, resultBundle);

                        NotificationCompat.Action directReplyAction = replyAction.action;
                        if (directReplyAction != null) {
                            directReplyAction.actionIntent.send(activity, 0, i);
                            textMessageSent = true;
                        }
                    } catch (PendingIntent.CanceledException e) {
                        // A cancelled PendingIntent leaves textMessageSent false, which selects
                        // the fallback path.
                        textMessageSent = false;
                    }
                }
                if (textMessageSent) {
                    try {
                        // The sent reply is recorded only when ai.l(activity) equals the
                        // StringCodec-decoded constant.
                        if (ai.l(activity).equals(StringCodec.decode(StringCodec.decode("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2")))) {
                            // The user has answered, so the chat's unread count drops to 0.
                            chatDatabase.resetCount(chatId, 0);
                            unreadCount = 0;
                            String currentTime = Utils.getCurrentDate();
                            if (ai.l(activity).equals(StringCodec.decode(StringCodec.decode("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2")))) {
                                ChatUser user = null;
                                try {
                                    user = chatDatabase.findUser(businessType, phoneNumber);
                                } catch (Exception e) {
                                }
                                userExists = user != null;
                                if (!userExists) {
                                    SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                                    if (writableDatabase != null) {
                                        try {
                                            ContentValues values = new ContentValues();
                                            values.put("Title", conversationTitle);
                                            values.put("Photo", (byte[]) null);
                                            values.put("Count", 0);
                                            values.put("date", currentTime);
                                            values.put("number", phoneNumber);
                                            values.put("is_buss", businessType);
                                            writableDatabase.insert("Title_users", null, values);
                                        } catch (Exception e) {
                                        } finally {
                                            writableDatabase.close();
                                        }
                                    }
                                } else {
                                    chatDatabase.updateDate(currentTime, chatId);
                                }
                                currentMessage = new ChatMessage(conversationTitle, messageText, currentTime, chatDatabase.getUserId(conversationTitle, businessType, phoneNumber), "", businessType);
                                long lastId = chatDatabase.insertMessage(currentMessage);
                                try {
                                    currentMessage.id = (int) lastId;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The field is cleared only on this path; the other paths hand
                                // messageEditText to WhatsAppHelper.
                                messageEditText.setText("");
                            }

                        messages.add(currentMessage);
                        if (chatAdapter == null) {
                            chatAdapter = createAdapter();
                            recyclerView.setAdapter(chatAdapter);
                        } else {
                            chatAdapter.update(messages, unreadCount, selectedMessages);
                        }
                        try {
                            recyclerView.scrollToPosition(messages.size() - 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Fallback when no notification reply was sent: the service is required, shown
                    // by a dialog when missing.
                    if (!AppUtils.isServiceEnabled(activity)) {
                        WhatsAppHelper.showServiceDialog(PageChatDetail.this);
                        serviceEnabled = false;
                    } else {
                        // Sets the send flags only when h1_2.b returns true for this string and
                        // ai.l of this activity.
                        if (h1_2.b("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2", ai.l(this))) {
                            PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", true);
                            PrefsUtil.putBoolean(appPrefs, "app_pref_start_hand", true);
                        }
                        String currentTime = Utils.getCurrentDate();
                        // With a number, the message is recorded and shown before WhatsApp is
                        // driven; without one, ContactSyncTask status 0 finds the number and does
                        // both afterwards.
                        if (!Utils.isEmptyNumber(phoneNumber)) {
                            ChatUser user = null;
                            try {
                                user = chatDatabase.findUser(businessType, phoneNumber);
                            } catch (Exception e) {
                            }
                            userExists = user != null;
                            if (!userExists) {
                                SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                                if (writableDatabase != null) {
                                    try {
                                        ContentValues values = new ContentValues();
                                        values.put("Title", conversationTitle);
                                        values.put("Photo", (byte[]) null);
                                        values.put("Count", 0);
                                        values.put("date", currentTime);
                                        values.put("number", phoneNumber);
                                        values.put("is_buss", businessType);
                                        writableDatabase.insert("Title_users", null, values);
                                    } catch (Exception e) {
                                    } finally {
                                        writableDatabase.close();
                                    }
                                }
                            } else {
                                chatDatabase.updateDate(currentTime, chatId);
                            }
                            currentMessage = new ChatMessage(conversationTitle, messageText, currentTime, chatDatabase.getUserId(conversationTitle, businessType, phoneNumber), "", businessType);
                            long lastId = chatDatabase.insertMessage(currentMessage);
                            try {
                                currentMessage.id = (int) lastId;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            messages.add(currentMessage);
                            if (chatAdapter == null) {
                                chatAdapter = createAdapter();
                                recyclerView.setAdapter(chatAdapter);
                            } else {
                                chatAdapter.update(messages, unreadCount, selectedMessages);
                            }
                            try {
                                recyclerView.scrollToPosition(messages.size() - 1);
                            } catch (Exception ex) {
                            }

                            // The helpers receive replyText and the edit text, not messageText;
                            // sendWithConfirm is used unless "skipMessagee" is "checkedd".
                            boolean getskipMessage = myPrefs.getString("skipMessagee", "NOT checkedd").equals("checkedd");
                            if (!getskipMessage) {
                                WhatsAppHelper.sendWithConfirm(PageChatDetail.this, appPrefs, businessType, prefsName, replyText, messageEditText, phoneNumber, serviceEnabled);

                            } else {
                                WhatsAppHelper.send(PageChatDetail.this, appPrefs, businessType, replyText, messageEditText, phoneNumber);

                            }
                        } else {
                            try {
                                new ContactSyncTask(replyText, 0).execute();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                // No stored reply action: same flow as the fallback above.
                if (!AppUtils.isServiceEnabled(activity)) {
                    WhatsAppHelper.showServiceDialog(PageChatDetail.this);
                    serviceEnabled = false;
                } else {
                    if (h1_2.b("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2", ai.l(this))) {
                        PrefsUtil.putBoolean(appPrefs, "app_pref_title_send_message", true);
                        PrefsUtil.putBoolean(appPrefs, "app_pref_start_hand", true);
                    }
                    String currentTime = Utils.getCurrentDate();
                    if (!Utils.isEmptyNumber(phoneNumber)) {
                        ChatUser user = null;
                        try {
                            user = chatDatabase.findUser(businessType, phoneNumber);
                        } catch (Exception e) {
                        }
                        userExists = user != null;
                        if (!userExists) {
                            SQLiteDatabase writableDatabase = chatDatabase.getWritableDatabase();
                            if (writableDatabase != null) {
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put("Title", conversationTitle);
                                    values.put("Photo", (byte[]) null);
                                    values.put("Count", 0);
                                    values.put("date", currentTime);
                                    values.put("number", phoneNumber);
                                    values.put("is_buss", businessType);
                                    writableDatabase.insert("Title_users", null, values);
                                } catch (Exception e) {
                                } finally {
                                    writableDatabase.close();
                                }
                            }
                        } else {
                            chatDatabase.updateDate(currentTime, chatId);
                        }
                        currentMessage = new ChatMessage(conversationTitle, messageText, currentTime, chatDatabase.getUserId(conversationTitle, businessType, phoneNumber), "", businessType);
                        long lastId = chatDatabase.insertMessage(currentMessage);
                        try {
                            currentMessage.id = (int) lastId;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        messages.add(currentMessage);
                        if (chatAdapter == null) {
                            chatAdapter = createAdapter();
                            recyclerView.setAdapter(chatAdapter);
                        } else {
                            chatAdapter.update(messages, unreadCount, selectedMessages);
                        }
                        try {
                            recyclerView.scrollToPosition(messages.size() - 1);
                        } catch (Exception ex) {
                        }

                        boolean getskipMessage = myPrefs.getString("skipMessagee", "NOT checkedd").equals("checkedd");
                        if (!getskipMessage) {
                            WhatsAppHelper.sendWithConfirm(PageChatDetail.this, appPrefs, businessType, prefsName, replyText, messageEditText, phoneNumber, serviceEnabled);

                        } else {
                            WhatsAppHelper.send(PageChatDetail.this, appPrefs, businessType, replyText, messageEditText, phoneNumber);

                        }
                    } else {
                        try {
                            new ContactSyncTask(replyText, 0).execute();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // After any non-empty send attempt the reply preview and replyText are cleared.
            try {
                if (replyLayout != null) {
                    replyLayout.setVisibility(View.GONE);
                }
                if (replyTextView != null) {
                    replyTextView.setText("");
                }
                replyText = "";
            } catch (Exception ex) {

            }

        }

        try {
            // Keeps the image button hidden for a no-number chat after the send.
            if (phoneNumber.equals(" ")) {
                sendImageButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Click handler that opens a help page in a browser; with no app to handle it, a "try later"
     * toast is shown.
     */
    public void visit_here(View view) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://faq.whatsapp.com/android/chats/configuring-auto-download"));
            startActivity(browserIntent);
        } catch (Exception ex) {
            Toast.makeText(this, activity.getString(R.string.please_try_later), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * index points into the adapter's list, and messages are matched by id. With selected ids [3,
     * 7], toggling 7 leaves [3] and the title "1"; toggling 3 next empties the selection and
     * finishes the mode.
     */
    public final void toggleMessageSelection(int index) {
        if (actionMode != null) {
            boolean isSelected = false;
            // Check if the message is already selected
            if (selectedMessages != null && selectedMessages.size() > 0) {
                for (int i = 0; i < selectedMessages.size(); i++) {
                    if (selectedMessages.get(i).id.equals(
                            chatAdapter.messages.get(index).id)) {
                        selectedMessages.remove(i);
                        isSelected = true;
                        break;
                    }
                }
            }
            // If not selected, add it to the selected messages
            if (!isSelected) {
                selectedMessages.add(chatAdapter.messages.get(index));
            }
            // Update the title of the ActionMode with the selected message count
            if (selectedMessages.size() > 0) {
                actionMode.setTitle(selectedMessages.size() + "");
            } else {
                actionMode.setTitle("");
                // Finishing runs onDestroyActionMode, which resets the selection state.
                actionMode.finish();
            }
            chatAdapter.update(chatAdapter.messages, unreadCount, selectedMessages);
        }
    }

    public final void initEmojiKeyboard() {
        // One no-op listener fills the keyboard-close, keyboard-open and backspace slots.
        EmojiKeyboardListener keyboardListener = new EmojiKeyboardListener();
        EmojiClickHandler clickHandler = new EmojiClickHandler();
        EmojiPopupShownListener shownListener = new EmojiPopupShownListener(emojiButton);
        EmojiPopupDismissedListener dismissListener = new EmojiPopupDismissedListener(emojiButton);
        EmojiTheming theming = new EmojiTheming();
        // The popup is anchored on rootView and types into messageEditText, with default theming
        // and the library's recent, search and variant managers.
        emojiPopup = new EmojiPopup(rootView, messageEditText, theming, new RecentEmojiManager(this), new SearchEmojiManager(), new VariantEmojiManager(this), null, 0, 0, shownListener, keyboardListener, keyboardListener, keyboardListener, clickHandler, dismissListener);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Codes 22 and 23 take a persistable read and write grant on the returned Uri and reload
        // the chat, while a refusal calls onFolderAccessDenied. Code 22 reloads only when data
        // came back; code 23 reloads even without it.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            if (imageReturnedIntent != null) {
                this.getContentResolver().takePersistableUriPermission(
                        imageReturnedIntent.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    new ReloadChatTask().execute();
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 22 && resultCode != RESULT_OK) {
            AppUtils.onFolderAccessDenied(this);
        }
        if (requestCode == 23 && resultCode == RESULT_OK) {
            if (imageReturnedIntent != null) {
                this.getContentResolver().takePersistableUriPermission(
                        imageReturnedIntent.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }
            try {
                new ReloadChatTask().execute();
            } catch (Exception e) {
            }
        } else if (requestCode == 23 && resultCode != RESULT_OK) {
            AppUtils.onFolderAccessDenied(this);
        }
        // Code 57 is the image picker. The path comes from the MediaStore DATA column, or from the
        // Uri itself when no cursor is returned. Any failure leaves it null, so sendImage shows
        // the failure toast.
        if (resultCode == RESULT_OK && requestCode == 57) {
            String picturePath = null;
            try {
                Uri bit = imageReturnedIntent != null ? imageReturnedIntent.getData() : null;
                if (bit != null) {
                    try {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(bit, filePathColumn, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            picturePath = cursor.getString(column_index);
                        } else {
                            picturePath = bit.getPath();
                        }
                    } catch (Exception ex) {

                    }

                }
                sendImage(bit, picturePath);
            } catch (Exception ex) {
                Toast.makeText(this, getString(R.string.send_failed_please_try_again), Toast.LENGTH_LONG).show();
            }


        }
    }
}
