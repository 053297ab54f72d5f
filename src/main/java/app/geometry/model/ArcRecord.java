/*
 * Holds an arc record's four edge coordinates, its width and height, and a DibImage. It offers
 * value equality and a matching hash, both built on the base class's matches and hashCode. Fields
 * are public and are filled in after construction from a RecordHeader.
 */
package app.geometry.model;

import app.image.header.DibImage;
import app.wmf.math.ValueConverter;

public class ArcRecord extends AbstractRecord2 {
	public long left;
	public long top;
	public long right;
	public long bottom;
	public long width;
	public long height;
	public DibImage origin;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		app.geometry.model.ArcRecord other = (app.geometry.model.ArcRecord) obj;
		return super.matches(other) && left == other.left && top == other.top && right == other.right && bottom == other.bottom
				&& width == other.width && height == other.height && ValueConverter.objectsEqual(origin, other.origin);
	}

	public ArcRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		// Each step multiplies by 397 and XORs in the next field. Long fields are cast to int, so
		// only their low 32 bits reach the hash. A null origin adds 0.
		int hash = super.hashCode() * 397;
		hash = hash ^ (int) left;
		hash = hash * 397 ^ (int) top;
		hash = hash * 397 ^ (int) right;
		hash = hash * 397 ^ (int) bottom;
		hash = hash * 397 ^ (int) width;
		hash = hash * 397 ^ (int) height;
		return hash * 397 ^ (origin != null ? origin.hashCode() : 0);
	}
}
