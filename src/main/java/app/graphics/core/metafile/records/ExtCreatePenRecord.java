/*
 * Holds an extended pen definition over BaseRecord: a pen index, flags, brush style, hatch and
 * color values, a BrushObject and a DibImage. hashCode and equals both walk these seven fields in
 * declaration order, after the base fields.
 */
package app.graphics.core.metafile.records;

import app.font.struct.BrushObject;
import f.g.b.yf0.dib.DibImage;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ExtCreatePenRecord extends BaseRecord {
	public ExtCreatePenRecord(RecordHeader header) {
		super(header);
	}

	public long ihPen;
	public long flags;

	public long brushStyle;
	public long hatch;
	public long penColor;

	public BrushObject extLogPen;
	public DibImage bitmapBuffer;

	@Override
	public int hashCode() {
		// Each of the five long fields enters as its low 32 bits; a null extLogPen or bitmapBuffer
		// adds 0.
		return ((((((super.hashCode() * 397 ^
				(int) ihPen) * 397 ^
				(int) flags) * 397 ^
				(int) brushStyle) * 397 ^
				(int) hatch) * 397 ^
				(int) penColor) * 397 ^
				(extLogPen != null ? extLogPen.hashCode() : 0)) * 397 ^
				(bitmapBuffer != null ? bitmapBuffer.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (ExtCreatePenRecord) obj;
		return super.equalsFields(other) &&
				ihPen == other.ihPen &&
				flags == other.flags &&
				brushStyle == other.brushStyle &&
				hatch == other.hatch &&
				penColor == other.penColor &&
				ValueConverter.objectsEqual(extLogPen, other.extLogPen) &&
				ValueConverter.objectsEqual(bitmapBuffer, other.bitmapBuffer);
	}

	@Override
	public String toString() {
		// Prints only ihPen, extLogPen and bitmapBuffer, so two unequal records can print
		// identically when they differ in flags, brushStyle, hatch or penColor.
		return StringUtils.format("{0}, IhPen: {1}, Elp: {2}, BitmapBuffer: {3}",
				super.toString(), ihPen, extLogPen, bitmapBuffer);
	}
}
