/*
 * Runnable that, when run, evaluates the stored script in the WebView of the holder's host and
 * passes no result callback.
 */
package com.mivavan.gboff;

public final class JavascriptRunnable implements Runnable {
	  
	/**
	 * The cookies argument becomes the script to run, and viewIds becomes the switch index.
	 */
	public JavascriptRunnable(WebViewHolder wvh, String cookies, int viewIds) {
        this.index = viewIds;
        this.holder = wvh;
        this.script = cookies;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so index does not change behavior. holder.host must be
        // a WebViewHost at run time or the cast throws, and WebView calls belong on the WebView's
        // own thread.
        switch(index) {
        case 0:
            ((WebViewHost) holder.host).webView.evaluateJavascript(script, null);
        	break;
        default:
            ((WebViewHost) holder.host).webView.evaluateJavascript(script, null);
        	break;
        }
    }

    public final int index;
    public final WebViewHolder holder;
    public final String script;
}
