package helpers;

import android.app.Activity;

/**
 * Start-up step of the main screen that runs right after the package-name check
 * (PageMainNewK calls the same step StringTransform.setup). The values it would work on are
 * the app's hidden strings, which go through StringCodec, a decoder that keeps no key or state
 * and returns its input; no preference, file or column records a free period. So there is
 * nothing to prepare or to check, and the step leaves the screen as it is.
 */
public class AppConfig {

    public static void checkFreeTime(Activity activity) {
    }
}
