/*
 * A pass-through: decode returns its argument unchanged, including null, and setup does nothing,
 * so either may be called in any order.
 */
package com.mivavan.gboff;

/**
 * The decoder that the code passes its opaque literals through. Nothing is decoded here: it
 * hands back what it is given.
 */
public class StringCodec {

    public static String decode(String value) {
        return value;
    }

    /**
     * Readies the decoder for the screen (the main screen calls it after its package check). This
     * decoder keeps no state, so there is nothing to ready.
     */
    public static void setup(android.app.Activity activity) {
    }
}
