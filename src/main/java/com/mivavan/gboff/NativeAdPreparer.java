/*
 * Prepares a native ad's media before it is shown, and only when the options allow custom clicks.
 * If the mapper has no video controller and the preload flag is on, it waits for the mapper's
 * media content and overlay futures and then runs a tagged callback on the callback executor. If
 * there is a video controller, it hands the secondary icon, or the main image when there is no
 * secondary icon, to the background executor.
 */
package com.mivavan.gboff;

import java.util.concurrent.Executor;

public final class NativeAdPreparer implements AdPreparer {
    public final NativeAdMapper nativeAd;
    public final AdOptions adData;
    public final Executor executor;
    public final Executor callbackExecutor;

    public NativeAdPreparer(NativeAdMapper nativeAd, NativeAdOptions data, Executor executor, CallbackExecutor renderer) {
        this.nativeAd = nativeAd;
        this.adData = data;
        this.executor = executor;
        this.callbackExecutor = renderer;
    }

    @Override
    public final void prepare() {
        if (this.adData.isCustomClickAllowed()) {
            NativeAdMapper mapper = this.nativeAd;
            NativeVideoController videoController = mapper.getVideoController();
            if (videoController == null) {
                MediaContentFuture mediaContentHolder;
                // Reads the field while holding the mapper's own lock, the same way the
                // synchronized getters do, so the value matches what another thread set through
                // setMediaContentHolder.
                synchronized (mapper) {
                    mediaContentHolder = mapper.mediaContentHolder;
                }
                if (mediaContentHolder != null) {
                    FeatureFlag preloadFlag = Flags.preloadMediaContent;
                    // The flag is read on every prepare; when it is off, control goes on to the
                    // check below, which does nothing because the controller is null.
                    if ((Boolean) SdkComponents.instance.flagReader.read(preloadFlag)) {
                        MediaContentFuture mediaContent = mapper.getMediaContentHolder();
                        OverlayFuture overlay = mapper.getOverlay();
                        // When the flag is on but either future is missing, prepare returns
                        // without scheduling anything.
                        if (mediaContent != null && overlay != null) {
                            // Call back once media content and overlay have both completed.
                            MediaContentFuture[] futures = {mediaContent, overlay};
                            ObservableFuture combined = new CombinedFuture(FixedList.copyOf(futures), false);
                            TaggedCallback callback = new TaggedCallback(10, this);
                            Executor callbackExecutor = this.callbackExecutor;
                            combined.addListener(new FutureCallbackRunner(combined, 0, callback), callbackExecutor);
                            return;
                        }
                        return;
                    }
                }
            }
            // This is reached with a null controller only when there is no media content holder or
            // the flag is off, and in that case this block is skipped.
            if (videoController != null) {
                ImageAsset image = mapper.getSecondaryIcon();
                ImageAsset mainImage = mapper.getMainImage();
                // Example: with no secondary icon but a main image, the main image is handed to
                // the executor; with neither, nothing is run.
                if (image == null) {
                    image = mainImage;
                }
                if (image != null) {
                    this.executor.execute(new TaggedRunnable(image, 4));
                }
            }
        }
    }
}
