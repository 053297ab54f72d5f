/*
 * Stores three long time stamps, compares them field by field, and chains them into a hash in
 * declaration order.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;

public class FileTimes extends RecordObject {
	public long creation;
	public long access;
	public long write;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		FileTimes otherFileTimes = (FileTimes) other;
		return creation == otherFileTimes.creation && access == otherFileTimes.access &&
				write == otherFileTimes.write;
	}

	@Override
	public int hashCode() {
		// creation and access are each multiplied by 397 before the next XOR, so the position of a
		// value matters and swapping two usually changes the hash. Only the low 32 bits of each
		// field count.
		int num = (int) creation * 397;
		int num2 = (num ^ (int) access) * 397;
		return num2 ^ (int) write;
	}
}
