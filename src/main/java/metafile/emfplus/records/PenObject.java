/*
 * Holds a pen record: its flags, unit and width, plus a PenData with the optional parts. size
 * reads penDataFlags to decide which fixed 4-byte optional fields to count. It adds nested parts
 * only when they are non-null. equals and hashCode cover all four fields.
 */
package metafile.emfplus.records;

import app.graphics.enums.GraphicsUnit;
import app.graphics.enums.PenDataFlags;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class PenObject extends BaseData
{
	public long penDataFlags;

	/// <summary>
	/// A 32-bit unsigned integer that defines the metrics of the pen widths as specified in the GraphicsUnit enumeration.
	/// </summary>
	public int penUnit;

	/// <summary>
	/// A 32-bit, IEEE single-precision, floating-point number that defines the width in world units of the pen.
	/// </summary>
	public float penWidth;

	public PenData optionalData;

	@Override public int size()
	{
		int size = 0;
		// optionalData must be non-null here, because its members are read whatever the flags say.
		PenData data = this.optionalData;
		// The transform adds 24 bytes only when flag bit 0x1 is set and a matrix is present.
		size += (this.penDataFlags & 0x1L) > 0
			&& data.transformMatrix != null
			? 24
			: 0;

		// Each flag from 0x2 through 0x80, and also 0x200, adds 4 bytes. Flag 0x100 adds no fixed
		// bytes here.
		size += (this.penDataFlags & 0x2L) > 0 ? 4 : 0;
		size += (this.penDataFlags & 0x4L) > 0 ? 4 : 0;
		size += (this.penDataFlags & 0x8L) > 0 ? 4 : 0;
		size += (this.penDataFlags & 0x10L) > 0 ? 4 : 0;
		size += (this.penDataFlags & 0x20L) > 0 ? 4 : 0;
		size += (this.penDataFlags & 0x40L) > 0 ? 4 : 0;
		size += (this.penDataFlags & 0x80L) > 0 ? 4 : 0;
		size += (this.penDataFlags & 0x200L) > 0 ? 4 : 0;

		// The variable parts are counted whenever their object is non-null, whatever the flags
		// say. For example, flags 0x3 with a matrix set and no nested parts give 24 + 4 + 12 = 40
		// bytes.
		if (data.dashedLineData != null)
		{
			size += data.dashedLineData.size();
		}
		if (data.compoundLineData != null)
		{
			size += data.compoundLineData.size();
		}
		if (data.customStartCap != null)
		{
			size += data.customStartCap.size();
		}
		if (data.customEndCap != null)
		{
			size += data.customEndCap.size();
		}

		// flags, unit and width
		size += 12;
		return size;
	}

	@Override public boolean equals(Object other)
	{
		if (ValueConverter.referenceEquals(null, other))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, other))
		{
			return true;
		}
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		PenObject meta = (PenObject) other;
		return this.penDataFlags == meta.penDataFlags
			&& this.penUnit == meta.penUnit
			&& ValueConverter.objectsEqual(this.optionalData, meta.optionalData)
			&& ValueConverter.floatEquals(this.penWidth, meta.penWidth);
	}

	@Override public int hashCode()
	{
		// Only the low 32 bits of the flags enter the hash.
		int hashCode = (int) this.penDataFlags;
		hashCode = (hashCode * 397) ^ this.penUnit;
		hashCode = (hashCode * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.penWidth);
		return hashCode;
	}

	@Override public String toString()
	{
		return StringUtils.format(
			"PenDataFlags: {0}, PenUnit: {1}, PenWidth: {2}, OptionalData: {3}",
			EnumFormatter.formatEnum(PenDataFlags.class, this.penDataFlags),
			EnumFormatter.formatEnum(GraphicsUnit.class, penUnit),
			this.penWidth,
			this.optionalData);
	}
}
