/*
 * One no-op object serving three emoji library callback interfaces, so a single instance can be
 * registered for all of them.
 */
package helpers;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

/** The chat screen's emoji keyboard does nothing extra on keyboard open/close or backspace. */
public class EmojiKeyboardListener implements OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener, OnEmojiBackspaceClickListener {
    @Override
    public void onKeyboardClose() {
    }

    @Override
    public void onKeyboardOpen(int keyboardHeight) {
    }

    @Override
    public void onEmojiBackspaceClick() {
    }
}
