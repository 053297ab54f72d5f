/*
 * Adds a BoundingBox to GraphicsRecordBase and includes it in equality and hashing after the base
 * fields.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;

public class ReferenceRecord extends GraphicsRecordBase {
	public ReferenceRecord(RecordHeader header) {
		super(header);
	}

	public BoundingBox bounds;

	@Override
	public int hashCode() {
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

		var other = (ReferenceRecord) obj;
		// super.equalsFields is checked first, so bounds is compared only when the base fields
		// match.
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(bounds, other.bounds);
	}
}
