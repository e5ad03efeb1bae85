package b5;

import android.content.Context;

public class ai {
    /** The running package's name. */
    public static String l(Context context) {
        return context.getPackageName();
    }
}
