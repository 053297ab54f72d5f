/*
 * Attaches one SizeS origin to a BaseRecord, with value equality, hashing and a text form that
 * appends the origin.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class OriginRecord2 extends BaseRecord {
	public OriginRecord2(RecordHeader header) {
		super(header);
	}

	public SizeS origin;

	@Override
	public int hashCode() {
		// With a base hash of 3 and origin null the result is 3 * 397 ^ 0 = 1191; overflow in the
		// multiply wraps.
		return super.hashCode() * 397 ^
				(origin != null ? origin.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (OriginRecord2) obj;
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(origin, other.origin);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, Origin: {1}", super.toString(), origin);
	}
}
