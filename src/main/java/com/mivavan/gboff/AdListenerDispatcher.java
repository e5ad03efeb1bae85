/*
 * Fans ad lifecycle callbacks out to listeners held in atomic references, or forwards each one to
 * a delegate dispatcher when one is set. Each handler with a body first checks delegate; when it
 * is non-null the call goes there and this instance's listener slots are skipped. Otherwise the
 * handler reads the matching slot at call time, does nothing when it is empty, and calls the
 * listener directly or passes the slot to Listeners.dispatch. Direct calls catch RemoteException
 * and NullPointerException and log them, so a failing listener does not stop later listeners in
 * the same handler.
 */
package com.mivavan.gboff;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class AdListenerDispatcher implements AdLoadListener, AdFailureListener, DelegatingListener, AdEventListener,
        AdClickListener, AppEventReceiver, AdCloseListener {

    /**
     * Owner whose callback, when non-null, has its target's state set to 1 by dispatchCompletion
     * before any listener hears of completion.
     */
    public final ListenerOwner owner;
    /**
     * Receives reward and both load-failure calls; TimedAdManager.setRewardListener fills it.
     */
    public final AtomicReference rewardedListener = new AtomicReference();
    /**
     * Invoked through RemoteCalls.invoke during dispatchCompletion.
     */
    public final AtomicReference remoteListener = new AtomicReference();
    /**
     * Cast to ShowListener for shown, impression, closed and completed calls; onAdFailedToShow
     * passes it to Listeners.dispatch instead.
     */
    public final AtomicReference closeListener = new AtomicReference();
    public final AtomicReference loadListener = new AtomicReference();
    /**
     * TimedAdManager stores itself here in its constructor; onAdShown calls it directly, while
     * dismissal, interaction and pause pass it to Listeners.dispatch.
     */
    public final AtomicReference lifecycleListener = new AtomicReference();
    /**
     * Cast to AppEventCallback in onAppEventReceived.
     */
    public final AtomicReference eventListener = new AtomicReference();
    /**
     * When non-null, each method here with a body forwards to it and ignores this instance's own
     * slots.
     */
    public AdListenerDispatcher delegate = null;

    public AdListenerDispatcher(ListenerOwner adViewProxy) {
        this.owner = adViewProxy;
    }

    @Override
    public final void onAdLoaded() {
        if (this.delegate != null) {
            this.delegate.onAdLoaded();
        } else {
            Listeners.dispatch(this.loadListener, new ListenerTaggedCall(6, (byte) 0));
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToShow(AdErrorInfo error) {
        if (this.delegate != null) {
            this.delegate.onAdFailedToShow(error);
        } else {
            Listeners.dispatch(this.closeListener, new ListenerErrorCall(1, error));
        }
    }

    @Override
    public final void setDelegate(DelegatingListener delegate) {
        // The cast throws ClassCastException for any DelegatingListener that is not an
        // AdListenerDispatcher; passing null turns delegation off.
        this.delegate = (AdListenerDispatcher) delegate;
    }

    @Override
    public final void onAdFailedToLoad(AdErrorInfo error) {
        if (this.delegate != null) {
            this.delegate.onAdFailedToLoad(error);
            return;
        }

        // Failure reaches the reward listener twice: first with the full error, then with only its
        // code.
        AtomicReference listener = this.rewardedListener;

        Object current = listener.get();
        if (current != null) {
            try {
                // Never runs; it keeps the RemoteException catch legal even when the call inside
                // declares no such checked exception.
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardListener) current).onFailedToLoad(error);
            } catch (RemoteException e) {
                // RemoteException is logged as an error and NullPointerException as a warning;
                // neither is rethrown, so the next listener call still runs.
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }

        // The slot is read again rather than reusing current, so the second call goes to whatever
        // listener is present at that moment.
        listener = this.rewardedListener;

        current = listener.get();
        if (current != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardListener) current).onFailedToLoadWithCode(error.code);
            } catch (RemoteException e) {
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }
    }

    @Override
    public final void onAdDismissed(int errorCode) {
        if (this.delegate != null) {
            this.delegate.onAdDismissed(errorCode);
        } else {
            Listeners.dispatch(this.lifecycleListener, new ListenerIntCall(errorCode, 4));
        }
    }

    @Override
    public final void onAdInteraction() {
        if (this.delegate != null) {
            this.delegate.onAdInteraction();
        } else {
            Listeners.dispatch(this.lifecycleListener, new ListenerCall(6));
        }
    }

    @Override
    public final void onAdPaused() {
        if (this.delegate != null) {
            this.delegate.onAdPaused();
        } else {
            Listeners.dispatch(this.lifecycleListener, new ListenerCall(5));
        }
    }

    @Override
    public final void onAdResumed() {
    }

    @Override
    public final void onAdRendered() {
    }

    @Override
    public final void onAdShown() {
        Object current;
        if (this.delegate != null) {
            this.delegate.onAdShown();
            return;
        }
        // The lifecycle listener is told first, then the close listener gets onShown followed by
        // onImpression; an empty slot skips only its own call.
        current = this.lifecycleListener.get();
        if (current != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((AdEventListener) current).onAdShown();
            } catch (RemoteException e) {
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }

        AtomicReference listener = this.closeListener;
        current = listener.get();
        if (current != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowListener) current).onShown();
            } catch (RemoteException e) {
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }
        // A fresh read, so the impression goes to the listener present after onShown returned.
        current = listener.get();
        if (current != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowListener) current).onImpression();
            } catch (RemoteException e) {
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }
    }

    @Override
    public final void onAppEventReceived(AppEvent error) {
        if (this.delegate != null) {
            this.delegate.onAppEventReceived(error);
            return;
        }

        AtomicReference listener = this.eventListener;

        Object current = listener.get();
        if (current != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((AppEventCallback) current).onAppEvent(error);
            } catch (RemoteException e) {
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.delegate != null) {
            this.delegate.onAdClosed();
        } else {
            AtomicReference listener = this.closeListener;

            Object current = listener.get();
            if (current != null) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((ShowListener) current).onClosed();
                } catch (RemoteException e) {
                    AdLogger.errorWithException("#007 Could not call remote method.", e);
                } catch (NullPointerException e) {
                    AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
                }
            }
        }
    }

    public final void dispatchReward(AdReward error) {
        if (this.delegate != null) {
            this.delegate.dispatchReward(error);
        } else {
            // Nothing is sent when no reward listener is set.
            Object current = this.rewardedListener.get();
            if (current != null) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((RewardListener) current).onRewarded(error);
                } catch (RemoteException e) {
                    AdLogger.errorWithException("#007 Could not call remote method.", e);
                } catch (NullPointerException e) {
                    AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
                }
            }
        }
    }

    public final void dispatchCompletion() {
        if (this.delegate != null) {
            this.delegate.dispatchCompletion();
            return;
        }
        Object current;
        // The owner's captured state is marked first, under that state object's monitor, before
        // any listener is called; with no callback this step is skipped.
        CapturedCallback callback = this.owner.callback;
        if (callback != null) {
            // callback.target must be a CompletionState or this cast throws.
            CompletionState completionState = (CompletionState) callback.target;
            synchronized (completionState) {
                completionState.state = 1;
                completionState.notifyChanged();
            }
        }
        AtomicReference listener = this.remoteListener;
        current = listener.get();
        if (current != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                RemoteCalls.invoke(current);
                throw null;
            } catch (RemoteException e) {
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }
        // The close listener hears onCompleted last, after the remote listener.
        listener = this.closeListener;
        current = listener.get();
        if (current != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((ShowListener) current).onCompleted();
            } catch (RemoteException e) {
                AdLogger.errorWithException("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                AdLogger.warnWithException("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }
    }
}
