/*
 * Pairs a RecordBase header with one BoundingBox and gives it value equality, hashing and a
 * readable form.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class BoundsRecord extends RecordBase {
	public BoundsRecord(RecordHeader header) {
		super(header);
	}

	public BoundingBox bounds;

	@Override
	public int hashCode() {
		// With base hash 1 and bounds null the result is 1 * 397 ^ 0 = 397; the multiplication
		// wraps on int overflow.
		return super.hashCode() * 397 ^
				(bounds != null ? bounds.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (BoundsRecord) obj;
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(bounds, other.bounds);
	}

	@Override
	public String toString() {
		// Appends the bounds after the base record's text.
		return StringUtils.format("{0}, Bounds: {1}", super.toString(), bounds);
	}
}
