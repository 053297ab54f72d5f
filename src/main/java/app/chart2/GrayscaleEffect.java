/*
 * Grayscale effect whose style is the shared GrayscaleFilter instance; transform overwrites the
 * first three bytes of each four-byte pixel with one gray value and leaves the fourth untouched.
 * Any two instances are equal.
 */
package app.chart2;

import app.helpers.Calculations;
import app.registry.ObjectConverter;

public class GrayscaleEffect extends ImageEffect implements StyleProvider3, TaggedMarker
{
	public GrayscaleEffect(ParentProvider parent) {
		super(parent);
	}

	@Override
	public BaseEffect getStyle() {
		return GrayscaleFilter.instance;
	}

	@Override
	public PixelImage transform(PixelImage shape, StyleHost host, ColorValue2 color)
	{
		for (int i = 0; i < shape.pixels.length; i += 4) {
			// Bytes at i+2 and i+1 are weighted 0.2126 and 0.7151; this sum goes to decodeAffine
			// with the byte at i and weight 0.0722.
			double luminance = ((shape.pixels[(i + 2)] & 0xFF) * 0.2126 + (shape.pixels[(i + 1)] & 0xFF) * 0.7151);
			int alpha = Calculations.decodeAffine(shape.pixels[i] & 0xFF, 0.0722, luminance, 14);
			shape.pixels[i] = ((byte)alpha);
			shape.pixels[(i + 1)] = ((byte)alpha);
			shape.pixels[(i + 2)] = ((byte)alpha);
		}
		return shape;
	}

	@Override
	public boolean equals(Object obj) {
		return ObjectConverter.castOrNull(obj, GrayscaleEffect.class) != null;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
