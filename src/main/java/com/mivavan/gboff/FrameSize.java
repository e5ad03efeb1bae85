package com.mivavan.gboff;

/**
 * Plain mutable holder with no checks, so width, height and scale may be zero or negative.
 */
public final class FrameSize {

    public int width;
    public int height;
    public float scale;

}
