/*
 * Holds two fixed ints and five SparseArrays, each created empty per instance; palette and meter
 * start null until assigned.
 */
package com.mivavan.gboff;

import android.util.SparseArray;

public final class ColorMaps {
	public Palette palette;
	public Meter meter;
	public final int red;
	public final int green;
	/**
	 * Raw SparseArray, so entries come back as Object and callers must cast.
	 */
	public final SparseArray hueMap;
	public final SparseArray saturationMap;
	public final SparseArray brightnessMap;
	public final SparseArray alphaMap;
	public final SparseArray tintMap;
	public ColorMaps(final int red, final int green) {
		this.red = red;
		this.green = green;
		hueMap = new SparseArray();
		saturationMap = new SparseArray();
		brightnessMap = new SparseArray();
		alphaMap = new SparseArray();
		tintMap = new SparseArray();
	}
}
