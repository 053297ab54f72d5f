/*
 * Applies a hard alpha cutoff to a pixel image, setting each pixel to fully transparent or fully
 * opaque by a stored threshold. The same threshold also feeds the effect's description, its style
 * object and its equality test.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;
import app.helpers.Calculations;

public class AlphaThresholdEffect extends ImageEffect implements FloatValueProvider, StyleProvider3
{
	public float threshold;

	public AlphaThresholdEffect(float percentage, ParentProvider context)
	{
		super(context);
		this.threshold = percentage;
	}

	@Override
	public PixelImage transform(PixelImage image, StyleHost target, ColorValue2 inputRgb)
	{
		// The cutoff is derived from the threshold through Calculations. Alpha values below it
		// clear, and values at or above it saturate.
		int max = Calculations.decodeProductValue(threshold, 2.55, 14);

		// Pixels are four bytes each, with alpha at offset 3. With a cutoff of 128, alpha 100
		// becomes 0 and alpha 200 becomes 255.
		for (int i = 0; i < image.pixels.length; i += 4)
		{
			image.pixels[i + 3] = (byte) ((image.pixels[i + 3] & 0xff) < max ? 0 : 255);
		}

		// The image passed in is changed in place and returned.
		return image;
	}

	@Override
	public BaseEffect getStyle()
	{
		return new AlphaThresholdTransform(threshold);
	}

	@Override
	public String describe(StyleHost target, ColorValue2 inputRgb)
	{
		return StringUtils.concatStrings(super.describe(target, inputRgb), ValueConverter.formatFloatInvariantText(threshold));
	}

	@Override
	public final float getFloatValue()
	{
		return threshold;
	}

	@Override
	public boolean equals(Object objThis)
	{
		// Any object that is not an AlphaThresholdEffect compares unequal, and otherwise equality
		// rests only on the threshold.
		AlphaThresholdEffect obj = ObjectConverter.castOrNull(objThis, AlphaThresholdEffect.class);
		if (obj == null)
			return false;

		if (ValueConverter.referenceEquals(this, objThis))
			return true;

		return ArrayHelper.equalsFloat(this.threshold, obj.threshold);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
