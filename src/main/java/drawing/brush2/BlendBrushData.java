/*
 * Extends a blend pattern with one ARGB colour per position and adds those colours to the size,
 * equality, hashing and text output.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public final class BlendBrushData extends BlendPatternData
{
	public ArgbColor[] blendColors;

	@Override
	public int size()
	{
		// Adds 4 bytes per position, reading positionCount as unsigned 32-bit, so 3 positions add
		// 12 bytes to the base size.
		return (int)(super.size() + ((this.positionCount & 0xffffffffL) * 4L & 0xffffffffL) & 0xffffffffL);
	}

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, BlendBrushData.class))
		{
			BlendBrushData r = (BlendBrushData)o;
			// Colour arrays are compared by content, together with the base fields.
			return ((super.isEqualTo(r) && ArrayUtil.equalsArray(this.blendColors, r.blendColors)) ?
				true : false);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode() * 397 ^ ((this.blendColors != null) ? ((Object)SystemArray.wrap(this.blendColors)).hashCode() : 0);
	}

	@Override
	public String toString()
	{
		TextBuilder colors = new TextBuilder(null);
		// blendColors must not be null here, and every colour, the last included, is followed by a
		// comma and space.
		for (ArgbColor c : this.blendColors)
		{
			colors.appendString(StringUtils.concatStrings(c.toString(), ", "));
		}

		return StringUtils.format("{0}, BlendColors: [{1}]", super.toString(), colors);
	}
}
