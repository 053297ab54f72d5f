/*
 * Colour effect with index 24, serialized as satMod with its scale. It multiplies a colour's HSL
 * saturation by scale and keeps the original alpha.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

/**
 * Saturation color transformation.
 */
public final class SaturationModifier extends ColorEffect {
	public SaturationModifier() {
	}

	@Override
	public final ColorEffect createEmpty() {
		return new SaturationModifier();
	}

	@Override
	public final int getIndex() {
		return 24;
	}

	@Override
	public final void setAttribute(String prefix, DocxWriter v) {
		ColorEffect.writeNamedValue("satMod", prefix, scale, v);
	}

	@Override
	public final Color2 transform(Color2 color) {
		HslColor hsl = new HslColor(color);
		// For example, saturation 0.5 with scale 1.2 gives 0.6.
		hsl.setSaturation(hsl.saturation * scale);
		return new Color2(color.alpha(), hsl.toRgb());
	}
}
