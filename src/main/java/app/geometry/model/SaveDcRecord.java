/*
 * Record carrying a savedDc int over AbstractRecord. Equality, hash and text output each combine
 * the base result with that value.
 */
package app.geometry.model;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class SaveDcRecord extends AbstractRecord {
	public int savedDc;

	/**
	 * Sets the inherited type code when the record is built without a header.
	 */
	public SaveDcRecord() {
		type = 34;
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		SaveDcRecord other = (SaveDcRecord) obj;
		return super.matches(other) && savedDc == other.savedDc;
	}

	public SaveDcRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		// savedDc is already an int, so it is XORed in whole with no narrowing.
		return hash ^ savedDc;
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, SavedDc: {1}", super.toString(), savedDc);
	}
}
