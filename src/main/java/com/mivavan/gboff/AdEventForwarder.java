package com.mivavan.gboff;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * eventType 1 forwards open and close events to a mediation listener's remote callbacks. eventType
 * 0 only records clicks in a DelayedAdShowCallback's preferences.
 */
public final class AdEventForwarder extends FullScreenContentListener {
    public final int eventType;
    public final Object target;

    @Override
    public final void onAdShown() {
        switch(this.eventType) {
            case 0:
                break;
            default:
                RemoteMediationListener mediationAdapterListener = (RemoteMediationListener) (MediationListener) target;
                // getClass() serves as a null check, so a null target throws before any logging or
                // remote call.
                mediationAdapterListener.getClass();
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AdLog.info("Adapter called onAdOpened.");
                try {
                    ((RemoteAdCallbacks) mediationAdapterListener.remoteCallbacks).onAdOpened();
                    return;
                } catch (RemoteException e2) {
                    // A failed remote call is logged and dropped so the show flow carries on.
                    AdLog.warn("#007 Could not call remote method.", e2);
                    return;
                }
        }
    }

    @Override
    public void onAdFailedToShow(ShowError adError) {
        switch(this.eventType) {
            case 0:
                break;
            default:
                return;
        }
    }

    private final void skipImpression() {
    }

    private final void skipShowFailure(ShowError adError) {
    }

    private final void skipClick() {
    }

    public AdEventForwarder(AbstractAdViewAdapter abstractAdViewAdapter2, MediationListener mediationAdViewListener) {
        super();
        this.eventType = 1;
        this.target = mediationAdViewListener;
    }

    @Override
    public final void onAdDismissed() {
        switch(this.eventType) {
            case 0:
                break;
            default:
                RemoteMediationListener mediationAdapterListener = (RemoteMediationListener) (MediationListener) target;
                mediationAdapterListener.getClass();
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AdLog.info("Adapter called onAdClosed.");
                try {
                    ((RemoteAdCallbacks) mediationAdapterListener.remoteCallbacks).onAdClosed();
                    return;
                } catch (RemoteException e2) {
                    AdLog.warn("#007 Could not call remote method.", e2);
                    return;
                }
        }
    }

    public AdEventForwarder(DelayedAdShowCallback delayedAdShowCallback) {
        super();
        this.eventType = 0;
        this.target = delayedAdShowCallback;
    }

    @Override
    public void onAdClicked() {
        switch(this.eventType) {
            case 0:
                // Only a click sets show_ads to true; no other event in this class writes that
                // preference.
                PrefsHelper.putBoolean(((DelayedAdShowCallback) target).preferences, "show_ads", true);
                return;
            default:
                return;
        }
    }
}
