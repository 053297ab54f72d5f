/*
 * Pairs an array of colors with a parallel array of per-item flag bytes. It either adopts the
 * given arrays or copies a prefix of them.
 */
package f.g.b.yf0.color;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class ItemBuffer {
	public Color2[] shapes;
	public byte[] flags;

	public ItemBuffer(Color2[] colors) {
		this.shapes = colors;
		flags = new byte[colors.length];
	}

	public ItemBuffer(Color2[] colors, byte[] flags) {
		this.shapes = colors;
		this.flags = flags;
	}

	/**
	 * If count is at least the number of colors, both arrays are kept as passed. Otherwise only
	 * the first count entries are copied into new arrays: with count 2 and five colors, the new
	 * arrays have length 2. In that case flags must hold at least count entries.
	 */
	public ItemBuffer(Color2[] colors, byte[] flags, int count) {
		if (count >= colors.length) {
			this.shapes = colors;
			this.flags = flags;
		} else {
			Color2[] cs = (Color2[]) (SystemArray.getUnderlying(
					SystemArray.createArray(ObjectConverter.typeOf(Color2.class), count)));
			byte[] fs = new byte[count];
			for (int i = 0; i < count; i++) {
				colors[i].copyTo(cs[i]);
				fs[i] = flags[i];
			}
			this.shapes = cs;
			this.flags = fs;
		}
	}
}
