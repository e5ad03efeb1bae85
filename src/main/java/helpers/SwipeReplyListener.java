/*
 * Turns a swiped position into a quote on PageChatDetail: it reads the message's text from the
 * host's messages list, shows it in the reply bar and focuses the input, so the next send can
 * include it.
 */
package helpers;

import android.view.View;

import com.mivavan.gboff.PageChatDetail;

/** A swiped message becomes the quote of the next reply. */
public class SwipeReplyListener {
    public final PageChatDetail host;

    public SwipeReplyListener(PageChatDetail host) {
        this.host = host;
    }

    public void onSwiped(int position) {
        // Positions outside the list, NO_POSITION included, change nothing; a null text shows as
        // an empty quote.
        if (position < 0 || position >= host.messages.size()) {
            return;
        }
        String text = host.messages.get(position).Text;
        host.replyTextView.setText(text == null ? "" : text);
        host.replyLayout.setVisibility(View.VISIBLE);
        host.messageEditText.requestFocus();
    }
}
