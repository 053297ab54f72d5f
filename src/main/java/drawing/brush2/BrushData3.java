/*
 * Brush record made of flags, a wrap mode and an optional image-plus-matrix block; size, equality
 * and hash all treat a null optionalData as simply absent.
 */
package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.enums.BrushDataFlags;
import f.g.b.yf0.enums.WrapModeType;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public final class BrushData3 extends AbstractRecordData
{
	public long brushDataFlags;
	public long wrapMode;
	public ImageTransformData optionalData;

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

		// The class is final, so this instance check accepts only BrushData3 objects.
		if (ObjectConverter.isInstanceOfType(value, BrushData3.class))
		{
			BrushData3 target = (BrushData3) value;
			return ((this.brushDataFlags == target.brushDataFlags) && (this.wrapMode == target.wrapMode)) && ValueConverter.objectsEqual(this.optionalData, target.optionalData);
		}

		return false;
	}

	@Override
	public int size()
	{
		// There are 8 fixed bytes for the flags and wrap mode. An absent optionalData adds nothing,
		// as in equals and hashCode.
		return 8 + (optionalData != null ? optionalData.size() : 0);
	}

	@Override
	public int hashCode()
	{
		// Both long fields are narrowed to int before mixing, so values differing only above bit
		// 31 share a hash, while equals still tells them apart.
		return ((((((int) this.brushDataFlags) * 397) ^ (int) this.wrapMode) * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0));
	}

	@Override
	public String toString()
	{
		// Flags and wrap mode go through their enum formatters rather than printing as raw
		// numbers.
		return StringUtils.format("BrushDataFlags: {0}, WrapMode: {1}, OptionalData: [{2}]", EnumFormatter.formatEnum(BrushDataFlags.class, brushDataFlags), EnumFormatter.formatEnum(WrapModeType.class, wrapMode), optionalData);
	}
}
