/*
 * Keeps the emoji button and swaps its image back on the library's dismiss callback; paired with
 * EmojiPopupShownListener, which sets the other icon.
 */
package helpers;

import android.widget.ImageView;

import com.mivavan.gboff.R;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

/** When the emoji keyboard closes, its button shows the emoji icon again. */
public class EmojiPopupDismissedListener implements OnEmojiPopupDismissListener {
    public final ImageView button;

    public EmojiPopupDismissedListener(ImageView button) {
        this.button = button;
    }

    @Override
    public void onEmojiPopupDismiss() {
        button.setImageResource(R.drawable.ic_chat_emoji);
    }
}
