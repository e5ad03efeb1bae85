/*
 * An ad listener that, on load, makes the template view visible and hides a placeholder text view
 * in the activity: text_ad for kind 0, text_ad_banner for any other kind. The other callbacks run
 * switches with empty cases and change nothing.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdDisplay extends AdListener {
    public final int kind;
    public final TemplateView templateView;
    public final Activity activity;

    private final void ignoreClick() {
    }

    private final void ignoreClose() {
    }

    private final void ignoreImpression() {
    }

    private final void ignoreLoadFailure(LoadAdError loadAdError) {
    }

    private final void ignoreOpen() {
    }

    private final void ignoreSwipe() {
    }

    private final void ignoreError(LoadAdError loadAdError) {
    }

    private final void ignoreStart() {
    }

    private final void ignoreStop() {
    }

    private final void ignoreRecord() {
    }

    public final void onAdStarted() {
        switch(this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    public final void onAdStopped() {
        switch(this.kind) {
            case 0:
                break;
            default:
                return;
        }

    }

    public final void onAdPaused() {
        switch(this.kind) {
            case 0:
                break;
            default:
                return;
        }

    }

    public final void onAdError(LoadAdError adError) {

        switch(this.kind) {
            case 0:
                break;
            default:
                return;
        }

    }

    @Override
    public final void onAdLoaded() {
        switch(this.kind) {
            case 0:
                try {

                    // The template is made visible before the lookup, so it stays visible even
                    // when the text view cannot be found.
                    this.templateView.setVisibility(View.VISIBLE);
                    // findViewById returns null if the activity's layout lacks text_ad. The
                    // resulting NullPointerException is swallowed below, and the placeholder stays
                    // on screen.
                    TextView textAd = (TextView) this.activity.findViewById(R.id.text_ad);
                    textAd.setVisibility(View.GONE);
                    // This break leaves the switch. Without it, kind 0 would fall into the default
                    // branch and also try to hide text_ad_banner.
                    break;


                } catch (Exception e) {

                    return;
                }

            default:
                try {

                    this.templateView.setVisibility(View.VISIBLE);
                    // The same steps as kind 0, but for the banner placeholder. For example, kind
                    // 1 or -1 ends up here.
                    TextView textAdBanner = (TextView) this.activity.findViewById(R.id.text_ad_banner);
                    textAdBanner.setVisibility(View.GONE);
                    break;


                } catch (Exception e2) {

                    return;
                }
        }

    }

    public final void onAdRecorded() {

        switch(this.kind) {
            case 0:
                break;
            default:
                break;
        }

    }

    /**
     * kind comes last among the arguments. 0 selects text_ad and anything else selects
     * text_ad_banner.
     */
    public NativeAdDisplay(TemplateView templateView, Activity activity, int i) {
        super();
        this.kind = i;
        this.templateView = templateView;
        this.activity = activity;
    }
}
