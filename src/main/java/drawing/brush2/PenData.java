package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.enums.GraphicsUnit;
import f.g.b.yf0.enums.PenDataFlags;

/**
 * A PenData is an ObjectRecord that specifies pen attributes. The PenDataFlags enumeration specifies subsequent fields
 * contained in the PenData object.
 */
public class PenData extends ObjectRecord {
	/**
	 * A PenDataFlags enumeration that specifies subsequent fields contained in the PenData object.
	 */
	public long penDataFlags;

	/**
	 * A GraphicsUnit enumeration that specifies the unit of measure for the width of this pen.
	 */
	public int penUnit;

	/**
	 * A 32-bit floating-point value that specifies the width of the pen.
	 */
	public float penWidth;

	/**
	 * A PenOptionalData object.
	 */
	public PenOptionalData optionalData;

	/**
	 * Two pens are equal only when they are the same runtime class and every field matches,
	 * including the optional data.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		PenData d = (PenData) obj;
		return penDataFlags == d.penDataFlags && penUnit == d.penUnit && ValueConverter.objectsEqual(optionalData, d.optionalData)
			&& ValueConverter.floatEquals(penWidth, d.penWidth);
	}

	@Override
	public int size()
	{
		// optionalData must be non-null, because it is read below whatever the flags say.
		long pd = penDataFlags;
		PenOptionalData o = optionalData;
		// Each listed flag bit adds 4 bytes, and bit 0x1 adds 24 only when a transform is present.
		// For example, flags 0x3 with a transform give 12 + 24 + 4 = 40.
		return  4/*PenDataFlags*/ +
			4/*PenUnit*/ +
			4/*PenWidth*/ +
			((pd & 1) > 0 && o.transform != null ? 24 : 0) +
			((pd & 2) > 0 ? 4 : 0) +
			((pd & 4) > 0 ? 4 : 0) +
			((pd & 8) > 0 ? 4 : 0) +
			((pd & 0x10) > 0 ? 4 : 0) +
			((pd & 0x20) > 0 ? 4 : 0) +
			((pd & 0x40) > 0 ? 4 : 0) +
			((pd & 0x80) > 0 ? 4 : 0) +
			((pd & 0x200) > 0 ? 4 : 0) +
			(o.dashedLineData != null ? o.dashedLineData.size() : 0) +
			(o.compoundLineData != null ? o.compoundLineData.size() : 0) +
			(o.customStartCapData != null ? o.customStartCapData.size() : 0) +
			(o.customEndCapData != null ? o.customEndCapData.size() : 0);
	}

	@Override
	public int hashCode()
	{
		// The flags are truncated to int, so flag values that differ only above bit 31 hash alike.
		int hash = ((int) penDataFlags);
		hash = 397 * hash ^ penUnit;
		hash = 397 * hash ^ (optionalData != null ? optionalData.hashCode() : 0);
		hash = 397 * hash ^ ValueConverter.hashFloat(penWidth);
		return hash;
	}

	@Override
	public String toString() {
		return StringUtils.format("PenDataFlags: {0}, PenUnit: {1}, PenWidth: {2}, OptionalData: {3}",
			EnumFormatter.formatEnum(PenDataFlags.class, penDataFlags),
			EnumFormatter.formatEnum(GraphicsUnit.class, penUnit),
			penWidth, optionalData);
	}
}
