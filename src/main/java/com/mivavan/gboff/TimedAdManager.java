/*
 * Manages one ad unit's load and a timed show session, reporting how and after how long that
 * session ends. Construction registers the manager as the dispatcher's lifecycle listener, so the
 * dispatcher's onAdShown calls into it. loadAd checks the thread, the app ID and any load in
 * flight, then hands the request to the AdLoadTask. onAdShown stamps the show time and, for a
 * positive session timeout, schedules a TimeoutTask; dismissal and timeout both end in
 * finishWithCode, which runs once per load. Most other service methods do nothing or return null.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimedAdManager extends BaseAdService implements AdEventListener, AdService {
    public final AdEnvironment config;
    public final Context context;
    /**
     * Show session; when null, onAdShown, onAdInteraction and finishWithCode skip timing and
     * reporting, and destroy releases nothing.
     */
    public ShowSession adListener;
    public final ClientInfo adSizeInfo;
    public final AdListenerDispatcher listeners;
    public final AdEventHandler eventHandler;
    /**
     * Created only in onAdShown for a positive timeout; finishWithCode cancels it when present.
     */
    public AdTimer timer;
    public final AdLoadTask adLoader;
    public final String adUnitId;
    /**
     * Elapsed-realtime stamp taken when the ad is shown; while it is -1, finishWithCode reports -1
     * as the duration.
     */
    public long lastLoadTime = -1L;
    /**
     * Lets finishWithCode proceed once; loadAd swaps in a fresh flag for each new load.
     */
    public AtomicBoolean destroyed = new AtomicBoolean();

    public TimedAdManager(AdEnvironment config, Context context, String adUnitId, AdLoadTask adLoader,
            AdListenerDispatcher listeners, ClientInfo adSizeInfo,
            AdEventHandler eventHandler) {
        this.config = config;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adLoader = adLoader;
        this.listeners = listeners;
        this.adSizeInfo = adSizeInfo;
        this.eventHandler = eventHandler;
        // Makes the dispatcher's onAdShown reach this manager when no delegate is set.
        this.listeners.lifecycleListener.set(this);
    }

    @Override
    public final synchronized AdSizeSpec getAdSize() {
        return null;
    }

    @Override
    public final DisplayOptions getDisplayOptions() {
        return null;
    }

    @Override
    public final synchronized ResponseDetails getResponseDetails() {
        return null;
    }

    @Override
    public final AdContentHandler getContentHandler() {
        return null;
    }

    @Override
    public final synchronized void destroy() {
        // Throws off the main thread before touching the session; finishWithCode ends by calling
        // destroy, so the check applies there too.
        AdUtils.checkMainThread("destroy must be called on the main UI thread.");
        ShowSession listener = this.adListener;
        if (listener != null) {
            listener.release();
        }
    }

    @Override
    public final void loadAdWithCallback(AdRequestData adRequest, LoadResultCallback callback) {
    }

    @Override
    public final void setFullScreenListener(FullScreenListener fullScreenCallback) {
    }

    @Override
    public final Bundle getAdMetadata() {
        return new Bundle();
    }

    @Override
    public final AdSender getAdSender() {
        return null;
    }

    @Override
    public final synchronized void resume() {
        AdUtils.checkMainThread("resume must be called on the main UI thread.");
    }

    @Override
    public final synchronized void pause() {
        AdUtils.checkMainThread("pause must be called on the main UI thread.");
    }

    @Override
    public final void setLoadCallback(LoadCallback callback) {
    }

    @Override
    public final synchronized void setCorrelator(AdCorrelator correlator) {
    }

    @Override
    public final void setContentHandler(AdContentHandler appEventListener) {
    }

    @Override
    public final synchronized void clear() {
    }

    @Override
    public final synchronized void setVideoSettings(VideoSettings videoController) {
    }

    @Override
    public final synchronized VideoStatus getVideoStatus() {
        return null;
    }

    @Override
    public final void setDisplayOptions(DisplayOptions adSizeParcener) {
    }

    @Override
    public final void setWebViewHost(WebViewHost webView) {
    }

    @Override
    public final void setAdSender(AdSender adSender) {
    }

    @Override
    public final void setViewLoadedListener(ViewLoadedListener onAdManagerAdViewLoadedListener) {
        // Stored on the loader's options, not on this manager.
        this.adLoader.options.viewLoadedListener = onAdManagerAdViewLoadedListener;
    }

    @Override
    public final synchronized void setAdSize(AdSizeSpec size) {
        AdUtils.checkMainThread("setAdSize must be called on the main UI thread.");
    }

    @Override
    public final void setManualImpressionsEnabled(boolean manualImpressionsEnabled) {
    }

    @Override
    public final synchronized String getAdapterName() {
        return null;
    }

    @Override
    public final synchronized String getResponseId() {
        return null;
    }

    @Override
    public final synchronized boolean isShowing() {
        return false;
    }

    @Override
    public final synchronized String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public final synchronized void setAdServicesSettings(AdServicesSettings adServicesConfig) {
    }

    @Override
    public final synchronized boolean loadAd(AdRequestData adRequest) {
        // The main-thread check is skipped only when the request allows background load, or when
        // both thread-check flags are on and versionCode reaches the minimum; with flags on,
        // versionCode 10 and minimum 12, 10 < 12 so the check still runs.
        if (!adRequest.allowsBackgroundLoad()) {
            int checkEnabled;
            if (((Boolean) FeatureFlags.threadCheckFlag.getValue()).booleanValue()) {
                FlagKey enabledKey = FlagKeys.threadCheckEnabled;
                if (((Boolean) ServiceRegistry.instance.flags.read(enabledKey)).booleanValue()) {
                    checkEnabled = 1;
                } else {
                    checkEnabled = 0;
                }
            } else {
                checkEnabled = 0;
            }
            int intValue = this.adSizeInfo.versionCode;
            FlagKey minVersionKey = FlagKeys.threadCheckMinVersion;
            if (intValue < ((Integer) ServiceRegistry.instance.flags.read(minVersionKey)).intValue() || checkEnabled == 0) {
                AdUtils.checkMainThread("loadAd must be called on the main UI thread.");
            }
        }
        DeviceInfo deviceInfo = Services.instance.deviceInfo;
        // Fails early through the dispatcher's onAdFailedToLoad when the device needs an app ID
        // and the request carries none.
        if (DeviceInfo.requiresAppId(this.context) && adRequest.appId == null) {
            AdLogger.error("Failed to load the ad because app ID is missing.");
            this.listeners.onAdFailedToLoad(AdUtils.createError(4, null, null));
            return false;
        }
        // A load already running returns false and leaves the destroyed flag untouched.
        if (isLoadInProgress()) {
            return false;
        }
        // A fresh flag lets finishWithCode run once for this load even if the previous load
        // already finished.
        this.destroyed = new AtomicBoolean();
        return this.adLoader.load(adRequest, this.adUnitId, new LoadContext(), new CapturedCallback(14, this));
    }

    @Override
    public final synchronized boolean isLoadInProgress() {
        return this.adLoader.isLoading();
    }

    @Override
    public final synchronized void reset() {
    }

    @Override
    public final void recordClick() {
    }

    @Override
    public final void recordImpression() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void show() {
    }

    @Override
    public final void stopLoading() {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void onAdDismissed(int i) {
        // A reason of 0 is rejected as a missing value.
        if (i == 0) {
            throw null;
        }
        // Maps the dismissal reason to a finish code: 1 gives 2, 2 gives 4, 3 gives 3, and any
        // other non-zero value gives 6; for 4, i2 is 3, neither 1 nor 2, so 6.
        int i2 = i - 1;
        if (i2 != 0) {
            finishWithCode(i2 != 1 ? i2 != 2 ? 6 : 3 : 4);
            return;
        }
        finishWithCode(2);
    }

    @Override
    public final synchronized void onAdShown() {
        if (this.adListener != null) {
            this.lastLoadTime = SystemClock.elapsedRealtime();
            // Timeout in milliseconds; zero or negative schedules no timer.
            int i = this.adListener.timeoutMs;
            if (i > 0) {
                this.timer = new AdTimer((ScheduledExecutorService) this.config.networkProvider.get(),
                        Services.instance.clock);
                // Action 1 makes the task post a second TimeoutTask to the config's executor, and
                // that one calls finishWithCode(5).
                this.timer.schedule(i, new TimeoutTask(this, 1));
            }
        }
    }

    @Override
    public final synchronized void onAdInteraction() {
        if (this.adListener != null) {
            // Reports code 1 with the milliseconds since the show stamp.
            this.adListener.report(1, SystemClock.elapsedRealtime() - this.lastLoadTime);
        }
    }

    @Override
    public final void onAdResumed() {
    }

    @Override
    public final void onAdPaused() {
    }

    @Override
    public final void setAppEventCallback(AppEventCallback appEventListener) {
    }

    @Override
    public final void setRewardListener(RewardListener rewardedVideoAdListener) {
        this.listeners.rewardedListener.set(rewardedVideoAdListener);
    }

    @Override
    public final synchronized void setMuted(boolean muted) {
    }

    @Override
    public final void onAdRendered() {
    }

    public final synchronized void finishWithCode(int errorCode) {
        // Only the first caller per load continues, so a dismissal and a timeout arriving together
        // produce one report.
        if (!this.destroyed.compareAndSet(false, true)) {
            return;
        }
        // Listeners and the owner's completion state are notified before the timer is cancelled
        // and the session is reported.
        this.listeners.dispatchCompletion();
        if (this.timer != null) {
            Services.instance.scheduler.cancel(this.timer);
        }
        if (this.adListener != null) {
            long i = -1L;
            if (this.lastLoadTime != -1L) {
                i = SystemClock.elapsedRealtime() - this.lastLoadTime;
            }
            this.adListener.report(errorCode, i);
        }
        // Releases the session through destroy, which requires the main thread.
        destroy();
    }
}
