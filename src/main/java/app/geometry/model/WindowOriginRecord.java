/*
 * Record holding one IntSize origin over AbstractRecord. Equality, hashing and toString each
 * combine the base-class result with the origin.
 */
package app.geometry.model;

import app.image.header.IntSize;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class WindowOriginRecord extends AbstractRecord {
	public IntSize origin;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		WindowOriginRecord other = (WindowOriginRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(origin, other.origin);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, Origin: {1}", super.toString(), origin);
	}

	public WindowOriginRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		// A null origin contributes 0, so the hash then equals the base hash times 397.
		return hash ^ (origin != null ? origin.hashCode() : 0);
	}
}
