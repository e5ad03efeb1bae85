package com.mivavan.gboff;

import android.content.DialogInterface;

/** The "delete selected chats" confirmation of SelectionActionModeCallback kind 0. */
public final class ChatDeleteListener implements DialogInterface.OnClickListener {
    public final ChatsFragment fragment;
    public final int kind;

    public ChatDeleteListener(ChatsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteSelected();
    }
}
