/*
 * An image effect that recolors pixels by luminance, using offsets and deltas that run from the
 * first resolved color to the second. bind must resolve both colors against a style host before
 * apply reads their resolved transforms. equals compares the two resolvers.
 */
package app.chart2;

import app.drawing3.Color2;
import app.helpers.Calculations;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ColorTransformPair extends BaseEffect {
	public ColorResolver first;
	public ColorResolver second;

	public ColorTransformPair(ColorFormat3 color1, ColorFormat3 color2) {
		first = new ColorResolver(color1);
		second = new ColorResolver(color2);
	}

	@Override
	public PixelImage apply(PixelImage surface) {
		Color2 origin = first.getResolvedTransform().copy();
		Color2 luminanceBase = second.getResolvedTransform().copy();
		// Offsets are the first color's channels and the deltas run to the second color's. Masking
		// with 0xFF reads the signed bytes as 0..255.
		int redOffset = (origin.getRed() & 0xFF);
		int dRed = (luminanceBase.getRed() & 0xFF) - redOffset;
		int greenOffset = (origin.getGreen() & 0xFF);
		int dGreen = (luminanceBase.getGreen() & 0xFF) - greenOffset;
		int blueOffset = (origin.getBlue() & 0xFF);
		int dBlue = (luminanceBase.getBlue() & 0xFF) - blueOffset;

		// maps each pixel's luminance onto the range between the two colors
		for (int i = 0; i < surface.pixels.length; i += 4) {
			// Bytes i, i+1 and i+2 are read as blue, green and red and weighted with Rec. 709 luma
			// coefficients; byte i+3 is never touched. The weights sum to 0.9999, so white gives a
			// luminance just under 1. The array length must be a multiple of 4, or the last
			// partial pixel would index past the end.
			float sum =
					(surface.pixels[i + 2] & 0xFF) * 0.2126f +
							(surface.pixels[i + 1] & 0xFF) * 0.7151f +
							(surface.pixels[i] & 0xFF) * 0.0722f;
			float luminance = sum / 255f;
			surface.pixels[i + 2] = Calculations.packScaledByte(dRed, luminance, redOffset, 13);
			surface.pixels[i + 1] = Calculations.packScaledByte(dGreen, luminance, greenOffset, 13);
			surface.pixels[i] = Calculations.packScaledByte(dBlue, luminance, blueOffset, 13);
		}
		return surface;
	}

	@Override
	public String describe() {
		return StringUtils.concatObjects(super.describe(), first.getResolvedTransform(), ' ', second.getResolvedTransform());
	}

	@Override
	public boolean equals(Object o) {
		ColorTransformPair other = ObjectConverter.castOrNull(o, ColorTransformPair.class);
		if (other == null) {
			return false;
		}
		if (ValueConverter.referenceEquals(this, o)) {
			return true;
		}
		return ArrayHelper.equalsNullable(this.first, other.first)
				&& ArrayHelper.equalsNullable(this.second, other.second);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public void bind(StyleHost owner, StylePair themed) {
		this.first.resolve(owner, themed);
		this.second.resolve(owner, themed);
	}
}
