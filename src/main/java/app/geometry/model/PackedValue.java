/*
 * Splits a 32-bit value into its low 16-bit word and its two upper bytes, keeping the original
 * value in raw. Equality compares all four fields.
 */
package app.geometry.model;

import app.text.ShapeRenderUtil;
import app.wmf.math.ValueConverter;

public class PackedValue {
	public long raw;
	public int lowWord;
	public byte byte2;
	public byte byte3;

	public PackedValue(long value) {
		raw = value;
		// Split the 32-bit value into its low word and its two high bytes
		long v = value & 0xFFFF_FFFFL;
		lowWord = (int) (v & 0xFFFF & 0xFFFF_FFFFL);

		// Masking with 0xFF << 16 and shifting down yields bits 16 to 23. For 0x12345678, byte2
		// becomes 0x34, byte3 becomes 0x12 and lowWord becomes 0x5678.
		v = (v & (0xFF << 16)) & 0xFFFF_FFFFL;
		v = (v >> 16) & 0xFFFF_FFFFL;
		byte2 = (byte) (v & 0xFF);

		v = (value & (0xFF << 24)) & 0xFFFF_FFFFL;
		v = (v >> 24) & 0xFFFF_FFFFL;
		byte3 = (byte) (v & 0xFF);
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		PackedValue other = (PackedValue) obj;
		return raw == other.raw && lowWord == other.lowWord && byte2 == other.byte2 && byte3 == other.byte3;
	}

	@Override
	public int hashCode() {
		int hash = (int) raw * 397;
		ShapeRenderUtil.checkUInt16Range(lowWord);
		hash = lowWord ^ hash;
		// Bytes are signed in Java, so & 0xff hashes them as 0 to 255 rather than as negative
		// values.
		hash = hash * 397 ^ (byte2 & 0xff);
		return hash * 397 ^ (byte3 & 0xff);
	}
}
