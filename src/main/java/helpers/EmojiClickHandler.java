/*
 * A no-op listener, passed where the emoji library asks for one.
 */
package helpers;

import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

/** The emoji keyboard types the emoji into the input itself; nothing else happens on a tap. */
public class EmojiClickHandler implements OnEmojiClickListener {
    @Override
    public void onEmojiClick(Emoji emoji) {
    }
}
