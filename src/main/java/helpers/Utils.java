/*
 * Holds two small helpers: the timestamp that messages are stored with, built in the device's
 * default locale and time zone, and the test for a chat without a usable number.
 */
package helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /** The date a message is stored with: "dd MM yyyy" before the comma, the time after it. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd MM yyyy,HH:mm").format(new Date());
    }

    /** A chat without a number holds "" or " " (a group). */
    public static boolean isEmptyNumber(String number) {
        // trim removes surrounding spaces, so null, "" and " " all count as empty.
        return number == null || number.trim().isEmpty();
    }
}
