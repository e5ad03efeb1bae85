package com.mivavan.gboff;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Either redraws a single row or recounts unread messages and refreshes the whole list, with an
 * optional scroll to the end.
 */
public final class ChatPositionContinuation extends SuspendBlock implements TwoArgFunction {
    public final BooleanHolder changeRequested;
    public final PageChatDetailK chat;
    public final IntHolder positionHolder;
    public final BooleanHolder scrollRequested;

    public ChatPositionContinuation(BooleanHolder changeRequested, PageChatDetailK chat, IntHolder positionHolder, BooleanHolder scrollRequested, TaskContinuation continuation) {
        super(continuation);
        this.changeRequested = changeRequested;
        this.chat = chat;
        this.positionHolder = positionHolder;
        this.scrollRequested = scrollRequested;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // Only the row at positionHolder.value is redrawn. The unread count is left unchanged.
        if (this.changeRequested.value) {
            ObservableAdapter observableAdapter = this.chat.adapter;
            if (observableAdapter != null) {
                observableAdapter.observable.notifyRangeChanged(this.positionHolder.value, 1);
            }
        } else {
            this.chat.unreadCount = this.chat.countUnread();
            if (this.chat.adapter == null) {
                this.chat.adapter = this.chat.createAdapter();
                RecyclerView recyclerView = this.chat.binding().recyclerView;
                if (recyclerView != null) {
                    recyclerView.setAdapter(this.chat.adapter);
                }
            } else {
                PageChatDetailK page = this.chat;
                ChatAdapter adapter = page.adapter;
                if (adapter != null) {
                    adapter.update(page.messages, page.unreadCount, page.selection);
                }
                // The scroll happens only when the adapter already existed. A newly created
                // adapter shows the list from its start.
                if (this.scrollRequested.value) {
                    RecyclerView recyclerView2 = this.chat.binding().recyclerView;
                    if (recyclerView2 != null) {
                        RecyclerView recyclerView3 = recyclerView2;
                        ArrayList messages = this.chat.messages;
                        Checks.checkNotNull(messages);
                        recyclerView3.scrollToPosition(messages.size() - 1);
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        return new ChatPositionContinuation(this.changeRequested, this.chat, this.positionHolder, this.scrollRequested, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatPositionContinuation task = (ChatPositionContinuation) create((TaskScope) obj, (TaskContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
