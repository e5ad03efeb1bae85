package helpers;

import com.vanniktech.emoji.EmojiTheming;

/** The emoji keyboard's colours: null takes them from the screen's theme. */
public class EmojiThemeConfig {
    public final EmojiTheming theming = new EmojiTheming(null, null, null, null, null, null);
}
