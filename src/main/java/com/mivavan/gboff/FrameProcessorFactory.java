package com.mivavan.gboff;

/** Marker for factories of frame processors; it declares no members. */
public interface FrameProcessorFactory {
}
