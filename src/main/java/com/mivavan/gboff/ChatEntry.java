package com.mivavan.gboff;

/** A chat the app keeps (one Title_users row), found by its number. */
public class ChatEntry {
    public int id;

    public ChatEntry(int id) {
        this.id = id;
    }
}
