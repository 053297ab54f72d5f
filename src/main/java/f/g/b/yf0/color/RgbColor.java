/*
 * Holds a color as three raw channel bytes, compares them exactly, and converts them to an opaque
 * Color2.
 */
package f.g.b.yf0.color;

import app.drawing3.Color2;
import app.wmf.math.ValueConverter;

/**
 * RGB color
 */
public class RgbColor {
	public byte red;
	public byte green;
	public byte blue;

	public RgbColor(byte red, byte green, byte blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public RgbColor(Color2 color) {
		this.red = color.getRed();
		this.green = color.getGreen();
		this.blue = color.getBlue();
	}

	/**
	 * Compares the raw bytes only and ignores any alpha that a subclass adds.
	 */
	public final boolean sameChannels(RgbColor other) {
		return this.red == other.red && this.green == other.green && this.blue == other.blue;
	}

	public Color2 toArgb() {
		// Alpha is fixed at 255; masking maps a byte such as -56 back to 200.
		return Color2.fromArgb(255, red & 0xFF, 0xFF & green, 0xFF & blue);
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) {
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		}
		// The exact runtime types must match, so an ArgbColor with equal channels is not equal to
		// an RgbColor.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
			return false;
		}
		RgbColor other = (RgbColor) obj;
		return this.sameChannels(other);
	}
}
