/*
 * A color effect with index 23, written under the name sat. transform converts the color to HSL,
 * replaces its saturation with scale and converts back, keeping the original alpha.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

public final class SaturationEffect extends ColorEffect {
	@Override
	public final ColorEffect createEmpty() {
		return new SaturationEffect();
	}

	@Override
	public final void setAttribute(String useName, DocxWriter writer) {
		ColorEffect.writeNamedValue("sat", useName, this.scale, writer);
	}

	@Override
	public final int getIndex() {
		return 23;
	}

	@Override
	public final Color2 transform(Color2 value) {
		HslColor hsl = new HslColor(value);
		hsl.setSaturation(this.scale);
		return new Color2(value.alpha(), hsl.toRgb());
	}
}
