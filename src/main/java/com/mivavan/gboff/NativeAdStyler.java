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
    public final int value;
    public final Object first;
    public final Object second;

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // Every branch builds the same style: background from first, and one colour for primary,
        // secondary and tertiary text. Only the order of the assignments differs.
        switch (kind) {
            case 0:
                int i22 = value;
                ColorDrawable colorDrawable = (ColorDrawable) first;
                TemplateView template = (TemplateView) second;
                try {
                    NativeTemplateStyle.Builder newBuilder = new NativeTemplateStyle.Builder();
                    try {
                        newBuilder.withMainBackgroundColor(colorDrawable);
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.withPrimaryTextTypefaceColor(i22);
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.withSecondaryTextTypefaceColor(i22);
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.withTertiaryTextTypefaceColor(i22);
                    } catch (Exception ignored) {
                    }
                    // Any exception from setStyles or setNativeAd ends the call quietly, so the
                    // template is left without the ad.
                    template.setStyles(newBuilder.build());
                    template.setNativeAd(ad);
                    return;
                } catch (Exception ignored2) {
                    return;
                }
            case 1:
                try {
                    int i4 = value;
                    ColorDrawable colorDrawable2 = (ColorDrawable) first;
                    TemplateView template2 = (TemplateView) second;
                    try {
                        NativeTemplateStyle.Builder newBuilder2 = new NativeTemplateStyle.Builder();
                        try {
                            newBuilder2.withSecondaryTextTypefaceColor(i4);
                        } catch (Exception ignored3) {
                        }
                        try {
                            newBuilder2.withMainBackgroundColor(colorDrawable2);
                        } catch (Exception ignored4) {
                        }
                        try {
                            newBuilder2.withTertiaryTextTypefaceColor(i4);
                        } catch (Exception ignored5) {
                        }
                        try {
                            newBuilder2.withPrimaryTextTypefaceColor(i4);
                        } catch (Exception ignored6) {
                        }
                        template2.setStyles(newBuilder2.build());
                        template2.setNativeAd(ad);
                        return;
                    } catch (Exception ignored7) {
                        return;
                    }
                } catch (Exception ignored8) {
                    return;
                }
            default:
                int i32 = value;
                ColorDrawable colorDrawable3 = (ColorDrawable) first;
                TemplateView template3 = (TemplateView) second;
                try {
                    NativeTemplateStyle.Builder newBuilder3 = new NativeTemplateStyle.Builder();
                    try {
                        newBuilder3.withMainBackgroundColor(colorDrawable3);
                    } catch (Exception ignored9) {
                    }
                    try {
                        newBuilder3.withPrimaryTextTypefaceColor(i32);
                    } catch (Exception ignored10) {
                    }
                    try {
                        newBuilder3.withSecondaryTextTypefaceColor(i32);
                    } catch (Exception ignored11) {
                    }
                    try {
                        newBuilder3.withTertiaryTextTypefaceColor(i32);
                    } catch (Exception ignored12) {
                    }
                    template3.setStyles(newBuilder3.build());
                    template3.setNativeAd(ad);
                    return;
                } catch (Exception ignored13) {
                    return;
                }
        }
    }

    /**
     * i is the text colour and i2 picks the kind. Kinds 0, 1 and any other value give the same
     * result.
     */
    public NativeAdStyler(int i, ColorDrawable colorDrawable, TemplateView templateView, int i2) {
        this.kind = i2;
        this.value = i;
        this.first = colorDrawable;
        this.second = templateView;
    }
}
