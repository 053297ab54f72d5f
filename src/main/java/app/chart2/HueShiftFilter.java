/*
 * Shifts the hue and scales the saturation and lightness of an image's pixels, working in place on
 * its byte buffer. For each pixel, transform converts to HSL through ColorFormat3, adds the stored
 * hue offset, multiplies saturation and lightness by percentage factors, and converts back.
 * describe exposes the same three values as invariant text, and getStyle exposes them as an
 * HslModifier. Equality compares the three values.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class HueShiftFilter extends ImageEffect implements ExtendedMarker2 , StyleProvider3 {
	public float hue;

	public float saturation;

	public float lightness;

	@Override
	public String describe(StyleHost context, ColorValue2 color) {
		return StringUtils.concatObjects(super.describe(context, color), ValueConverter.formatFloatInvariantText(this.hue), ' ', ValueConverter.formatFloatInvariantText(this.saturation), ' ', ValueConverter.formatFloatInvariantText(this.lightness));
	}

	@Override
	public PixelImage transform(PixelImage source, StyleHost context, ColorValue2 color) {
		// Saturation and lightness are percentages used as multipliers: 100 keeps a channel as it
		// is and 50 halves it. The products are clamped to 0..1 before fromRgb.
		float normalizedSaturation = this.saturation / 100;
		float normalizedLightness = this.lightness / 100;
		float hue = 0;
		float saturation = 0;
		float lightness = 0;
		// Each pixel is four bytes, with blue at offset 0, green at 1 and red at 2. The fourth
		// byte is never touched.
		for (int index = 0; index < source.pixels.length; index += 4) {
			float[] hueOut = {hue};
			float[] saturationOut = {saturation};
			float[] lightnessOut = {lightness};
			float r = (float)(source.pixels[index + 2] & 255) / 255;
			float g = (float)(source.pixels[index + 1] & 255) / 255;
			float b = (float)(source.pixels[index + 0] & 255) / 255;
			ColorFormat3.rgbToHsl(r, g, b, hueOut, saturationOut, lightnessOut);
			saturation = saturationOut[0];
			lightness = lightnessOut[0];
			// The offset is reduced modulo 360 before adding, and only negative sums are wrapped.
			// For example, offset -90 with pixel hue 30 gives -60, which becomes 300.
			hue = this.hue % 360 + hueOut[0];
			if (hue < 0) {
				hue += 360;
			}
			ColorValue2 newColor = ColorFormat3.fromRgb(hue, ArrayHelper.clampFloat((saturation * normalizedSaturation), 0, 1), ArrayHelper.clampFloat((lightness * normalizedLightness), 0, 1));
			source.pixels[index + 2] = ObjectConverter.toByte(newColor.red * 255, 13);
			source.pixels[index + 1] = ObjectConverter.toByte(newColor.green * 255, 13);
			source.pixels[index + 0] = ObjectConverter.toByte(newColor.blue * 255, 13);
		}
		// The source buffer is overwritten and the same object is returned, so callers that need
		// the original must copy it first.
		return source;
	}

	public HueShiftFilter(float hue, float saturation, float lightness, ParentProvider parent) {
		super(parent);
		this.hue = hue;
		this.saturation = saturation;
		this.lightness = lightness;
	}

	@Override
	public BaseEffect getStyle() {
		return new HslModifier(this.hue, this.saturation, this.lightness);
	}

	@Override
	public boolean equals(Object obj) {
		// A null or any other type fails the cast and gives false before the identity check is
		// reached.
		HueShiftFilter other = ObjectConverter.castOrNull(obj, HueShiftFilter.class);
		if (other == null) {
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		}
		return ((ArrayHelper.equalsFloat(this.hue, other.hue) && ArrayHelper.equalsFloat(this.saturation, other.saturation)) && ArrayHelper.equalsFloat(this.lightness, other.lightness));
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
