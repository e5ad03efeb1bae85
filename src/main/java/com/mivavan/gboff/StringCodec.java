package com.mivavan.gboff;

/**
 * The decoder that the code passes its opaque literals through. Nothing is decoded here: it
 * hands back what it is given.
 */
public class StringCodec {

    public static String decode(String value) {
        return value;
    }
}
