/*
 * Defers one action on a view behind a Runnable, so the call can be handed to anything that runs
 * Runnables, with the action picked by an integer code.
 */
package com.mivavan.gboff;

public final class ViewTask implements Runnable {
    public final int action;
    public final AdWebView view;
    
    public ViewTask( final AdWebView view, final int action) {
        this.action = action;
        this.view = view;
    }
    
    @Override
    public final void run() {
        // Codes 0, 3 and 5 all destroy the view, 1 resumes it, 2 pauses it, and 4 sends
        // onSdkImpression with a freshly built EventParams. Every other code, negatives included,
        // clears the cache.
        switch (this.action) {
            case 0: {
                this.view.destroy();
                return;
            }
            case 1: {
                this.view.onResume();
                return;
            }
            case 2: {
                this.view.onPause();
                return;
            }
            case 3: {
                this.view.destroy();
                return;
            }
            case 4: {
                this.view.sendEvent("onSdkImpression", new EventParams());
                return;
            }
            case 5: {
                this.view.destroy();
                return;
            }
            default: {
                this.view.clearCache();
                return;
            }
        }
    }
}
