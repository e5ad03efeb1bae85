/*
 * Gives the emoji library one category built from a fixed list of code points; each emoji is a
 * TextEmoji whose drawable paints its string with the system font. install registers a fresh
 * instance with EmojiManager.
 */
package helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.mivavan.gboff.R;
import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.EmojiCategory;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji set of the emoji keyboard: common emoji drawn with the phone's own emoji font (no
 * image set is served). EmojiEditText needs one installed before it is inflated.
 */
public class EmojiSet implements EmojiProvider {
    /**
     * Code points, turned into strings in getCategories.
     */
    private static final int[] CODES = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F622, 0x1F62D, 0x1F621,
            0x1F44D, 0x1F44F, 0x1F64F, 0x2764, 0x1F525, 0x1F389, 0x1F4F7, 0x1F3B5};

    public static void install() {
        EmojiManager.install(new EmojiSet());
    }

    @Override
    public EmojiCategory[] getCategories() {
        // A new list and a new category object are built on every call.
        final List<Emoji> emojis = new ArrayList<>();
        for (int code : CODES) {
            // toChars gives a surrogate pair for code points above 0xFFFF, so 0x1F600 becomes two
            // chars while 0x2764 stays one.
            emojis.add(new TextEmoji(new String(Character.toChars(code))));
        }
        // There is only one category, so the keyboard shows a single tab using the emoji icon and
        // the chats_emoji_category name.
        return new EmojiCategory[]{new EmojiCategory() {
            @Override
            public List<Emoji> getEmojis() {
                return emojis;
            }

            @Override
            public int getIcon() {
                return R.drawable.ic_chat_emoji;
            }

            @Override
            public int getCategoryName() {
                return R.string.chats_emoji_category;
            }
        }};
    }

    public static final class TextEmoji implements Emoji {
        public final String unicode;

        public TextEmoji(String unicode) {
            this.unicode = unicode;
        }

        /**
         * Each emoji is its own base and has no variants or shortcodes, so the library offers no
         * variant choices.
         */
        @Override
        public Emoji getBase() {
            return this;
        }

        @Override
        public String getUnicode() {
            return unicode;
        }

        @Override
        public List<String> getShortcodes() {
            return Collections.emptyList();
        }

        @Override
        public boolean isDuplicate() {
            return false;
        }

        @Override
        public List<Emoji> getVariants() {
            return Collections.emptyList();
        }

        @Override
        public Drawable getDrawable(Context context) {
            return new Drawable() {
                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                @Override
                public void draw(Canvas canvas) {
                    // Text size is 80% of the bounds height and the baseline sits 20% of it above
                    // the bottom; bounds 50 high give size 40 and a baseline at bottom minus 10,
                    // leaving room for the glyph's descent.
                    paint.setTextSize(getBounds().height() * 0.8f);
                    canvas.drawText(unicode, getBounds().left, getBounds().bottom - getBounds().height() * 0.2f, paint);
                }

                @Override
                public void setAlpha(int alpha) {
                    paint.setAlpha(alpha);
                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {
                    paint.setColorFilter(colorFilter);
                }

                @Override
                public int getOpacity() {
                    // The glyph doesn't fill its bounds, so the drawable reports itself as
                    // translucent.
                    return PixelFormat.TRANSLUCENT;
                }
            };
        }

        /**
         * Nothing is held to release; a new drawable is built on each getDrawable call.
         */
        @Override
        public void destroy() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the unicode string is written to the parcel.
            dest.writeString(unicode);
        }
    }
}
