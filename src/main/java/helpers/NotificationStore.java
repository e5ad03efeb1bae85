/*
 * Keeps a single process-wide map from chat to its newest ReplyAction: put overwrites any earlier
 * action under the same key, and find returns null when none was stored. All access is
 * synchronized on the one instance, and nothing is saved, so a new process starts with an empty
 * map.
 */
package helpers;

import java.util.HashMap;

/** The latest reply action of each chat, kept while the app runs. Key: business type and title. */
public class NotificationStore {
    private static NotificationStore instance;
    private final HashMap<String, ReplyAction> actions = new HashMap<>();

    public static synchronized NotificationStore getInstance() {
        if (instance == null) {
            instance = new NotificationStore();
        }
        return instance;
    }

    public synchronized void put(int type, String title, ReplyAction action) {
        // Type 1 and title Team give the key "1|Team"; the same title under the other type is a
        // separate entry.
        actions.put(type + "|" + title, action);
    }

    public synchronized ReplyAction find(int type, String title) {
        return actions.get(type + "|" + title);
    }
}
