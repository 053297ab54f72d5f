/*
 * Hatch brush record holding a background colour, a foreground colour and a hatch style code, with
 * a constant size.
 */
package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.enums.HatchStyle;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public final class HatchBrushData extends AbstractRecordData
{
	public ArgbColor backColor;
	public ArgbColor foreColor;
	public long hatchStyle;

	@Override
	public boolean equals(Object value)
	{
		if (ValueConverter.referenceEquals(null, value))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, value))
		{
			return true;
		}

		// The class is final, so only HatchBrushData instances reach the field comparison.
		if (ObjectConverter.isInstanceOfType(value, HatchBrushData.class))
		{
			HatchBrushData target = (HatchBrushData) value;
			return (ValueConverter.objectsEqual(backColor, target.backColor) && ValueConverter.objectsEqual(foreColor, target.foreColor) && (hatchStyle == target.hatchStyle));
		}

		return false;
	}

	@Override
	public int size()
	{
		// 12 regardless of field values, even when a colour is null.
		return 12;
	}

	@Override
	public int hashCode()
	{
		// Back colour, then fore colour, then the style narrowed to int, mixed by
		// multiply-by-397-then-XOR; null colours count as 0.
		return (((((this.backColor != null ? this.backColor.hashCode() : 0) * 397) ^ (this.foreColor != null ? this.foreColor.hashCode() : 0)) * 397) ^ ((int) this.hatchStyle));
	}

	@Override
	public String toString()
	{
		return StringUtils.format("BackColor: {0}, ForeColor: {1}, HatchStyle: {2}", backColor, foreColor, EnumFormatter.formatEnum(HatchStyle.class, hatchStyle));
	}
}
