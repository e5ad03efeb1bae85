/*
 * Counterpart of EmojiPopupDismissedListener: on the library's shown callback it switches the same
 * button to the keyboard icon, so the icon tracks the popup's state.
 */
package helpers;

import android.widget.ImageView;

import com.mivavan.gboff.R;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

/** While the emoji keyboard shows, its button shows the keyboard icon. */
public class EmojiPopupShownListener implements OnEmojiPopupShownListener {
    public final ImageView button;

    public EmojiPopupShownListener(ImageView button) {
        this.button = button;
    }

    @Override
    public void onEmojiPopupShown() {
        button.setImageResource(R.drawable.ic_chat_keyboard);
    }
}
