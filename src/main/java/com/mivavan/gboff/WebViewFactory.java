/*
 * Builds a wired-up web view container each time produce() is called. It wraps the stored context
 * in a SwitchableContext, constructs an AdWebViewImpl from the stored dependencies, and wraps that
 * in an AdWebViewContainer. It then installs an AdWebViewClient, backed by a ContainerHelper, and
 * an AdWebChromeClient. The dependencies are held in final fields and reused, so each call returns
 * a new container that shares the same objects. All of this runs under a network traffic stats tag
 * that is cleared in a finally block.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.net.TrafficStats;

public final class WebViewFactory implements ValueProducer
{
    public final ViewTimer client;
    
    public final ViewPolicy policy;
    
    public final ViewRequest resolver;
    
    public final ViewTracker filter;
    
    public final ViewSettings handler;
    public final Context context;
    public final ViewOptions settings;
    public final WebViewComponent callback;
    public final ClientConfig loader;
    public final ViewSession cache;
    public final ContainerOptions factory;
    public final ClientDelegate config;
    public final ViewTarget target;
    public final String tag;
    public final boolean cacheEnabled;
    public final boolean secure;
    
    /**
     * Each parameter is assigned to the field of the same name, so fields and parameters can be
     * matched by name rather than by position.
     */
    public WebViewFactory(final Context context, final ViewTarget target, final ViewOptions settings, final ViewSession cache, final ViewTimer client, final ClientConfig loader, final ViewTracker filter, final ComponentSource callback, final ContainerOptions factory, final ClientDelegate config, final ViewPolicy policy, final ViewRequest resolver, final ViewSettings handler, final String tag, final boolean cacheEnabled, final boolean secure) {
        this.context = context;
        this.target = target;
        this.tag = tag;
        this.cacheEnabled = cacheEnabled;
        this.secure = secure;
        this.client = client;
        this.filter = filter;
        this.settings = settings;
        this.callback = callback;
        this.cache = cache;
        this.loader = loader;
        this.policy = policy;
        this.resolver = resolver;
        this.handler = handler;
        this.factory = factory;
        this.config = config;
    }
    
    @Override
    public final Object produce() {
        AdWebViewContainer container;
        try {
            // Tags the network traffic caused while the web view is set up.
            TrafficStats.setThreadStatsTag(264);
            final int initCount = AdWebViewImpl.initCount;
            final SwitchableContext webViewContext = new SwitchableContext(this.context);
            webViewContext.setBaseContext(this.context);
            // The view implementation receives the wrapped context, while secure and config are
            // kept for the AdWebViewClient below.
            final AdWebViewImpl webView = new AdWebViewImpl(webViewContext, this.target, this.tag, this.cacheEnabled, this.client, this.filter, this.settings, this.callback, this.cache, this.loader, this.policy, this.resolver, this.handler);
            container = new AdWebViewContainer(webView, this.factory);
            Globals.instance.config.getClass();
            final Context appContext = container.webView.getAppContext();
            // The helper gets the implementation's app context and the container's own context,
            // the latter wrapped in a ContextHolder.
            final Context viewContext = container.getContext();
            final ContextHolder contextHolder = new ContextHolder(viewContext);
            final ContainerHelper containerHelper = new ContainerHelper(container, appContext, contextHolder);
            container.setWebViewClient(new AdWebViewClient(container, this.loader, this.secure, containerHelper, this.config));
            container.setWebChromeClient(new AdWebChromeClient(container));
        }
        finally {
            // Clearing in finally keeps the tag from staying on this thread for later traffic,
            // even when construction throws.
            TrafficStats.clearThreadStatsTag();
        }
        // Reached only when construction succeeded, because any exception propagates once the tag
        // has been cleared.
        return container;
    }
}
