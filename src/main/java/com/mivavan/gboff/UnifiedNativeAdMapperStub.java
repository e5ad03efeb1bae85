/*
 * Server-side Binder stub that presents a NativeAdData as an unified native ad mapper. Remote
 * callers reach it through onTransact, which maps each transaction code to a getter or an action,
 * writes the no-exception header and then the value. Unknown codes return false. The getters read
 * the held nativeAd on each call, converting images into NativeAdImage objects and views or
 * objects into ObjectWrapper instances, and they return null where the source field is null.
 * Several members return fixed values instead of ad data.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UnifiedNativeAdMapperStub extends BinderStub implements UnifiedNativeAdMapper {
   
    public UnifiedNativeAdMapperStub(NativeAdData nativeAd) {
        // The descriptor passed to BinderStub names the interface this stub answers for.
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
        this.nativeAd = nativeAd;
    }

    @Override
    public final float getRating() {
        // This returns a fixed 0, as getStarsRating and getScale also do.
        return 0.0F;
    }

    @Override
    public final double getPriceValue() {
        Double priceValue = nativeAd.priceValue;
        // A missing priceValue is reported as -1.0, because the primitive return type cannot carry
        // null.
        return priceValue != null ? priceValue : -1.0D;
    }

    @Override
    public final float getStarsRating() {
        return 0.0F;
    }

    @Override
    public final Bundle getExtras() {
        // The Bundle is returned as stored, and onTransact code 16 writes it with
        // ParcelHelper.writeBundle.
        return nativeAd.extras;
    }

    @Override
    public final float getScale() {
        return 0.0F;
    }

    @Override
    public final String getAdvertiser() {
        return nativeAd.advertiser;
    }

    @Override
    public final INativeAdImage getIcon() {
        NativeImage image = nativeAd.icon;
        if (image == null) {
            return null;
        } else {
            // The drawable, uri, scale, width and height are copied into a new NativeAdImage on
            // each call, so repeated calls give distinct objects.
            return new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.getWidth(), image.getHeight());
        }
    }

    @Override
    public final IObjectWrapper getMediaView() {
        View view = nativeAd.mediaView;
        if (view == null) {
            return null;
        } else {
            // The view is wrapped so that it can cross Binder as an IObjectWrapper.
            return new ObjectWrapper(view);
        }
    }

    @Override
    public final String getBody() {
        return nativeAd.body;
    }

    @Override
    public final void recordImpression() {
        // No-op.
    }

    @Override
    public final VideoController getVideoController() {
        VideoHolder videoHolder = nativeAd.videoHolder;
        if (videoHolder != null) {
            // The controller is read while videoHolder.lock is held, and when there is no holder
            // the result is null.
            synchronized (videoHolder.lock) {
                return (VideoController) videoHolder.videoController;
            }
        } else {
            return null;
        }
    }

    @Override
    public final MediaContent getMediaContent() {
        // This always returns null, and onTransact code 12 likewise writes a null binder directly.
        return null;
    }

    @Override
    public final IObjectWrapper getAdChoicesContent() {
        View view = nativeAd.adChoicesView;
        if (view == null) {
            return null;
        } else {
            return new ObjectWrapper(view);
        }
    }

    @Override
    public final String getHeadline() {
        return nativeAd.headline;
    }

    @Override
    public final IObjectWrapper getOverrideImpression() {
        Object obj = nativeAd.overrideImpression;
        if (obj == null) {
            return null;
        } else {
            return new ObjectWrapper(obj);
        }
    }

    @Override
    public final String getCallToAction() {
        return nativeAd.callToAction;
    }

    @Override
    public final List getImages() {
        List<NativeImage> images = nativeAd.images;
        List<INativeAdImage> adImages = new ArrayList<>();
        // A null image list gives an empty list, so the result is never null. Each NativeImage is
        // converted as in getIcon.
        if (images != null) {
            Iterator<NativeImage> iterator = images.iterator();

            while (iterator.hasNext()) {
                NativeImage image = iterator.next();
                adImages.add(new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.getWidth(), image.getHeight()));
            }
        }
        return adImages;
    }

    @Override
    public final String getStore() {
        return nativeAd.store;
    }

    @Override
    public final String getPrice() {
        return nativeAd.price;
    }

    @Override
    public final boolean hasVideoContent() {
        return nativeAd.hasVideoContent;
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return nativeAd.overrideClickHandling;
    }

    @Override
    public final void untrackView(IObjectWrapper iObjectWrapper) {
        View view = (View) ObjectWrapper.unwrap(iObjectWrapper);
        nativeAd.untrackView();
    }

    @Override
    public final void trackViews(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3) {
        // The second wrapper must hold a HashMap, and the first must hold a View, or the casts
        // throw ClassCastException.
        HashMap clickable = (HashMap) ObjectWrapper.unwrap(iObjectWrapper2);
        HashMap nonClickable = (HashMap) ObjectWrapper.unwrap(iObjectWrapper3);
        nativeAd.trackView((View) ObjectWrapper.unwrap(iObjectWrapper), clickable);
    }

    @Override
    public final void setClickConfirmingView(IObjectWrapper iObjectWrapper) {
        View view = (View) ObjectWrapper.unwrap(iObjectWrapper);
    }

    /**
     * Source of all the ad data returned here; it is set once in the constructor.
     */
    public final NativeAdData nativeAd;

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply){
		// Each handled case writes the no-exception header before its value, which is the reply
		// layout Binder clients read first, and then falls through to return true.
		switch(code) {
		case 2:
		  // Several string cases read nativeAd fields directly rather than through the getters,
		  // which return the same fields.
		  String price = nativeAd.price;
		  reply.writeNoException();
		  reply.writeString(price);
		  break;
		case 3:
		  List images = getImages();
		  reply.writeNoException();
		  // getImages never returns null, so writeList always receives a list, which is empty when
		  // there are no images.
		  reply.writeList(images);
		  break;
		case 4:
		  String body = nativeAd.body;
		  reply.writeNoException();
		  reply.writeString(body);
		  break;
		case 5:
		  // icon is null when nativeAd has no icon.
		  INativeAdImage icon = getIcon();
		  reply.writeNoException();
		  ParcelHelper.writeStrongInterface(reply, icon);
		  break;
		case 6:
		  String store = nativeAd.store;
		  reply.writeNoException();
		  reply.writeString(store);
		  break;
		case 7:
		  String headline = nativeAd.headline;
		  reply.writeNoException();
		  reply.writeString(headline);
		  break;
		case 8:
		  // The value goes through getPriceValue, so a missing price is written as -1.0.
		  double priceValue = getPriceValue();
		  reply.writeNoException();
		  reply.writeDouble(priceValue);
		  break;
		case 9:
		  String advertiser = nativeAd.advertiser;
		  reply.writeNoException();
		  reply.writeString(advertiser);
		  break;
		case 10:
		  String callToAction = nativeAd.callToAction;
		  reply.writeNoException();
		  reply.writeString(callToAction);
		  break;
		case 11:
		  VideoController videoController = getVideoController();
		  reply.writeNoException();
		  ParcelHelper.writeStrongInterface(reply, videoController);
		  break;
		case 12:
		  reply.writeNoException();
		  reply.writeStrongBinder(null);
		  break;
		case 13:
		  IObjectWrapper adChoicesContent = getAdChoicesContent();
		  reply.writeNoException();
		  ParcelHelper.writeStrongInterface(reply, adChoicesContent);
		  break;
		case 14:
		  IObjectWrapper mediaView = getMediaView();
		  reply.writeNoException();
		  ParcelHelper.writeStrongInterface(reply, mediaView);
		  break;
		case 15:
		  IObjectWrapper overrideImpression = getOverrideImpression();
		  reply.writeNoException();
		  ParcelHelper.writeStrongInterface(reply, overrideImpression);
		  break;
		case 16:
		  Bundle extras = getExtras();
		  reply.writeNoException();
		  ParcelHelper.writeBundle(reply, extras);
		  break;
		case 17:
		  boolean hasVideoContent = hasVideoContent();
		  reply.writeNoException();
		  // Booleans are written as ints, 1 for true and 0 for false, matching the non-zero test
		  // the proxies in this package use to read them.
		  int ret = hasVideoContent ? 1 : 0;
		  reply.writeInt(ret);
		  break;
		case 18:
		  boolean overrideClickHandling = getOverrideClickHandling();
		  reply.writeNoException();
		  int ret2 = overrideClickHandling ? 1 : 0;
		  reply.writeInt(ret2);
		  break;
		case 19:
		  recordImpression();
		  reply.writeNoException();
		  break;
		case 20:
		  // Inbound calls read each argument binder, convert it with ObjectWrapper.asInterface,
		  // and have ParcelHelper.enforceNoExtraData check the request before acting on it.
		  IObjectWrapper wrapper = ObjectWrapper.asInterface(data.readStrongBinder());
		  ParcelHelper.enforceNoExtraData(data);
		  setClickConfirmingView(wrapper);
		  reply.writeNoException();
		  break;
		case 21:
		  IObjectWrapper wrapper2 = ObjectWrapper.asInterface(data.readStrongBinder());
		  // The three binders are read in the order trackViews takes them: the tracked view, the
		  // clickable map, then the non-clickable map.
		  IObjectWrapper wrapper3 = ObjectWrapper.asInterface(data.readStrongBinder());
		  IObjectWrapper wrapper4 = ObjectWrapper.asInterface(data.readStrongBinder());
		  ParcelHelper.enforceNoExtraData(data);
		  trackViews(wrapper2, wrapper3, wrapper4);
		  reply.writeNoException();
		  break;
		case 22:
		  IObjectWrapper wrapper5 = ObjectWrapper.asInterface(data.readStrongBinder());
		  ParcelHelper.enforceNoExtraData(data);
		  untrackView(wrapper5);
		  reply.writeNoException();
		  break;
		case 23:
		  // Cases 23 to 25 write the fixed 0.0 that getStarsRating, getScale and getRating return.
		  float starsRating = getStarsRating();
		  reply.writeNoException();
		  reply.writeFloat(starsRating);
		  break;
		case 24:
		  float scale = getScale();
		  reply.writeNoException();
		  reply.writeFloat(scale);
		  break;
		case 25:
		  float rating = getRating();
		  reply.writeNoException();
		  reply.writeFloat(rating);
		  break;
		default:
		  // Returning false tells the Binder framework that this code was not handled.
		  return false;
		}
		return true;
	}
}
