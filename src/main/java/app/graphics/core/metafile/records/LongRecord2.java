/*
 * Adds one long value to AbstractRecord2, with equality and hashing that include it after the base
 * fields.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class LongRecord2 extends AbstractRecord2 {
	public LongRecord2(RecordHeader header) {
		super(header);
	}

	public long offset7;

	@Override
	public int hashCode() {
		// Only the low 32 bits of offset7 enter the hash, while equals compares the whole long.
		return super.hashCode() * 397 ^ (int) offset7;
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (LongRecord2) obj;
		return super.equalsFields(other) &&
				offset7 == other.offset7;
	}
}
