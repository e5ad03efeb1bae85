/*
 * Posted for PageChatDetail and passes the chat screen to CAccessb.runPending; it carries no call
 * type itself, so which button is tapped depends on what is pending there.
 */
package helpers;

import com.mivavan.gboff.CAccessb;
import com.mivavan.gboff.PageChatDetail;

/** Runs once WhatsApp shows the chat: the accessibility helper taps its video-call button. */
public class VideoCallStarter implements Runnable {
    public final PageChatDetail host;

    public VideoCallStarter(PageChatDetail host) {
        this.host = host;
    }

    @Override
    public void run() {
        CAccessb.runPending(host);
    }
}
