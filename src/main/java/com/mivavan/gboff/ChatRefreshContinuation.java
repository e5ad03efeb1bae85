package com.mivavan.gboff;

import android.view.ActionMode;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recounts unread messages, creates or refreshes the chat adapter, then ends any open action mode.
 */
public final class ChatRefreshContinuation extends SuspendBlock implements TwoArgFunction {
    public final PageChatDetailK chat;

    public ChatRefreshContinuation(PageChatDetailK chat, TaskContinuation continuation) {
        super(continuation);
        this.chat = chat;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // The count is taken before the adapter update so the adapter receives the current value.
        this.chat.unreadCount = this.chat.countUnread();
        if (this.chat.adapter == null) {
            this.chat.adapter = this.chat.createAdapter();
            RecyclerView recyclerView = this.chat.binding().recyclerView;
            Checks.checkNotNull(recyclerView);
            recyclerView.setAdapter(this.chat.adapter);
        } else {
            try {
                ChatAdapter adapter = this.chat.adapter;
                Checks.checkNotNull(adapter);
                adapter.update(this.chat.messages, this.chat.unreadCount, this.chat.selection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Selection mode is closed after the list is refreshed.
        if (this.chat.actionMode != null) {
            ActionMode actionMode = this.chat.actionMode;
            Checks.checkNotNull(actionMode);
            actionMode.finish();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        return new ChatRefreshContinuation(this.chat, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatRefreshContinuation task = (ChatRefreshContinuation) create((TaskScope) obj, (TaskContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
