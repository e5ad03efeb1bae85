/*
 * Toggles the chat screen's emoji popup on a tap, reading the popup from the host on each click.
 */
package helpers;

import android.view.View;

import com.mivavan.gboff.PageChatDetail;

/** The emoji button opens or closes the emoji keyboard. */
public class EmojiButtonClickListener implements View.OnClickListener {
    public final PageChatDetail host;

    public EmojiButtonClickListener(PageChatDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Before the host has created its popup, a tap does nothing.
        if (host.emojiPopup != null) {
            host.emojiPopup.toggle();
        }
    }
}
