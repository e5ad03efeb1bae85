package com.mivavan.gboff;

/**
 * Declares no members of its own, so it adds nothing beyond the FrameProcessorFactory contract.
 */
public final class DefaultFrameProcessorFactory implements FrameProcessorFactory {
}
