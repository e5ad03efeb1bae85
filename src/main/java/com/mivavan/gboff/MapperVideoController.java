/*
 * Video-controller stub that is backed by an optional video source and an optional unified ad
 * mapper. Aspect ratio and star rating are read from the mapper. Getting and setting the video
 * handle go to the source while holding a private lock. Every other operation throws
 * RemoteException. A null mapper makes the reads return 0, and a null source makes the get return
 * null and the set do nothing.
 */
package com.mivavan.gboff;

import android.os.RemoteException;

public final class MapperVideoController extends VideoControllerStub {
    /**
     * Lets a get of the video handle and a set of it on the same instance run one after the other
     * instead of overlapping.
     */
    public final Object lock = new Object();
    public final VideoControllerSource unifiedAd;
    public final UnifiedAdMapper nativeAd;

    public MapperVideoController(VideoControllerSource unifiedAd, UnifiedAdMapper nativeAd) {
        this.unifiedAd = unifiedAd;
        this.nativeAd = nativeAd;
    }

    @Override
    public final float getScale() throws RemoteException {
        // The methods that are not supported throw a new RemoteException on each call, so a caller
        // always gets a failure and never a default value.
        throw new RemoteException();
    }

    @Override
    public final float getMediaAspectRatio() {
        UnifiedAdMapper nativeAd = this.nativeAd;
        if (nativeAd != null) {
            return nativeAd.getMediaAspectRatio();
        }
        // With no mapper there is nothing to read, so 0 is returned.
        return 0.0f;
    }

    @Override
    public final int getMediaType() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getStarRating() {
        UnifiedAdMapper nativeAd = this.nativeAd;
        if (nativeAd != null) {
            return nativeAd.getVideoCurrentTime();
        }
        return 0.0f;
    }

    @Override
    public final VideoHandle getVideoController() {
        VideoHandle videoHandle;
        synchronized (this.lock) {
            VideoControllerSource unifiedAd = this.unifiedAd;
            videoHandle = unifiedAd == null ? null : unifiedAd.getVideoController();
        }
        return videoHandle;
    }

    @Override
    public final void setVideoController(VideoHandle videoHandle) {
        synchronized (this.lock) {
            VideoControllerSource unifiedAd = this.unifiedAd;
            if (unifiedAd != null) {
                unifiedAd.setVideoController(videoHandle);
            }
        }
    }

    @Override
    public final void recordImpression() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void destroy() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isMuteEnabled() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isExpandEnabled() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isControlsEnabled() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void setMuted(boolean z) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void play() throws RemoteException {
        throw new RemoteException();
    }
}
