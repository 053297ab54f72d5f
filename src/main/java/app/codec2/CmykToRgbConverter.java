/*
 * Converts CMYK components to sRGB-encoded RGB through one lazily created shared instance; each
 * channel starts as (1 - ink) * (1 - black), and every instance of the class compares equal.
 */
package app.codec2;

public final class CmykToRgbConverter extends ColorSpace {
	public static ColorSpace instance;

	public CmykToRgbConverter() {
		super(9, 4);
		ColorSpace.fromId(1004);
	}

	public static synchronized ColorSpace getInstance() {
		if (CmykToRgbConverter.instance == null) {
			CmykToRgbConverter.instance = new CmykToRgbConverter();
		}
		return CmykToRgbConverter.instance;
	}

	@Override
	public float[] toRgb(final float[] cmyk) {
		final float cyan = cmyk[0];
		final float magenta = cmyk[1];
		final float yellow = cmyk[2];
		final float inverseBlack = 1.0f - cmyk[3];
		final float[] rgb = {
				(1.0f - cyan) * inverseBlack,
				(1.0f - magenta) * inverseBlack,
				(1.0f - yellow) * inverseBlack
		};
		// Negatives become 0, values under 0.0031308 are scaled linearly by 12.92, and others are
		// capped at 1 and raised to 1/2.4; for example, black 0.5 with no ink gives 0.5, which
		// encodes to about 0.735.
		for (int i = 0; i < 3; ++i) {
			final float channel = rgb[i];
			if (channel < 0.0f) {
				rgb[i] = 0.0f;
			}
			if (rgb[i] < 0.003130800f) {
				rgb[i] *= 12.92f;
			} else {
				rgb[i] = rgb[i] > 1.0f ? 1.0f : rgb[i];
				rgb[i] = (float) (Math.pow(rgb[i], 0.4166666666666667) * 1.055 - 0.055);
			}
		}
		return rgb;
	}

	@Override
	public boolean equals(final Object value) {
		return value != null && value instanceof CmykToRgbConverter;
	}
}
