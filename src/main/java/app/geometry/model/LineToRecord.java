/*
 * Record holding one IntSize point over the AbstractRecord state. Equality and the hash are
 * derived from the base state and the point.
 */
package app.geometry.model;

import app.image.header.IntSize;
import app.wmf.math.ValueConverter;

public class LineToRecord extends AbstractRecord {
	/**
	 * Starts as a new IntSize rather than null, so equality and hashing work before the point is
	 * filled in.
	 */
	public IntSize point = new IntSize();

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		LineToRecord other = (LineToRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(point, other.point);
	}

	public LineToRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		return hash ^ (point != null ? point.hashCode() : 0);
	}
}
