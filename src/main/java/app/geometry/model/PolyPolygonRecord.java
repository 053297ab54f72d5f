/*
 * Record with a bounding Rectangle, a count and an array of Point16 points over
 * BaseRecordAbstractTwo. Equality and hashing cover all three after the base state, the array
 * through ArrayUtil.arraysEqual and SystemArray.wrap.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Point16;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class PolyPolygonRecord extends BaseRecordAbstractTwo {
	public Rectangle bounds;
	public long count;
	public Point16[] points;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		PolyPolygonRecord other = (PolyPolygonRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds) && count == other.count
				&& ArrayUtil.arraysEqual(points, other.points);
	}

	public PolyPolygonRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		hash = hash ^ (bounds != null ? bounds.hashCode() : 0);
		hash = hash * 397 ^ (int) count;
		// A null points array adds 0. count is narrowed to int above, so only its low 32 bits
		// affect the hash.
		return hash * 397 ^ (points != null ? SystemArray.wrap(points).hashCode() : 0);
	}
}
