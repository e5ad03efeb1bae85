package com.mivavan.gboff;

import android.graphics.drawable.ColorDrawable;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * One class, two roles chosen by the constructor. Kind 3 holds a host and a slot for requesting
 * the next ad. Any other kind holds a background and a template for styling a loaded ad.
 */
public final class NativeAdStyler implements NextSelector, NativeAdReceiver {
    public final int kind;
    public final int value;
    public final Object first;
    public final Object second;

    @Override
    public Object selectNext() {
        // Asks for the position after value, so value 2 requests 3. The method always returns
        // null.
        int inc = value + 1;
        int i = inc;
        // These casts only succeed on objects built by the three-argument constructor.
        NativeAdHost host = (NativeAdHost) first;
        NativeAdSlot slot = (NativeAdSlot) second;
        host.adRequester.requestAd(slot, i, false);
        return null;
    }

    @Override
    public void apply(LoadedNativeAd ad) {
        // Every branch builds the same style: background from first, and one colour for primary,
        // secondary and tertiary text. Only the order of the assignments differs.
        switch (kind) {
            case 0:
                int i22 = value;
                ColorDrawable colorDrawable = (ColorDrawable) first;
                TemplateView template = (TemplateView) second;
                try {
                    TemplateStyle newBuilder = new TemplateStyle();
                    try {
                        newBuilder.mainBackground = colorDrawable;
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.primaryTextColor = i22;
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.secondaryTextColor = i22;
                    } catch (Exception ignored) {
                    }
                    try {
                        newBuilder.tertiaryTextColor = i22;
                    } catch (Exception ignored) {
                    }
                    // Any exception from setStyles or setNativeAd ends the call quietly, so the
                    // template is left without the ad.
                    template.setStyles(newBuilder);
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
                        TemplateStyle newBuilder2 = new TemplateStyle();
                        try {
                            newBuilder2.secondaryTextColor = i4;
                        } catch (Exception ignored3) {
                        }
                        try {
                            newBuilder2.mainBackground = colorDrawable2;
                        } catch (Exception ignored4) {
                        }
                        try {
                            newBuilder2.tertiaryTextColor = i4;
                        } catch (Exception ignored5) {
                        }
                        try {
                            newBuilder2.primaryTextColor = i4;
                        } catch (Exception ignored6) {
                        }
                        template2.setStyles(newBuilder2);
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
                    TemplateStyle newBuilder3 = new TemplateStyle();
                    try {
                        newBuilder3.mainBackground = colorDrawable3;
                    } catch (Exception ignored9) {
                    }
                    try {
                        newBuilder3.primaryTextColor = i32;
                    } catch (Exception ignored10) {
                    }
                    try {
                        newBuilder3.secondaryTextColor = i32;
                    } catch (Exception ignored11) {
                    }
                    try {
                        newBuilder3.tertiaryTextColor = i32;
                    } catch (Exception ignored12) {
                    }
                    template3.setStyles(newBuilder3);
                    template3.setNativeAd(ad);
                    return;
                } catch (Exception ignored13) {
                    return;
                }
        }
    }

    /**
     * Kind 3 marks the ad-request role; first is the host and second is the slot.
     */
    public NativeAdStyler(NativeAdHost host, NativeAdSlot slot, int i) {
        this.kind = 3;
        this.first = host;
        this.second = slot;
        this.value = i;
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
