/*
 * Holds a TextMetrics value, in a field named brush, over BaseRecord; equality and hashing combine
 * the base fields with it.
 */
package app.graphics.core.metafile.records;

import app.font.struct.TextMetrics;
import app.wmf.math.ValueConverter;

public class ObjectRecord extends BaseRecord {
	public ObjectRecord(RecordHeader header) {
		super(header);
	}

	public TextMetrics brush;

	@Override
	public int hashCode() {
		// A null brush adds 0, so the hash is then just the base hash times 397.
		return super.hashCode()*397 ^
				(brush != null ? brush.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (ObjectRecord) obj;
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(brush, other.brush);
	}
}
