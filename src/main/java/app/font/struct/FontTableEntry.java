/*
 * Describes one table entry by tag, offset, length and checksum, compared field by field.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;

public class FontTableEntry extends RecordObject {
	public int tag;
	public long offset;
	public long length;
	public long checksum;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		FontTableEntry otherFontTableEntry = (FontTableEntry) other;
		return tag == otherFontTableEntry.tag && offset == otherFontTableEntry.offset &&
				length == otherFontTableEntry.length && checksum == otherFontTableEntry.checksum;
	}

	@Override
	public int hashCode() {
		// tag is mixed in whole, the three longs by their low 32 bits only; e.g. tag 1 and offset
		// 0 give 397, which is multiplied by 397 again before length is XORed in.
		int num = tag * 397 ^ (int) offset;
		int num2 = num * 397 ^ (int) length;
		return num2 * 397 ^ (int) checksum;
	}
}
