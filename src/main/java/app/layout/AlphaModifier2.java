/*
 * Colour effect that sets a colour's alpha to scale times 255, so scale 1 gives 255, and writes
 * scale out as an alpha value.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

public final class AlphaModifier2 extends ColorEffect implements Refreshable
{
	@Override
	public Color2 transform(Color2 color)
	{
		return new Color2(MathUtil2.round(scale*255),color);
	}

	@Override
	public int getIndex()
	{
		return 0;
	}

	@Override
	public void refresh()
	{
		// Flips scale to its complement, e.g. 0.25 becomes 0.75.
		scale=1-scale;
	}

	@Override
	public void setAttribute(String name, DocxWriter writer)
	{
		ColorEffect.writeNamedValue("alpha",name,PercentUtils.roundValue(scale),writer);
	}

	@Override
	public ColorEffect createEmpty()
	{
		return new AlphaModifier2();
	}
}
