/*
 * Supplies the AdTask banner hooks from one stored context, config, placement id, listener and
 * maker: a placeholder EmptyAd after recording a fallback, an ad manager from the shared AdTask
 * client, or a load through the maker's creator.
 */
package com.mivavan.gboff;

import android.content.Context;

public final class BannerTask extends AdTask {
	public final Context context;
	public final AdConfig config;
	public final String placementId;
	public final LoadListener listener;
	public final AdMaker maker;
	public BannerTask(
			final AdMaker maker,
			final Context context,
			final AdConfig config,
			final String placementId,
			final LoadListener listener) {
		this.context = context;
		this.config = config;
		this.placementId = placementId;
		this.listener = listener;
		this.maker = maker;
	}
	@Override
	public final Object createBanner() {
		AdMaker.recordFallback(context, "banner");
		return new EmptyAd();
	}
	@Override
	public final Object createView() {
		return AdTask.client.createAdManager(new ContextHolder(context), config, placementId, listener, 252130000);
	}
	@Override
	public final Object loadAd() {
		// The cast throws ClassCastException if maker.creator is not an AdCreator.
		return ((AdCreator)maker.creator).create(context, config, placementId, listener, 1);
	}
}
