/*
 * Shifts a color's HSL lightness by the effect's scale and keeps its alpha, writes that scale as a
 * lumOff value, and uses a new instance as the empty effect with index 19.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

public final class FrameBinding extends ColorEffect
{
    @Override
    public final Color2 transform(Color2 color)
    {
		HslColor hsl = new HslColor(color);
		hsl.setLightness(hsl.lightness + this.scale);
		return new Color2(color.alpha(), hsl.toRgb());
    }

    @Override
    public final void setAttribute(String name, DocxWriter writer)
    {
		ColorEffect.writeNamedValue("lumOff", name, this.scale, writer);
    }

    @Override
    public final ColorEffect createEmpty()
    {
		return new FrameBinding();
    }

    @Override
    public final int getIndex()
    {
		return 19;
    }
}
