/*
 * Pairs a notification's reply action with its remote inputs, so a later reply can fill the inputs
 * and fire the action; both fields hold what was passed in.
 */
package helpers;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

/** The direct-reply action of a WhatsApp notification: its remote inputs and its action. */
public class ReplyAction {
    public RemoteInput[] remoteInputs;
    public NotificationCompat.Action action;

    public ReplyAction(RemoteInput[] remoteInputs, NotificationCompat.Action action) {
        this.remoteInputs = remoteInputs;
        this.action = action;
    }
}
