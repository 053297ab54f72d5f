/*
 * Record carrying one background mode number. The mode is compared and hashed together with the
 * base record state, and printed after passing through EnumFormatter against BackgroundMode.
 */
package app.geometry.model;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants.BackgroundMode;

public class BackgroundModeRecord extends AbstractRecord {
	public long mode;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		app.geometry.model.BackgroundModeRecord other = (app.geometry.model.BackgroundModeRecord) obj;
		return super.matches(other) && mode == other.mode;
	}

	@Override
	public String toString() {
		// The base class's string comes first, so the output reads as the base fields followed by
		// the formatted mode.
		return StringUtils.format("{0}, BackgroundMode: {1}", super.toString(),
				EnumFormatter.formatEnum(BackgroundMode.class, mode));
	}

	public BackgroundModeRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		return hash ^ (int) mode;
	}
}
