/*
 * A color effect that multiplies a color's hue by its scale in HSL space, keeps the alpha, and
 * writes the scale under the name hueMod.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

public final class HueModTransform extends ColorEffect
{
	@Override
	public final Color2 transform(Color2 input)
	{
		HslColor hsl = new HslColor(input);
		// The hue is multiplied, not shifted, so a scale of 1 leaves the color unchanged.
		hsl.setHue(hsl.hue * this.scale);
		return new Color2(input.alpha(), hsl.toRgb());
	}

	@Override
	public final void setAttribute(String element, DocxWriter dst)
	{
		ColorEffect.writeNamedValue("hueMod", element, this.scale, dst);
	}

	@Override
	public final ColorEffect createEmpty()
	{
		return new HueModTransform();
	}

	@Override
	public final int getIndex()
	{
		return 13;
	}
}
