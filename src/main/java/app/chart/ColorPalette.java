/*
 * Keeps colours packed into ints in a sorted map keyed by slot, and hands them back as colour
 * objects. The constructor fills the default table, optionally after fourteen leading slots.
 * setColors writes caller colours from the same starting key. getColor reads by position and wraps
 * around.
 */
package app.chart;

import app.util.sortedmap.SortedArrayMap;

public class ColorPalette {
	public SortedArrayMap colors;

	public Color2 getColor(int index) {
		// Reads by position, not key, and wraps with modulo size: with 56 entries, index 57 reads
		// position 1.
		int color = (Integer) this.colors.valueAt(index % this.colors.size);
		// Red comes from the low byte, green from bits 8–15 and blue from bits 16–23, so 0x030201
		// gives red 1, green 2, blue 3.
		return Color2.fromRgb(color & 0xFF, (color & 0xFF00) >> 8, (color & 0xFF0000) >> 16);
	}

	/**
	 * A null or empty array does nothing. Each colour is packed the way getColor unpacks it.
	 */
	public void setColors(Color2[] array, boolean useShapeListInit) {
		if (array != null) {
			if (array.length != 0) {
				// The first key is 14 when useShapeListInit is set, else 0, which matches where
				// the constructor starts its main table.
				int sl = 0;

				if (useShapeListInit) {
					sl = 14;
				}

				for (int i = 0; i < array.length; i++) {
					int color = (array[i].getRed() & 0xFF) + ((array[i].getGreen() & 0xFF) << 8) + ((array[i].getBlue() & 0xFF) << 16);
					this.colors.put(sl + i, color);
				}
			}
		}
	}

	public ColorPalette(SortedArrayMap SortedArrayMap, boolean useShapeListInit) {
		colors = new SortedArrayMap();

		// With useShapeListInit, keys 0–13 are filled first and the main table starts at key 14.
		int i = 0;
		if (useShapeListInit) {
			i = 14;
			this.colors.put(0, 255);
			this.colors.put(1, 65280);
			this.colors.put(2, 16711680);
			this.colors.put(3, 65535);
			this.colors.put(4, 16711935);
			this.colors.put(5, 16776960);
			this.colors.put(6, 128);
			this.colors.put(7, 32768);
			this.colors.put(8, 8388608);
			this.colors.put(9, 32896);
			this.colors.put(10, 8388736);
			this.colors.put(11, 8421376);
			this.colors.put(12, 12632256);
			this.colors.put(13, 8421504);
		}

		// Fifty-six entries follow, ending at key 55, or at 69 after the leading fourteen.
		this.colors.put(i++, 16751001);
		this.colors.put(i++, 6697881);
		this.colors.put(i++, 13434879);
		this.colors.put(i++, 16777164);
		this.colors.put(i++, 6684774);
		this.colors.put(i++, 8421631);
		this.colors.put(i++, 13395456);
		this.colors.put(i++, 16764108);
		this.colors.put(i++, 8388608);
		this.colors.put(i++, 16711935);
		this.colors.put(i++, 65535);
		this.colors.put(i++, 16776960);
		this.colors.put(i++, 8388736);
		this.colors.put(i++, 128);
		this.colors.put(i++, 8421376);
		this.colors.put(i++, 16711680);
		this.colors.put(i++, 16763904);
		this.colors.put(i++, 16777164);
		this.colors.put(i++, 13434828);
		this.colors.put(i++, 10092543);
		this.colors.put(i++, 16764057);
		this.colors.put(i++, 13408767);
		this.colors.put(i++, 16751052);
		this.colors.put(i++, 10079487);
		this.colors.put(i++, 16737843);
		this.colors.put(i++, 13421619);
		this.colors.put(i++, 52377);
		this.colors.put(i++, 52479);
		this.colors.put(i++, 39423);
		this.colors.put(i++, 26367);
		this.colors.put(i++, 10053222);
		this.colors.put(i++, 9868950);
		this.colors.put(i++, 6697728);
		this.colors.put(i++, 6723891);
		this.colors.put(i++, 13056);
		this.colors.put(i++, 13107);
		this.colors.put(i++, 13209);
		this.colors.put(i++, 6697881);
		this.colors.put(i++, 10040115);
		this.colors.put(i++, 3355443);
		this.colors.put(i++, 0);
		this.colors.put(i++, 16777215);
		this.colors.put(i++, 255);
		this.colors.put(i++, 65280);
		this.colors.put(i++, 16711680);
		this.colors.put(i++, 65535);
		this.colors.put(i++, 16711935);
		this.colors.put(i++, 16776960);
		this.colors.put(i++, 128);
		this.colors.put(i++, 32768);
		this.colors.put(i++, 8388608);
		this.colors.put(i++, 32896);
		this.colors.put(i++, 8388736);
		this.colors.put(i++, 8421376);
		this.colors.put(i++, 12632256);
		this.colors.put(i++, 8421504);
	}
}
