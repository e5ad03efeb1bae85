package com.mivavan.gboff;

import android.content.Context;
import android.util.TypedValue;

public class AttrUtils {
    /** The resource a theme attribute points at (throws when the theme has none). */
    public static int getResIdByAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true) || value.resourceId == 0) {
            throw new IllegalArgumentException("no resource for attribute " + attr);
        }
        return value.resourceId;
    }
}
