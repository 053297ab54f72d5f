/*
 * Splits a 32-bit value into two 16-bit numbers taken from its converted bytes. integer comes from
 * bytes 0 and 1 as unsigned, and fraction from bytes 2 and 3 as signed.
 */
package ppt.records;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * Represents fixed-point number.
 */
public class FixedPointValue {
    public final int integer;

    public final short fraction;
    public final float floatValue;

    /**
     * Low word holds the part in 1/65536 units, high word the signed whole part.
     */
    public FixedPointValue(long averageScale) {
		byte[] tempVar = ValueConverter.longToUnsignedIntBytes(averageScale);
		final byte[] bytes = tempVar;
		final int WORD = 6;
		integer = ObjectConverter.toUInt16((ObjectConverter.toInt32(bytes[1],WORD) << 8) + (ObjectConverter.toInt32(bytes[0],WORD) << 0), 9);
		fraction = ObjectConverter.toInt16((ObjectConverter.toInt32(bytes[3],WORD) << 8) + (ObjectConverter.toInt32(bytes[2],WORD) << 0), 9);
		// integer is scaled by 1/65536 and fraction is added whole. Example: integer 32768 and
		// fraction 2 give 2.5.
		floatValue = ObjectConverter.toFloat32(integer,8) / 65536.0F + fraction;
    }
}
