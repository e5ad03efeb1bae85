/*
 * Pairs a LookupTable with a fixed 256-entry int array and several mutable settings that start at
 * zero or false.
 */
package com.mivavan.gboff;

public final class ColorLookup {
	public final LookupTable table;
	public final int[] lookup;
	public int level;
	public int hue;
	public int saturation;
	public int brightness;
	public int threshold;
	public boolean isDark;
	public int offset;
	public ColorLookup() {
		table = new LookupTable();
		lookup = new int[256];
	}
}
