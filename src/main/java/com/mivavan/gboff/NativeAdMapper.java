/*
 * Mutable, synchronized holder for one native ad's assets, views and images. fromNativeAd reads
 * every value from a UnifiedAdMapper and passes them to create, which fills in a new mapper. Text
 * assets such as headline, body and price are kept in a string map by key, and everything else is
 * kept in plain fields. Every instance method except getLogo locks the instance, so values written
 * on one thread are seen consistently on another.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import java.util.Collections;
import java.util.List;

public final class NativeAdMapper {
    public String label;
    public Bundle extras;
    public float mediaAspectRatio;
    public double starRating;
    public View adChoicesView = null;
    public ImageAsset icon = null;
    public NativeAdImage logo = null;
    public View mediaView = null;
    public MediaContentFuture mediaContentHolder = null;
    public WrappedObject nativeAd = null;
    public NativeAdImage iconImage = null;
    /**
     * Starts as an empty list instead of null, so getImagesList returns null only after
     * setImagesList(null).
     */
    public List imagesList = Collections.emptyList();
    public String customTemplateId = null;
    public View mediaViewContainer = null;
    public OverlayFuture overlay = null;
    public ImageAsset mainImage = null;
    public AdMetadata adMetadata = null;
    /**
     * Starts as null and is filled by create; getLogo checks for both null and empty before
     * reading it.
     */
    public List images = null;
    public ImageAsset secondaryIcon = null;
    /**
     * Image stubs by asset name; setAssetObject removes the key instead of storing null.
     */
    public final CompactMap assetObjects = new CompactMap();
    /**
     * Text assets by key such as "headline" or "body"; setAsset removes the key for a null value,
     * so getAsset returns null both for a missing asset and for an asset that was never set.
     */
    public final CompactMap assets = new CompactMap();
    public VideoControllerSource adObject = null;
    public AdChoicesInfo adChoicesInfo = null;
    public NativeVideoController videoController = null;
    /**
     * Stays 0 until create sets it.
     */
    public int type = 0;

    public static NativeAdMapper fromNativeAd(UnifiedAdMapper nativeAd) {
        // A RemoteException from any of the getters below stops the whole mapping: it is logged
        // and null is returned, so callers must check for a null result.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            VideoControllerSource videoControllerSource = nativeAd.getVideoControllerSource();
            // A video wrapper exists only when the mapper supplies a source; if not, adObject
            // stays null.
            MapperVideoController adWrapper = videoControllerSource == null ? null : new MapperVideoController(videoControllerSource, nativeAd);
            AdChoicesInfo adChoicesInfo = nativeAd.getAdChoicesInfo();
            // The media view and the AdChoices view arrive wrapped; unwrapNative turns null into
            // null, and the cast fails if the unwrapped object is not a View.
            View mediaView = (View) unwrapNative(nativeAd.getMediaView());
            String headline = nativeAd.getHeadline();
            List imageObjects = nativeAd.getImages();
            String body = nativeAd.getBody();
            Bundle extras = nativeAd.getExtras();
            String callToAction = nativeAd.getCallToAction();
            View adChoices = (View) unwrapNative(nativeAd.getAdChoicesView());
            WrappedObject nativeAdObject = nativeAd.getNativeAd();
            String store = nativeAd.getStore();
            String price = nativeAd.getPrice();
            double starRating = nativeAd.getStarRating();
            NativeAdImage iconImage = nativeAd.getIconImage();
            String advertiser = nativeAd.getAdvertiser();
            float mediaAspectRatio = nativeAd.getMediaAspectRatio();
            // The arguments must keep create's parameter order; headline, body, callToAction,
            // store, price and advertiser are all Strings, so a swap between them still compiles
            // and quietly mixes up the assets.
            return create(adWrapper, adChoicesInfo, mediaView, headline, imageObjects, body, extras, callToAction, adChoices, nativeAdObject, store, price, starRating, iconImage, advertiser, mediaAspectRatio);
        } catch (RemoteException e) {
            AdLog.error("Failed to get native ad assets from unified ad mapper", e);
            return null;
        }
    }

    public static NativeAdMapper create(MapperVideoController adWrapper, AdChoicesInfo adChoicesInfo, View mediaView, String headline, List images,
            String body, Bundle extras, String callToAction, View adChoicesView, WrappedObject nativeAd, String store, String price,
            double starRating, NativeAdImage iconImage, String advertiser, float mediaAspectRatio) {
        NativeAdMapper nativeAdMapper = new NativeAdMapper();
        // Marks a mapper that was filled by create; a mapper built directly with new keeps type 0.
        nativeAdMapper.type = 6;
        nativeAdMapper.adObject = adWrapper;
        nativeAdMapper.adChoicesInfo = adChoicesInfo;
        nativeAdMapper.mediaView = mediaView;
        // A null headline, body, call to action, store, price or advertiser leaves no entry in
        // assets, because setAsset removes the key for null.
        nativeAdMapper.setAsset("headline", headline);
        nativeAdMapper.images = images;
        nativeAdMapper.setAsset("body", body);
        nativeAdMapper.extras = extras;
        nativeAdMapper.setAsset("call_to_action", callToAction);
        nativeAdMapper.adChoicesView = adChoicesView;
        nativeAdMapper.nativeAd = nativeAd;
        nativeAdMapper.setAsset("store", store);
        nativeAdMapper.setAsset("price", price);
        nativeAdMapper.starRating = starRating;
        nativeAdMapper.iconImage = iconImage;
        nativeAdMapper.setAsset("advertiser", advertiser);
        synchronized (nativeAdMapper) {
            nativeAdMapper.mediaAspectRatio = mediaAspectRatio;
        }
        return nativeAdMapper;
    }

    public static Object unwrapNative(WrappedObject wrapped) {
        // Lets null wrappers pass through without calling ObjectUnwrapper.
        if (wrapped == null) {
            return null;
        }
        return ObjectUnwrapper.unwrap(wrapped);
    }

    public final synchronized void setMediaContentHolder(MediaContentFuture mediaContentHolder) {
        this.mediaContentHolder = mediaContentHolder;
    }

    public final synchronized VideoControllerSource getAdObject() {
        return this.adObject;
    }

    public final synchronized int getType() {
        return this.type;
    }

    public final synchronized Bundle getExtras() {
        // Creates an empty Bundle the first time it is asked for, so this never returns null, and
        // later calls return that same Bundle, so changes made by callers stay.
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public final synchronized View getMediaView() {
        return this.mediaView;
    }

    public final synchronized MediaContentFuture getMediaContentHolder() {
        return this.mediaContentHolder;
    }

    public final synchronized String getHeadline() {
        return getAsset("headline");
    }

    public final synchronized List getImages() {
        return this.images;
    }

    public final synchronized List getImagesList() {
        return this.imagesList;
    }

    // Reads the first image as an image interface when it is a binder.
    public final NativeAdImage getLogo() {
        // Returns null when images is null or empty, or when its first element is not an IBinder.
        // It reads images and not the field that setLogo writes, and it does not take the instance
        // lock.
        List list = this.images;
        if (list != null && !list.isEmpty()) {
            Object obj = this.images.get(0);
            if (obj instanceof IBinder) {
                return NativeAdImageStub.asInterface((IBinder) obj);
            }
        }
        return null;
    }

    public final synchronized String getBody() {
        return getAsset("body");
    }

    public final synchronized String getCallToAction() {
        return getAsset("call_to_action");
    }

    public final synchronized String getAdvertiser() {
        return getAsset("advertiser");
    }

    public final synchronized String getStore() {
        return getAsset("store");
    }

    public final synchronized String getPrice() {
        return getAsset("price");
    }

    public final synchronized NativeAdImage getIconImage() {
        return this.iconImage;
    }

    public final synchronized double getStarRating() {
        return this.starRating;
    }

    public final synchronized String getCustomTemplateId() {
        return this.customTemplateId;
    }

    /**
     * Returns the live map and not a copy, so any change a caller makes to it happens outside this
     * object's lock.
     */
    public final synchronized CompactMap getAssets() {
        return this.assets;
    }

    public final synchronized float getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    public final synchronized View getAdChoicesView() {
        return this.adChoicesView;
    }

    public final synchronized OverlayFuture getOverlay() {
        return this.overlay;
    }

    public final synchronized void setOverlay(OverlayFuture overlay) {
        this.overlay = overlay;
    }

    public final synchronized WrappedObject getNativeAd() {
        return this.nativeAd;
    }

    public final synchronized ImageAsset getMainImage() {
        return this.mainImage;
    }

    public final synchronized AdMetadata getAdMetadata() {
        return this.adMetadata;
    }

    public final synchronized ImageAsset getIcon() {
        return this.icon;
    }

    public final synchronized ImageAsset getSecondaryIcon() {
        return this.secondaryIcon;
    }

    public final synchronized NativeVideoController getVideoController() {
        return this.videoController;
    }

    public final synchronized AdChoicesInfo getAdChoicesInfo() {
        return this.adChoicesInfo;
    }

    public final synchronized String getAsset(String str) {
        // The cast holds because setAsset only stores Strings; an unknown key gives null.
        return (String) this.assets.get(str);
    }

    public final synchronized void setAdChoicesView(View adChoicesView) {
        this.adChoicesView = adChoicesView;
    }

    public final synchronized void setMediaViewContainer(View mediaViewContainer) {
        this.mediaViewContainer = mediaViewContainer;
    }

    public final synchronized void setLogo(NativeAdImage logo) {
        this.logo = logo;
    }

    public final synchronized void setLabel(String label) {
        this.label = label;
    }

    public final synchronized void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public final synchronized void setMainImage(ImageAsset mainImage) {
        this.mainImage = mainImage;
    }

    public final synchronized void setAdChoicesInfo(AdChoicesInfo adChoicesInfo) {
        this.adChoicesInfo = adChoicesInfo;
    }

    public final synchronized void setAssetObject(String str, NativeAdImageStub assetObject) {
        // Removes the key for a null stub, so assetObjects never holds a null value.
        if (assetObject == null) {
            this.assetObjects.remove(str);
        } else {
            this.assetObjects.put(str, assetObject);
        }
    }

    public final synchronized void setAdMetadata(AdMetadata adMetadata) {
        this.adMetadata = adMetadata;
    }

    public final synchronized void setIconImage(NativeAdImage iconImage) {
        this.iconImage = iconImage;
    }

    public final synchronized void setCustomTemplateId(String customTemplateId) {
        this.customTemplateId = customTemplateId;
    }

    public final synchronized void setImagesList(FixedList list) {
        this.imagesList = list;
    }

    public final synchronized void setSecondaryIcon(ImageAsset secondaryIcon) {
        this.secondaryIcon = secondaryIcon;
    }

    public final synchronized void setIcon(ImageAsset drawable) {
        this.icon = drawable;
    }

    public final synchronized void setAsset(String str, String str2) {
        if (str2 == null) {
            this.assets.remove(str);
        } else {
            this.assets.put(str, str2);
        }
    }

    public final synchronized void setAdObject(DefaultVideoControllerSource adObject) {
        this.adObject = adObject;
    }

    public final synchronized CompactMap getAssetObjects() {
        return this.assetObjects;
    }
}
