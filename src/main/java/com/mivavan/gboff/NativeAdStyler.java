/*
 * A native-ad load listener that styles the TemplateView and then gives it the ad. It builds a
 * NativeTemplateStyle from one background drawable and one text colour, applies it with setStyles,
 * and then calls setNativeAd. Each builder option has its own try, so an option that throws is
 * skipped and the rest still apply. If the builder's construction, build, setStyles or setNativeAd
 * throws, the callback ends silently and the template is left without the ad.
 */
package com.mivavan.gboff;

import android.graphics.drawable.ColorDrawable;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds a background and a template for styling a loaded ad.
 */
public final class NativeAdStyler implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    /**
     * A colour int used as-is for primary, secondary and tertiary text, so all three match.
     */
    public final int textColor;
    /**
     * Passed to withMainBackgroundColor as a drawable, not a colour int.
     */
    public final ColorDrawable background;
    /**
     * Receives both the style and the ad, in that order.
     */
    public final TemplateView template;

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // Every branch builds the same style: the background, and one colour for primary,
        // secondary and tertiary text. Only the order of the assignments differs.
        switch (kind) {
            case 0:
                try {
                    // A fresh builder for each load, so no option carries over from an earlier ad.
                    NativeTemplateStyle.Builder newBuilder = new NativeTemplateStyle.Builder();
                    try {
                        newBuilder.withMainBackgroundColor(background);
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.withPrimaryTextTypefaceColor(textColor);
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.withSecondaryTextTypefaceColor(textColor);
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.withTertiaryTextTypefaceColor(textColor);
                    } catch (Exception ignored) {
                    }
                    // The style is applied before the ad. If setStyles throws, setNativeAd is
                    // never reached.
                    template.setStyles(newBuilder.build());
                    template.setNativeAd(ad);
                    return;
                } catch (Exception ignored2) {
                    return;
                }
            case 1:
                try {
                    try {
                        NativeTemplateStyle.Builder newBuilder2 = new NativeTemplateStyle.Builder();
                        try {
                            newBuilder2.withSecondaryTextTypefaceColor(textColor);
                        } catch (Exception ignored3) {
                        }
                        try {
                            newBuilder2.withMainBackgroundColor(background);
                        } catch (Exception ignored4) {
                        }
                        try {
                            newBuilder2.withTertiaryTextTypefaceColor(textColor);
                        } catch (Exception ignored5) {
                        }
                        try {
                            newBuilder2.withPrimaryTextTypefaceColor(textColor);
                        } catch (Exception ignored6) {
                        }
                        // As in kind 0, style first and then the ad.
                        template.setStyles(newBuilder2.build());
                        template.setNativeAd(ad);
                        return;
                    } catch (Exception ignored7) {
                        return;
                    }
                } catch (Exception ignored8) {
                    return;
                }
            // Reached for any kind other than 0 or 1, negatives included.
            default:
                try {
                    NativeTemplateStyle.Builder newBuilder3 = new NativeTemplateStyle.Builder();
                    try {
                        newBuilder3.withMainBackgroundColor(background);
                    } catch (Exception ignored9) {
                    }
                    try {
                        newBuilder3.withPrimaryTextTypefaceColor(textColor);
                    } catch (Exception ignored10) {
                    }
                    try {
                        newBuilder3.withSecondaryTextTypefaceColor(textColor);
                    } catch (Exception ignored11) {
                    }
                    try {
                        newBuilder3.withTertiaryTextTypefaceColor(textColor);
                    } catch (Exception ignored12) {
                    }
                    template.setStyles(newBuilder3.build());
                    template.setNativeAd(ad);
                    return;
                } catch (Exception ignored13) {
                    return;
                }
        }
    }

    /**
     * kind picks the branch. Kinds 0, 1 and any other value give the same result.
     */
    public NativeAdStyler(int textColor, ColorDrawable background, TemplateView template, int kind) {
        // kind is stored but only ever read to pick a switch branch.
        this.kind = kind;
        this.textColor = textColor;
        this.background = background;
        this.template = template;
    }
}
