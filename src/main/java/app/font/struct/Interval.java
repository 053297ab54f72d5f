/*
 * Pairs a start and end value that are equal only when both fields match.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;

public class Interval extends RecordObject {
	public long start;
	public long end;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		Interval otherInterval = (Interval) other;
		return start == otherInterval.start && end == otherInterval.end;
	}

	@Override
	public int hashCode() {
		// Uses the low 32 bits of each field; e.g. start 1, end 1 gives 397^1 = 396.
		int num = (int) start * 397;
		return num ^ (int) end;
	}
}
