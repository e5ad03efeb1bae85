/*
 * Holds one fixed set of ad handlers: the loading handler, the content, install, banner and custom
 * ad handlers, and two maps of format and click handlers. The constructor reads every slot from a
 * builder, and the static initializer builds the shared instance from a fresh builder when the
 * class first loads.
 */
package com.mivavan.gboff;

public final class AdHandlerSet {
    public static final AdHandlerSet instance;
    public final AdLoadHandler adLoadHandler;
    public final ContentAdHandler contentAdHandler;
    public final InstallAdHandler installAdHandler;
    public final CompactMap formatHandlers;
    public final CompactMap clickHandlers;
    public final BannerAdHandler bannerAdHandler;
    public final CustomAdHandler customAdHandler;

    static {
        AdHandlerSetBuilder builder = new AdHandlerSetBuilder(3);
        instance = new AdHandlerSet(builder);
    }

    public AdHandlerSet(AdHandlerSetBuilder builder) {
        // Each builder slot is cast to its handler type, so a builder holding the wrong type fails
        // here with ClassCastException. The two maps are each passed to a new CompactMap rather
        // than stored as they are.
        this.adLoadHandler = (AdLoadHandler) builder.adLoadHandler;
        this.contentAdHandler = (ContentAdHandler) builder.contentAdHandler;
        this.installAdHandler = (InstallAdHandler) builder.installAdHandler;
        this.formatHandlers = new CompactMap((CompactMap) builder.formatHandlers);
        this.clickHandlers = new CompactMap((CompactMap) builder.clickHandlers);
        this.bannerAdHandler = (BannerAdHandler) builder.bannerAdHandler;
        this.customAdHandler = (CustomAdHandler) builder.customAdHandler;
    }
}
