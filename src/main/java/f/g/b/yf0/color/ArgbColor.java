/*
 * Extends the RGB color with an alpha byte that takes part in conversion and equality.
 */
package f.g.b.yf0.color;

import app.drawing3.Color2;
import app.wmf.math.ValueConverter;

/**
 * ARGB color
 */
public class ArgbColor extends RgbColor {
	public byte alpha;

	/**
	 * Unlike the Color2 constructor below, this one clears the color channels when alpha is zero.
	 */
	public ArgbColor(byte alpha, byte red, byte green, byte blue) {
		super(red, green, blue);
		this.alpha = alpha;
		// a fully transparent color keeps no channel values
		if ((0xFF & alpha) == 0) {
			this.red = 0;
			this.green = 0;
			this.blue = 0;
		}
	}

	@Override
	public Color2 toArgb() {
		// Masking with 0xFF turns each signed byte back into the range 0–255, so byte -1 becomes
		// 255.
		return Color2.fromArgb(0xFF & alpha, 0xFF & red, 0xFF & green, 0xFF & blue);
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) {
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		}
		// The exact runtime types must match, so an ArgbColor never equals a plain RgbColor with
		// the same channels.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
			return false;
		}
		ArgbColor other = (ArgbColor) obj;
		return super.sameChannels(other) && this.alpha == other.alpha;
	}

	public ArgbColor(Color2 color) {
		super(color.copy());
		this.alpha = color.getAlpha();
	}
}
