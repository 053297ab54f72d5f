/*
 * Gradient brush record: flags, two reserved ints, start and end colours, a bounding rectangle, a
 * wrap mode and an optional matrix block. Its size is a fixed 40 plus the optional block.
 * Equality, hash and text all walk the fields in alphabetical order of name, not in declaration
 * order, so a new field must be slotted into all three.
 */
package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.enums.BrushDataFlags;
import f.g.b.yf0.enums.WrapModeType;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public final class GradientBrushData extends AbstractRecordData
{
	public long brushDataFlags;
	public int reserved1;
	public int reserved2;
	public ArgbColor startColor;
	public ArgbColor endColor;
	public RectangleRecord rectF;
	public long wrapMode;
	public MatrixBrushData optionalData;

	@Override
	public int size()
	{
		// fixed part including the rectangle
		int recordType = 40;
		// A null optionalData adds nothing, so a record without it reports 40.
		if (optionalData != null)
		{
			recordType = recordType + optionalData.size();
		}

		return recordType;
	}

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

		if (ObjectConverter.isInstanceOfType(value, GradientBrushData.class))
		{
			GradientBrushData target = (GradientBrushData) value;
			// The reserved fields take part in equality, so two records differing only there are
			// not equal.
			return ((((this.brushDataFlags == target.brushDataFlags) && ValueConverter.objectsEqual(this.endColor, target.endColor) && ValueConverter.objectsEqual(this.optionalData, target.optionalData) && ValueConverter.objectsEqual(this.rectF, target.rectF)) && (this.reserved1 == target.reserved1) && (this.reserved2 == target.reserved2)) && ValueConverter.objectsEqual(this.startColor, target.startColor)) && (this.wrapMode == target.wrapMode);
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// Same field order as equals; flags and wrap mode are narrowed to int, and a null colour,
		// rectangle or block contributes 0.
		return (((((((int) this.brushDataFlags * 397 ^ (this.endColor != null ? this.endColor.hashCode() : 0)) * 397 ^ (this.optionalData != null ? this.optionalData.hashCode() : 0)) * 397 ^ (this.rectF != null ? this.rectF.hashCode() : 0)) * 397 ^ this.reserved1) * 397 ^ this.reserved2) * 397 ^ (this.startColor != null ? this.startColor.hashCode() : 0)) * 397 ^ (int) this.wrapMode;
	}

	@Override
	public String toString()
	{
		// Flags and wrap mode go through enum formatters; the other fields print through their own
		// toString.
		return StringUtils.format("BrushDataFlags: {0}, EndColor: {1}, OptionalData: {2}, RectF: {3}, Reserved1: {4}, Reserved2: {5}, StartColor: {6}, WrapMode: {7}", EnumFormatter.formatEnum(BrushDataFlags.class, brushDataFlags), endColor, optionalData, rectF, reserved1, reserved2, startColor, EnumFormatter.formatEnum(WrapModeType.class, wrapMode));
	}
}
