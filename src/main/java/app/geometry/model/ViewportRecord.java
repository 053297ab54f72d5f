/*
 * Record with a bounds Rectangle and a LongSize extent over BaseRecordAbstractTwo. Equality needs
 * the same type, a matching base state, and both fields equal through ValueConverter.objectsEqual.
 */
package app.geometry.model;

import app.image.header.LongSize;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class ViewportRecord extends BaseRecordAbstractTwo {
	public Rectangle bounds;
	public LongSize extent;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		ViewportRecord other = (ViewportRecord) obj;
		return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds)
				&& ValueConverter.objectsEqual(extent, other.extent);
	}

	public ViewportRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		hash = hash ^ (bounds != null ? bounds.hashCode() : 0);
		// Each field is folded in as hash times 397 XOR its own hash, with null fields adding 0.
		return hash * 397 ^ (extent != null ? extent.hashCode() : 0);
	}
}
