/*
 * Describes an inclusive box of opaque RGB colours between low and high and tests whether a colour
 * falls inside it.
 */
package app.codec2;

public final class ColorRange {
	
	public Color2 low;
	public Color2 high;
	
	public ColorRange(Color2 value, int tolerance) {
		if (value == null
			|| value.isTransparent()) {
			throw new NullPointerException("center");
		}
		// Each channel is clamped to 0..255: red 250 with tolerance 10 gives low 240 and high 255.
		low = new Color2(255,
			Math.max(value.red() - tolerance, 0),
			Math.max(value.green() - tolerance, 0),
			Math.max(value.blue() - tolerance, 0)
		);
		high = new Color2(255,
			Math.min(value.red() + tolerance, 255),
			Math.min(value.green() + tolerance, 255),
			Math.min(value.blue() + tolerance, 255)
		);
	}
	
	/**
	 * Bounds are inclusive on every channel, and alpha is not checked.
	 */
	public boolean contains(int r, int g, int b) {
		return
			r >= low.red()
				&&
				r
					<= high.red()
				&&
				g >= low.green()
				&&
				g
					<= high.green()
				&&
				b >= low.blue()
				&&
				b
					<= high.blue();
	}
	
	public ColorRange(Color2 lowColor, Color2 highColor) {
		// A null argument fails here with a NullPointerException from the isTransparent call.
		if (lowColor.isTransparent()) {
			throw new NullPointerException
				("lowColor");
		} else if (highColor.isTransparent()) {
			throw new NullPointerException
				("highColor");
		}
		low = lowColor;
		high = highColor;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (RuntimeHelpers.isSameRef(null, obj)) {
			return false;
		}
		if (RuntimeHelpers.isSameRef(this, obj)) {
			return true;
		}
		if (obj
			.getClass() !=
			this
				.getClass()) {
			return false;
		}
		ColorRange other = (ColorRange)obj;
		return Color2.sameColor(low,
			other
				.low)
			&& Color2
			.sameColor(high,
				other
					.high);
	}
	
	@Override
	public int hashCode() {
		// Multiplying low.argb by 397 before the XOR keeps low and high from being interchangeable
		// in the hash.
		return low.argb *
			397
			^
			high.argb;
	}
}
