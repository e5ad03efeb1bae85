/*
 * Bundles width, an orientation flag, density, scale mode, rotation, four paddings and a cache
 * into one object whose fields are all set once in the constructor.
 */
package com.mivavan.gboff;

import android.util.SparseArray;

public final class DisplayParams {
	public final int width;
	public final boolean isLandscape;
	public final int density;
	public final int scaleMode;
	public final int rotation;
	public final int paddingLeft;
	public final int paddingTop;
	public final int paddingRight;
	public final int paddingBottom;
	/**
	 * The caller's SparseArray is stored by reference, not copied, so its contents can still
	 * change, and nothing rejects null.
	 */
	public final SparseArray cache;
	public DisplayParams(
		final int width,
		final boolean isLandscape,
		final int density,
		final int scaleMode,
		final int rotation,
		final int paddingLeft,
		final int paddingTop,
		final int paddingRight,
		final int paddingBottom,
		final SparseArray cache
	) {
		this.width = width;
		this.isLandscape = isLandscape;
		this.density = density;
		this.scaleMode = scaleMode;
		this.rotation = rotation;
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
		this.cache = cache;
	}
}
