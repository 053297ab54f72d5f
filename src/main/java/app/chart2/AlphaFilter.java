/*
 * Replaces the byte at offset 3 of every four-byte pixel with one value scaled from alpha, read as
 * a percentage, and sets opacityState to 1 below 100, else 0. Equality compares alpha only.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class AlphaFilter extends BaseEffect
{
	public final float alpha;

	public AlphaFilter(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public PixelImage apply(PixelImage source)
	{
		if (alpha < 100.0F)
			source.opacityState = 1;
		else {
			source.opacityState = 0;
		}

		// Percent to 0–255: alpha 50 gives 127.5, rounded half to even to 128, clamped to 0–255,
		// then stored as the signed byte -128.
		byte calculatedAlpha = (byte)ArrayHelper.clampInt(ObjectConverter.toInt32(ValueConverter.roundHalfToEven(alpha * 255.0F / 100.0F), 14), 0, 255);

		for (int i = 0; i < source.pixels.length; i += 4)
			source.pixels[(i + 3)] = calculatedAlpha;
		return source;
	}

	@Override
	public boolean equals(Object obj)
	{
		AlphaFilter filter = ObjectConverter.castOrNull(obj, AlphaFilter.class);
		if (filter == null) {
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		}
		return ArrayHelper.equalsFloat(alpha, filter.alpha);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String describe() {
		return StringUtils.concatStrings(super.describe(), ValueConverter.formatFloatInvariantText(alpha));
	}
}
