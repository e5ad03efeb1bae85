/*
 * Relays view lifecycle events to an optional delegate and, for two of them, also acts on the
 * view. A dismissal reloads the view's content and a display resumes its loading. A null delegate
 * is allowed, and the view-side action still runs. onOpened and onStarted are neither forwarded
 * nor acted on.
 */
package com.mivavan.gboff;

public final class ForwardingViewEventListener implements ViewEventListener {
    public final ViewEventListener delegate;
    public final AdWebView view;
    
    /**
     * Accepts the container type but keeps it only as an AdWebView.
     */
    public ForwardingViewEventListener( final AdWebViewContainer view, final ViewEventListener delegate) {
        this.view = view;
        this.delegate = delegate;
    }
    
    @Override
    public final void onDismissed(final int code) {
        final ViewEventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onDismissed(code);
        }
        // Runs after the delegate, whether or not one was given.
        this.view.reloadContent();
    }
    
    @Override
    public final void onPaused() {
        final ViewEventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onPaused();
        }
    }
    
    @Override
    public final void onResumed() {
        final ViewEventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onResumed();
        }
    }
    
    @Override
    public final void onOpened() {
    }
    
    @Override
    public final void onDisplayed() {
        final ViewEventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onDisplayed();
        }
        this.view.resumeLoading();
    }
    
    @Override
    public final void onStarted() {
    }
}
