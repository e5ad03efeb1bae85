/*
 * Hands a view to its AdWebViewClient's watchView once it is attached to a window, passing along
 * the stored callback.
 */
package com.mivavan.gboff;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final AttachCallback callback;
    public final AdWebViewClient owner;
    
    public AttachStateListener( final AdWebViewClient owner, final AttachCallback callback) {
        this.callback = callback;
        this.owner = owner;
    }
    
    @Override
    public final void onViewAttachedToWindow(final View view) {
        // The value 10 is passed through unchanged.
        this.owner.watchView(view, this.callback, 10);
    }
    
    /**
     * Detaching triggers nothing.
     */
    @Override
    public final void onViewDetachedFromWindow(final View view) {
    }
}
