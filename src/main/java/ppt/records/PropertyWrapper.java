package ppt.records;

import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * This class wraps a property whose value holds bit flags.
 */
public class PropertyWrapper {
	public long mask = 0L;
	public long shiftedMask = 0L;
	/**
	 * Number of first bit
	 */
	public int bitOffset = 0;
	/**
	 * Number of first bit of the flags that mark which value bits are set.
	 */

	public int endBit = 16;
	/**
	 * The number of bits containing bit flags.
	 */
	public int bitCount = 0;
	/**
	 * The shift amount between mask and value (endBit - bitOffset)
	 */
	public int shiftAmount = 16;
	/**
	 * The wrapped property
	 */
	public LongValueRecord property;

	/**
	 * Initializes a new instance of the PropertyWrapper class.
	 */
	public PropertyWrapper(LongValueRecord property) {
		this.property = property;

		// Only key 447 is configured. Any other key keeps bitCount 0, so both masks stay 0 and
		// copyFrom changes nothing.
		if (property.type == 447) {
			this.bitCount = 7;
			this.bitOffset = 0;
			this.endBit = 16;
		}

		// & 0x1F keeps each shift within 0 to 31.
		long maskShape = 1L << (this.bitOffset & 0x1F) & 0xFFFFFFFFL;
		long shiftedMaskShape = 1L << (this.endBit & 0x1F) & 0xFFFFFFFFL;
		mask = 0;
		shiftedMask = 0;
		// For key 447 this gives mask 0x7F (bits 0 to 6) and shiftedMask 0x7F0000 (bits 16 to 22).
		for (int iMask = 0; iMask < bitCount; iMask++) {
			mask = 0xFFFFFFFFL & (mask | maskShape);
			shiftedMask = 0xFFFFFFFFL & (shiftedMask | shiftedMaskShape);
			maskShape = ((0xFFFFFFFFL & maskShape) << 1) & 0xFFFFFFFFL;
			shiftedMaskShape = ((0xFFFFFFFFL & shiftedMaskShape) << 1) & 0xFFFFFFFFL;
		}
		if ((0xFFFFFFFFL & mask & shiftedMask) != 0) {
			throw new ArgumentOutOfRangeException(StringUtils.concatStrings("PropertyWrapper: the flag fields are overlapped for ", EnumFormatter.formatEnum(PathBuilder2.class, this.property.type)));
		}
		shiftAmount = endBit - bitOffset;
	}

	/**
	 * Copies the flagged bits of the source property into this property.
	 *
	 * @param source
	 * 		The source
	 */
	public final void copyFrom(LongValueRecord source) {
		if (source == null)
			return;
		// The source must carry the same key as the wrapped property.
		if (source.type != property.type) {
			throw new ArgumentException(StringUtils.concatStrings("PropertyWrapper: wrong type of source property. Can't override ", EnumFormatter.formatEnum(PathBuilder2.class, this.property.type), " by ", EnumFormatter.formatEnum(PathBuilder2.class, source.type)));
		}
		long sourceValue = source.value;
		long maskedPart = shiftedMask & sourceValue & 0xFFFFFFFFL;
		// The source's set marker bits and the value bits they mark. For example, source
		// 0x00050005 gives maskedPart 0x50000 and mask 0x50005.
		long mask = (maskedPart | (maskedPart & 0xFFFFFFFFL) >> shiftAmount) & 0xFFFFFFFFL;
		// Clears exactly those bits in the wrapped value, then takes them from source; all other
		// bits stay.
		property.value = (((property.value | mask) ^ mask) & 0xFFFFFFFFL | (sourceValue & mask)) & 0xFFFFFFFFL;

	}
}
