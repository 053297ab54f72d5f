package app.graphics.core.drawing.color;

/**
 * Gamma correction of the colour channels of an ARGB value; alpha is kept.
 */
public final class GammaCorrection {
	/** The exponent a negative gamma stands for. */
	public static final double STANDARD_GAMMA = 2.2;

	private GammaCorrection() {
	}

	/** Each channel c becomes 255 * (c / 255) ^ gamma. */
	public static int applyGamma(int argb, double gamma) {
		double exponent = gamma < 0 ? STANDARD_GAMMA : gamma;
		return argb & 0xFF000000 | channel(argb >> 16, exponent) << 16 | channel(argb >> 8, exponent) << 8 | channel(argb, exponent);
	}

	private static int channel(int value, double exponent) {
		return (int) Math.round(255.0 * Math.pow((value & 0xFF) / 255.0, exponent));
	}
}
