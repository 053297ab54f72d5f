/*
 * Holds bounds, a mode and an array of PointF2 directly on RecordHeader, with value equality and
 * hashing over them.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolyRecord extends RecordHeader {
	public PolyRecord(RecordHeader header) {
		super(header);
	}

	public BoundingBox bounds;
	public long mode;
	public PointF2[] pointArray;

	@Override
	public int hashCode() {
		// Each term is multiplied by 397 before the next is xored in; mode keeps only its low 32
		// bits, and a null bounds or pointArray adds 0.
		return ((super.hashCode() * 397 ^
				(bounds != null ? bounds.hashCode() : 0)) * 397 ^
				(int) mode) * 397 ^
				(pointArray != null ? SystemArray.wrap(pointArray).hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (PolyRecord) obj;
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(bounds, other.bounds) &&
				mode == other.mode &&
				app.chart2.ArrayUtil.equalsArray(pointArray, other.pointArray);
	}
}
