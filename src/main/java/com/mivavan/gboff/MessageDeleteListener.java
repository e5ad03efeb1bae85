/*
 * The positive-button handler of the delete confirmation dialog; it starts the chat screen's inner
 * deletion task.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;

/**
 * The "delete selected messages" confirmation of SelectionActionModeCallback kind 1: the chat
 * screen's DeleteMessagesTask deletes them, reloads the list and ends the selection.
 */
public final class MessageDeleteListener implements DialogInterface.OnClickListener {
    public final PageChatDetail activity;
    public final int kind;

    public MessageDeleteListener(PageChatDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fresh inner-class instance is created on every press, because an AsyncTask instance
        // can be executed only once.
        activity.new DeleteMessagesTask().execute();
    }
}
