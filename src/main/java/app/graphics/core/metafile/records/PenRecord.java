/*
 * Stores a pen index and a PenObject over BaseRecord, and hashCode, equals and toString each cover
 * both after the base record.
 */
package app.graphics.core.metafile.records;

import app.font.struct.PenObject;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class PenRecord extends BaseRecord {
	public PenRecord(RecordHeader header) {
		super(header);
	}

	public long ihPen;
	public PenObject logPen;

	@Override
	public int hashCode() {
		// The parentheses close the ihPen term before logPen is mixed in, giving ((base * 397 ^
		// (int) ihPen) * 397) ^ logPenHash; only the low 32 bits of ihPen count.
		return (super.hashCode() * 397 ^
				(int) ihPen) * 397 ^
				(logPen != null ? logPen.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (PenRecord) obj;
		return super.equalsFields(other) &&
				ihPen == other.ihPen &&
				ValueConverter.objectsEqual(logPen, other.logPen);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, IhPen: {1}, LogPen: {2}", super.toString(), ihPen, logPen);
	}
}
