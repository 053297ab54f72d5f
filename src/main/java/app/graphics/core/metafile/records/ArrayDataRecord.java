/*
 * Holds bounds, a flags value, a SizeS array and a byte array on top of RecordBase, and gives the
 * record value semantics. hashCode folds the base hash and each field through a
 * multiply-by-397-then-xor chain in declaration order, with a null field adding 0; equals checks
 * the same fields in the same order.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class ArrayDataRecord extends RecordBase {
	public ArrayDataRecord(RecordHeader header) {
		super(header);
	}

	public BoundingBox bounds;
	public long flags;
	public SizeS[] points;
	public byte[] data;

	@Override
	public int hashCode() {
		// The long flags enters as its low 32 bits only, so records that differ only above bit 31
		// share a hash but still compare unequal.
		return ((((super.hashCode() * 397 ^
				(bounds != null ? bounds.hashCode() : 0)) * 397 ^
				(int) flags) * 397 ^
				(points != null ? SystemArray.wrap(points).hashCode() : 0)) * 397 ^
				(data != null ? SystemArray.wrap(data).hashCode() : 0));
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (ArrayDataRecord) obj;
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(bounds, other.bounds) &&
				flags == other.flags &&
				app.chart2.ArrayUtil.equalsArray(points, other.points) &&
				app.chart2.ArrayUtil.equalsBytes(data, other.data);
	}
}
