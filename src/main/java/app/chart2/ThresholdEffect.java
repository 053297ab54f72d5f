/*
 * Turns an image into black and white in place: each 4-byte pixel becomes white when its weighted
 * intensity is above a level derived from a percent threshold and black otherwise, and the fourth
 * byte of each pixel is left unchanged.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ThresholdEffect extends ImageEffect implements Renderable4, StyleProvider3
{

	public float threshold;

	@Override
	public BaseEffect getStyle()
	{
		return new ThresholdEffect2(threshold);
	}

	/**
	 * @param threshold threshold in percent of full intensity
	 * @param parent
	 */
	public ThresholdEffect(float threshold, ParentProvider parent)
	{
		super(parent);

		this.threshold = threshold;
	}

	@Override
	public PixelImage transform(PixelImage image, StyleHost tp, ColorValue2 fc)
	{
		float level = 255.0f * this.threshold / 100.0f;
		// A threshold of zero or below sets the level to -1, so every pixel, whose intensity is
		// never negative, turns white.
		if (this.threshold <= 0)
		{
			level = -1;
		}

		int pixelsLenth = image.pixels.length;
		for (int i = 0; i < pixelsLenth; i += 4)
		{
			// For threshold 50 the level is 127.5; bytes (0, 0, 200) at i, i+1 and i+2 give 0.2126
			// × 200 = 42.52, so the pixel turns black. At threshold 100 the highest possible
			// intensity, about 254.97, stays below 255, so every pixel turns black.
			final float intensity = 0.2126f * ((int)image.pixels[i + 2] & 0x0FF) +
					0.7151f * ((int)image.pixels[i + 1] & 0x0FF) +
					0.0722f * ((int)image.pixels[i + 0] & 0x0FF);

			// Apply filter
			if (intensity > level)
			{
				image.pixels[i + 2] = (byte)255;
				image.pixels[i + 1] = (byte)255;
				image.pixels[i + 0] = (byte)255;
			}
			else
			{
				image.pixels[i + 2] = (byte)0;
				image.pixels[i + 1] = (byte)0;
				image.pixels[i + 0] = (byte)0;
			}
		}
		return image;
	}

	@Override
	public String describe(StyleHost tp, ColorValue2 fc)
	{
		return StringUtils.concatStrings(super.describe(tp, fc), ValueConverter.formatFloatInvariantText(this.threshold));
	}

	@Override
	public boolean equals(Object obj)
	{
		ThresholdEffect that = ObjectConverter.castOrNull(obj, ThresholdEffect.class);
		if (that == null)
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}


		// Two effects are equal when their threshold values are equal.
		return ArrayHelper.equalsFloat(this.threshold, that.threshold);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
