package com.mivavan.gboff;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Refreshes the chat list, either by announcing only the newest message or by a full update, and
 * optionally scrolls to the end.
 */
public final class ChatScrollContinuation extends SuspendBlock implements TwoArgFunction {
    public final PageChatDetailK chat;
    public final BooleanHolder updateRequested;
    public final BooleanHolder scrollRequested;

    public ChatScrollContinuation(PageChatDetailK chat, BooleanHolder updateRequested, BooleanHolder scrollRequested, TaskContinuation continuation) {
        super(continuation);
        this.chat = chat;
        this.updateRequested = updateRequested;
        this.scrollRequested = scrollRequested;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        ChatAdapter adapter = this.chat.adapter;
        // On the first run the adapter is created and attached. The scroll flag is then ignored.
        if (adapter == null) {
            this.chat.adapter = this.chat.createAdapter();
            RecyclerView recyclerView = this.chat.binding().recyclerView;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.chat.adapter);
            }
        } else {
            if (!this.updateRequested.value) {
                adapter.update(this.chat.messages, this.chat.unreadCount, this.chat.selection);
            } else {
                try {
                    ArrayList messages = this.chat.messages;
                    if (messages != null) {
                        // With five messages the offset is reset to 0 and one insertion is
                        // announced at index 4. The caller must already have appended that
                        // message.
                        if (messages.size() > 0) {
                            // Only the newest item is announced to the list.
                            ChatAdapter current = this.chat.adapter;
                            if (current != null) {
                                current.offset = 0;
                            }
                            if (current != null) {
                                ArrayList latest = this.chat.messages;
                                int lastIndex = latest != null ? latest.size() - 1 : 0;
                                current.observable.notifyRangeInserted(lastIndex, 1);
                            }
                        } else {
                            ChatAdapter current = this.chat.adapter;
                            if (current != null) {
                                current.update(this.chat.messages, this.chat.unreadCount, this.chat.selection);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure falls back to a full update so the list is still redrawn.
                    e.printStackTrace();
                    ChatAdapter current = this.chat.adapter;
                    if (current != null) {
                        current.update(this.chat.messages, this.chat.unreadCount, this.chat.selection);
                    }
                }
            }
            if (this.scrollRequested.value) {
                RecyclerView recyclerView2 = this.chat.binding().recyclerView;
                if (recyclerView2 != null) {
                    ArrayList messages2 = this.chat.messages;
                    Checks.checkNotNull(messages2);
                    // An empty list gives position -1 here.
                    recyclerView2.scrollToPosition(messages2.size() - 1);
                }
            }
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        return new ChatScrollContinuation(this.chat, this.updateRequested, this.scrollRequested, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatScrollContinuation task = (ChatScrollContinuation) create((TaskScope) obj, (TaskContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
