/*
 * Raw-bytes record of kind 1 whose four-byte little-endian payload holds one int. The int
 * constructor encodes the value, and getIntValue decodes it once and caches the result.
 */
package ppt.records;

import app.office.util.CodecUtils;
import app.text.Nullable2;

public class IntegerFieldAtom extends RawBytesRecord {
	public Nullable2<Integer> cachedValue = new Nullable2<Integer>();

	public IntegerFieldAtom() {
		kind = (byte) 1;
	}

	public final int getIntValue() {
		// The cache is filled on the first read only, so a payload changed afterwards is not seen
		// by getIntValue.
		if (!cachedValue.hasValue)
			cachedValue = new Nullable2<Integer>(CodecUtils.readInt32(payload, 0));

		return cachedValue.getValueOrThrow();
	}

	public IntegerFieldAtom(int value) {
		kind = (byte) 1;
		// little-endian 32-bit value
		payload = new byte[4];
		// For example, 0x12345678 becomes the bytes 78 56 34 12.
		payload[0] = (byte) value;
		payload[1] = (byte) (((long) (value) & 0xFFFFFFFFL) >> 8 & 0xFF);
		payload[2] = (byte) (((long) (value) & 0xFFFFFFFFL) >> 16 & 0xFF);
		payload[3] = (byte) (((long) (value) & 0xFFFFFFFFL) >> 24 & 0xFF);
	}

	/** The integer value, under the name the animation reader uses. */
	public final int getValue() {
		return getIntValue();
	}
}
