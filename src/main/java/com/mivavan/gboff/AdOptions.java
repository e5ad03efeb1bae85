/*
 * Read-only options for an ad that sit on top of one AdConfig.
 */
package com.mivavan.gboff;

public class AdOptions {
    public final AdConfig config;

    /**
     * The config must not be null, because the media content, custom-click, video and mute getters
     * all read from it directly; custom text and background playback return fixed values and
     * ignore it.
     */
    public AdOptions(AdConfig config) {
        this.config = config;
    }

    public MediaContentInfo getMediaContent() {
        return this.config.mediaContent;
    }

    public String getCustomText() {
        return "";
    }

    public boolean isCustomClickAllowed() {
        return this.config.customClickAllowed;
    }

    public boolean isVideoEnabled() {
        return this.config.videoEnabled;
    }

    public boolean isMuted() {
        return this.config.muted;
    }

    public boolean isBackgroundPlaybackEnabled() {
        return false;
    }
}
