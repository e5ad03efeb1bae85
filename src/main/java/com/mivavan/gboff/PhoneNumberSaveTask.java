package com.mivavan.gboff;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Refreshes contacts in the background, then, on the UI thread, looks up the contact's phone
 * number and acts by mode: 0 stores the number and sends the reply, 1 only shows a toast and
 * clears send flags, and 2 stores the number and starts a call. Any other mode does nothing but
 * close the dialog.
 */
public final class PhoneNumberSaveTask extends AsyncTask<String, Void, Boolean> {
    public final PageChatDetailK chat;
    public final String replyText;
    public final ProgressDialog progressDialog;
    public final int mode;

    public PhoneNumberSaveTask(PageChatDetailK chat, String reply_text_send, int mode) {
        this.chat = chat;
        this.replyText = reply_text_send;
        // The dialog is bound to the chat's activity, so it can only be shown while that activity
        // is alive.
        this.progressDialog = new ProgressDialog(chat.activity);
        this.mode = mode;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        ProgressDialog progress = this.progressDialog;
        Context context = this.chat.context;
        Checks.checkNotNull(context);
        progress.setMessage(context.getString(R.string.please_wait_to_update_your_contacts_list));
        // The dialog cannot be cancelled by the user. It stays up until the dismiss at the end of
        // onPostExecute.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    @Override
    public final Boolean doInBackground(String... params) {
        PageChatDetailK page = this.chat;
        try {
            if (page.database != null) {
                ChatDatabase database = page.database;
                if (database != null) {
                    database.prepare();
                }
            }
            ContactSync.refresh(page.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        PageChatDetailK chatPage = this.chat;
        // The database is created here if it is still null, so the lookups and writes below have
        // one to use.
        if (chatPage.database == null) {
            PageChatDetailK host = chatPage;
            host.database = new ChatDatabase(chatPage.activity);
        }
        // A single blank means no phone number is known for the contact.
        String username = ContactSync.findPhoneNumber(this.chat.activity, this.chat.contactId, this.chat.contactType);
        // Mode 0 sends a message, mode 1 reports only, and mode 2 places a call.
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    PageChatDetailK page = this.chat;
                    if (!Checks.areEqual(username, " ")) {
                        // The new id is generated before the lookup. It becomes the key of a newly
                        // inserted contact entry.
                        String newId = Ids.generate();
                        ChatDatabase database = this.chat.database;
                        if (database != null) {
                            database.updatePhoneNumber(username, this.chat.chatId);
                        }
                        // commit() writes synchronously, so the read on the next line returns the
                        // number just stored.
                        this.chat.preferences().edit().putString("app_pref_number_phone_user", username).commit();
                        PageChatDetailK host = this.chat;
                        host.phoneNumber = host.preferences().getString("app_pref_number_phone_user", "");
                        ContactEntry existing = null;
                        try {
                            if (this.chat.database != null) {
                                ChatDatabase lookupDb = this.chat.database;
                                // A failed lookup leaves existing null. The contact is then
                                // inserted as new.
                                existing = lookupDb != null ? lookupDb.findContact(this.chat.contactType, this.chat.phoneNumber) : null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An entry is inserted only when none exists for this contact type and
                        // number, which keeps duplicates out.
                        if (existing == null) {
                            ContactEntry entry = new ContactEntry(this.chat.contactId, null, 0, newId, this.chat.phoneNumber, this.chat.contactType);
                            ChatDatabase insertDb = this.chat.database;
                            if (insertDb != null) {
                                insertDb.insertContact(entry);
                            }
                        }
                        CallIds callIds = null;
                        ChatDatabase callDb = this.chat.database;
                        if (callDb != null) {
                            callIds = callDb.findCallIds(this.chat.contactId, this.chat.contactType, this.chat.phoneNumber);
                        }
                        // The voice and video ids are stored before the call starts. Without ids,
                        // no call is placed and a retry toast is shown.
                        if (callIds != null) {
                            this.chat.preferences().edit().putLong("app_pref_number_phone_id_voice", callIds.voiceId).commit();
                            this.chat.preferences().edit().putLong("app_pref_number_phone_id_video", callIds.videoId).commit();
                            if (this.chat.videoCall) {
                                this.chat.startVideoCall();
                            } else {
                                this.chat.startVoiceCall();
                            }
                        } else {
                            Context context = this.chat.activity;
                            Checks.checkNotNull(context);
                            // A duration of 1 equals Toast.LENGTH_LONG.
                            Toast.makeText(context, context.getString(R.string.please_try_later), 1).show();
                        }
                    } else {
                        Context context2 = page.activity;
                        Checks.checkNotNull(context2);
                        Toast.makeText(context2, context2.getString(R.string.number_is_not_available), 1).show();
                        // Clearing both call flags stops the pending call request from being acted
                        // on again.
                        page.preferences().edit().putBoolean("app_pref_call_voice", false).commit();
                        page.preferences().edit().putBoolean("app_pref_video_call", false).commit();
                    }
                }
            } else {
                PageChatDetailK page = this.chat;
                // Both branches clear the message, picture and video flags. Only the no-number
                // branch also clears the voice-call flag.
                if (!Checks.areEqual(username, " ")) {
                    Context context3 = page.activity;
                    Checks.checkNotNull(context3);
                    Toast.makeText(context3, context3.getString(R.string.please_try_later), 1).show();
                    page.preferences().edit().putBoolean("app_pref_title_send_message", false).commit();
                    page.preferences().edit().putBoolean("app_pref_picture_send", false).commit();
                    page.preferences().edit().putBoolean("app_pref_video_call", false).commit();
                } else {
                    Context context3 = page.activity;
                    Checks.checkNotNull(context3);
                    Toast.makeText(context3, context3.getString(R.string.number_is_not_available), 1).show();
                    page.preferences().edit().putBoolean("app_pref_title_send_message", false).commit();
                    page.preferences().edit().putBoolean("app_pref_picture_send", false).commit();
                    page.preferences().edit().putBoolean("app_pref_video_call", false).commit();
                    page.preferences().edit().putBoolean("app_pref_call_voice", false).commit();
                }
            }
        } else {
            PageChatDetailK page = this.chat;
            if (!Checks.areEqual(username, " ")) {
                PageChatDetailK host = this.chat;
                ChatDatabase database = host.database;
                if (database != null) {
                    database.updatePhoneNumber(username, host.chatId);
                }
                this.chat.preferences().edit().putString("app_pref_number_phone_user", username).commit();
                this.chat.phoneNumber = page.preferences().getString("app_pref_number_phone_user", "");
                String newId = Ids.generate();
                ContactEntry existing = null;
                try {
                    if (this.chat.database != null) {
                        ChatDatabase lookupDb = this.chat.database;
                        existing = lookupDb != null ? lookupDb.findContact(this.chat.contactType, this.chat.phoneNumber) : null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // A known contact gets its key replaced by the new id through chatId. Otherwise a
                // new entry is inserted.
                if (existing != null) {
                    if (this.chat.database != null) {
                        ChatDatabase updateDb = this.chat.database;
                        if (updateDb != null) {
                            updateDb.updateContactKey(newId, this.chat.chatId);
                        }
                    }
                } else {
                    ContactEntry entry = new ContactEntry(this.chat.contactId, null, 0, newId, this.chat.phoneNumber, this.chat.contactType);
                    ChatDatabase insertDb = this.chat.database;
                    if (insertDb != null) {
                        insertDb.insertContact(entry);
                    }
                }
                // The message carries the new id. Its index is null when there is no database.
                ChatMessage chatMessage = new ChatMessage(this.chat.contactId, this.chat.displayName, newId, this.chat.database != null ? this.chat.database.findContactIndex(this.chat.contactId, this.chat.contactType, this.chat.phoneNumber) : null, "", this.chat.contactType);
                PageChatDetailK owner = this.chat;
                owner.currentMessage = chatMessage;
                Long total = null;
                ChatDatabase storeDb = owner.database;
                if (storeDb != null) {
                    // insertMessage returns the row id, or null without a database. The cast to
                    // int keeps only the low 32 bits.
                    total = storeDb.insertMessage(chatMessage);
                }
                if (total != null) {
                    try {
                        ChatMessage stored = this.chat.currentMessage;
                        Checks.checkNotNull(stored);
                        stored.id = (int) total.longValue();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                ArrayList<ChatMessage> messages = this.chat.messages;
                Checks.checkNotNull(messages);
                ChatMessage added = this.chat.currentMessage;
                Checks.checkNotNull(added);
                // The message is appended to the shown list whether or not the database insert
                // succeeded.
                messages.add(added);
                if (this.chat.adapter == null) {
                    PageChatDetailK holder = this.chat;
                    holder.adapter = holder.createAdapter();
                    RecyclerView recyclerView = this.chat.binding().recyclerView;
                    Checks.checkNotNull(recyclerView);
                    recyclerView.setAdapter(this.chat.adapter);
                } else {
                    ChatAdapter adapter = this.chat.adapter;
                    if (adapter != null) {
                        adapter.update(this.chat.messages, this.chat.unreadCount, this.chat.selection);
                    }
                }
                try {
                    RecyclerView recyclerView2 = this.chat.binding().recyclerView;
                    Checks.checkNotNull(recyclerView2);
                    ArrayList<ChatMessage> messageList = this.chat.messages;
                    Checks.checkNotNull(messageList);
                    // The list holds at least the message just added, so the last index is 0 or
                    // more.
                    recyclerView2.scrollToPosition(messageList.size() - 1);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                SharedPreferences sharedPreferences = this.chat.settings1;
                // settings1 must be set before this point, or the task throws.
                if (sharedPreferences == null) {
                    Checks.throwUninitialized("settings1");
                    throw null;
                } else if (Checks.areEqual(sharedPreferences.getString("skipMessagee", "NOT checkedd"), "checkedd")) {
                    MessageSender.sendDirect(this.chat, this.chat.preferences(), this.chat.contactType, this.replyText, this.chat.binding().messageInput, this.chat.phoneNumber);
                } else {
                    MessageSender.sendWithPrompt(this.chat, this.chat.preferences(), this.chat.contactType, this.chat.replyTo, this.replyText, this.chat.binding().messageInput, this.chat.phoneNumber, this.chat.sendOption);
                }
            } else {
                Context context4 = page.activity;
                Checks.checkNotNull(context4);
                Toast.makeText(context4, context4.getString(R.string.number_is_not_available), 1).show();
                page.preferences().edit().putBoolean("app_pref_title_send_message", false).commit();
                page.preferences().edit().putBoolean("app_pref_picture_send", false).commit();
                page.preferences().edit().putBoolean("app_pref_video_call", false).commit();
                page.preferences().edit().putBoolean("app_pref_call_voice", false).commit();
            }
        }
        try {
            // Dismissal errors are swallowed, for example when the window has already gone.
            this.progressDialog.dismiss();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }
}
