package com.mivavan.gboff;

import java.util.ArrayList;

/**
 * Recounts unread messages and reloads this chat's messages from the database.
 */
public final class ChatMessagesContinuation extends SuspendBlock implements TwoArgFunction {
    public final PageChatDetailK chat;

    public ChatMessagesContinuation(PageChatDetailK chat, TaskContinuation continuation) {
        super(continuation);
        this.chat = chat;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        try {
            this.chat.unreadCount = this.chat.countUnread();
            // Without a database the list becomes null. Later steps null-check it or fail inside
            // their own try blocks.
            ArrayList arrayList = null;
            ChatDatabase database = this.chat.database;
            if (database != null) {
                arrayList = database.loadMessages(this.chat.chatId);
            }
            this.chat.messages = arrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        return new ChatMessagesContinuation(this.chat, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatMessagesContinuation task = (ChatMessagesContinuation) create((TaskScope) obj, (TaskContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
