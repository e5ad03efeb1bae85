package b5;

import com.mivavan.gboff.StringCodec;

/** The app's identity check: the running package against the encoded expected name. */
public class h1_2 {
    public static boolean b(String encoded, String packageName) {
        return packageName != null && packageName.equals(StringCodec.decode(StringCodec.decode(encoded)));
    }
}
