package com.mivavan.gboff;

/**
 * Marks every message in this chat as read by setting its unread count in the database to 0.
 */
public final class ChatCountContinuation extends SuspendBlock implements TwoArgFunction {
    public final PageChatDetailK chat;

    public ChatCountContinuation(PageChatDetailK chat, TaskContinuation continuation) {
        super(continuation);
        this.chat = chat;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        try {
            PageChatDetailK page = this.chat;
            ChatDatabase database = page.database;
            // Without a database nothing changes and no error is raised.
            if (database != null) {
                int chatId = page.chatId;
                int count = database.setUnreadCount(new Integer(chatId), new Integer(0));
                new Integer(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        return new ChatCountContinuation(this.chat, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatCountContinuation task = (ChatCountContinuation) create((TaskScope) obj, (TaskContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
