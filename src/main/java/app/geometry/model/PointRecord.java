/*
 * Record holding one IntSize point directly over RecordHeader. It is compared with matches and
 * hashed as the header hash times 397, XOR the point's hash.
 */
package app.geometry.model;

import app.image.header.IntSize;
import app.wmf.math.ValueConverter;

public class PointRecord extends RecordHeader {
	/**
	 * Starts as a new IntSize instead of null, so the point is present unless it is reassigned.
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
		app.geometry.model.PointRecord other = (app.geometry.model.PointRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(point, other.point);
	}

	public PointRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		return hash ^ (point != null ? point.hashCode() : 0);
	}
}
