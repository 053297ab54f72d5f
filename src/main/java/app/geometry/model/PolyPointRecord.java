/*
 * Record with a bounding Rectangle, a count and an array of IntSize points on top of
 * BaseRecordAbstractTwo. The array is compared with ArrayUtil.arraysEqual and hashed through
 * SystemArray.wrap.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class PolyPointRecord extends BaseRecordAbstractTwo {
	public Rectangle bounds;
	public long count;
	public IntSize[] points;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		PolyPointRecord other = (PolyPointRecord) obj;
		// count is its own field and is compared as stored. Nothing here ties it to the length of
		// points.
		return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds) && count == other.count
				&& ArrayUtil.arraysEqual(points, other.points);
	}

	public PolyPointRecord(RecordHeader record) {
		super(record);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		hash = hash ^ (bounds != null ? bounds.hashCode() : 0);
		hash = hash * 397 ^ (int) count;
		// count is narrowed to int above, so only its low 32 bits matter. A null points array adds
		// 0.
		return hash * 397 ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
	}
}
