package com.mivavan.gboff;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Creates or refreshes the chat adapter, then scrolls to the first unread message, or to the last
 * message when none are unread.
 */
public final class ChatAdapterContinuation extends SuspendBlock implements TwoArgFunction {
    public final PageChatDetailK chat;

    public ChatAdapterContinuation(PageChatDetailK chat, TaskContinuation continuation) {
        super(continuation);
        this.chat = chat;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        ChatAdapter adapter = this.chat.adapter;
        if (adapter == null) {
            this.chat.adapter = this.chat.createAdapter();
            RecyclerView recyclerView = this.chat.binding().recyclerView;
            ChatAdapter created = this.chat.adapter;
            recyclerView.setAdapter(created);
        } else if (adapter != null) {
            try {
                adapter.update(this.chat.messages, this.chat.unreadCount, this.chat.selection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Scroll errors, such as a missing list or view, are swallowed.
        try {
            if (this.chat.unreadCount == 0) {
                RecyclerView recyclerView2 = this.chat.binding().recyclerView;
                Checks.checkNotNull(recyclerView2);
                ArrayList messages = this.chat.messages;
                Checks.checkNotNull(messages);
                recyclerView2.scrollToPosition(messages.size() - 1);
            } else {
                RecyclerView recyclerView3 = this.chat.binding().recyclerView;
                if (recyclerView3 != null) {
                    RecyclerView recyclerView4 = recyclerView3;
                    ArrayList messages2 = this.chat.messages;
                    Checks.checkNotNull(messages2);
                    // With 10 messages and 3 unread, the scroll target is position 7. This is the
                    // first unread message if the unread ones are the newest.
                    recyclerView4.scrollToPosition(messages2.size() - this.chat.unreadCount);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        return new ChatAdapterContinuation(this.chat, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatAdapterContinuation task = (ChatAdapterContinuation) create((TaskScope) obj, (TaskContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
