/*
 * Record holding four long edges, left, top, right and bottom, over BaseRecordObject. The edges
 * are compared field by field after the base-class match.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class WindowRectRecord extends BaseRecordObject {
	public long left;
	public long top;
	public long right;
	public long bottom;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		WindowRectRecord other = (WindowRectRecord) obj;
		return super.matches(other) && left == other.left && top == other.top && right == other.right
				&& bottom == other.bottom;
	}

	public WindowRectRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		// Each edge is narrowed to int before mixing, so only its low 32 bits reach the hash,
		// while equals compares the full longs.
		hash = hash ^ (int) left;
		hash = hash * 397 ^ (int) top;
		hash = hash * 397 ^ (int) right;
		return hash * 397 ^ (int) bottom;
	}
}
