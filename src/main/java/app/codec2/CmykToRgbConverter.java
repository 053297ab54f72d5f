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
	public float[] toRgb(final float[] array) {
		final float num = array[0];
		final float num2 = array[1];
		final float num3 = array[2];
		// Components are expected in 0-1. Each channel is (1 - ink) * (1 - black).
		final float num4 = 1.0f - array[3];
		final float[] array3 = {
				(1.0f - num) * num4,
				(1.0f - num2) * num4,
				(1.0f - num3) * num4
		};
		for (int i = 0; i < 3; ++i) {
			final float num5 = array3[i];
			if (num5 < 0.0f) {
				array3[i] = 0.0f;
			}
			// sRGB encoding: slope 12.92 below 0.0031308, otherwise 1.055 * x^(1/2.4) - 0.055
			// after capping at 1. For example, k = 0.5 with no ink gives 0.5, which encodes to
			// about 0.735.
			if (array3[i] < 0.003130800f) {
				array3[i] *= 12.92f;
			} else {
				array3[i] = array3[i] > 1.0f ? 1.0f : array3[i];
				array3[i] = (float) (Math.pow(array3[i], 0.4166666666666667) * 1.055 - 0.055);
			}
		}
		return array3;
	}

	@Override
	public boolean equals(final Object value) {
		return value != null && value instanceof CmykToRgbConverter;
	}
}
