/*
 * Groups small helpers: a mapping of the detected operating system to a platform code, byte-order
 * reversal for 16- and 32-bit values, and fixed colours built from int constants.
 */
package app.util2;

import app.drawing3.Color2;
import app.text.PlatformPaths;

public class EndianUtil {

	public static int getPlatformType() {
		// Codes 0 to 3 map to 0, code 6 to 2, and 4, 5 and every other code to 1; DpiUtil treats 0
		// as Windows.
		switch (PlatformPaths.detectOs().platform) {
		case 0:
		case 1:
		case 2:
		case 3:
			return 0;
		case 4:
		case 5:
		default:
			return 1;
		case 6:
			return 2;
		}
	}

	public static int reverseUInt16(int value) {
		// Only the low 16 bits count: 0x1234 becomes 0x3412, and 0xABCD1234 also gives 0x3412.
		int masked = value & 0xFFFF;
		return (masked & 0xFF) << 8 | (masked & 0xFF00) >> 8;
	}

	public static long reverseUInt32(long value) {
		long masked = value & 0xFFFFFFFFL;
		// Each of the four bytes moves to the mirrored position, so 0x12345678 becomes 0x78563412;
		// the final mask keeps the result within 32 bits.
		return ((masked & 0xFF) << 24 | (masked & 0xFF00) << 8 | (masked & 0xFF0000) >> 8 | (masked & 0xFF000000) >> 24)
				& 0xFFFFFFFFL;
	}

	/** reverseUInt16 */
	public static int swap16(int value) {
		return reverseUInt16(value);
	}

	/** reverseUInt32 */
	public static long swap32(long value) {
		return reverseUInt32(value);
	}

	public static Color2 getColorBlue() {
		return Color2.fromInt(-13395457);
	}

	public static Color2 getColorSlate() {
		return Color2.fromInt(-6703919);
	}

	public static Color2 getColorLightBlue() {
		return Color2.fromInt(-1842205);
	}

	public static Color2 getColorGray() {
		return Color2.fromInt(-6250336);
	}

	public static Color2 getColorLightGray() {
		return Color2.fromInt(-986896);
	}

	public static Color2 getColorDarkGray() {
		return Color2.fromInt(-4207141);
	}

	public static Color2 getColorBlack() {
		return Color2.fromInt(-16777216);
	}
}
