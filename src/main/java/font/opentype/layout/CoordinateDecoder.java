package font.opentype.layout;

import app.registry.ObjectConverter;

public class CoordinateDecoder {
    public static final short rangeBase = ObjectConverter.toInt16((byte)(-18), 6);  // 0xEE in signed

    // Decodes a count-prefixed array of delta-encoded 16-bit values.
    public static byte[] decode(byte[] array)
    {
        // Deltas accumulate here; being a short, the total wraps at 16 bits.
        short val = 0;
        // Big-endian count from bytes 0 and 1, two output bytes per value: 00 03 gives a 6-byte
        // result.
        int numPoints = ObjectConverter.toInt32(ObjectConverter.toUInt16(ObjectConverter.toInt32(array[0], 6) << 8 | ObjectConverter.toInt32(array[1], 6), 9), 8) * 2;
        byte[] result = new byte[numPoints];
        for (int i = 0, j = 2; i < numPoints; i += 2) {
            int u = ObjectConverter.toInt32(array[j++], 6);
            // Lead bytes below rangeBase are a delta; (byte)-8 to -1 add the next byte plus 1 to 8
            // rangeBase steps; (byte)-17 to -9 subtract it plus 0 to 8 steps; any other lead takes
            // two bytes.
            if (u < rangeBase)
            {
                // 8bit value only
                val += ObjectConverter.toInt16((byte)u, 6);
            }
            else if ((u >= ObjectConverter.toInt32((byte)(-8), 6)) && (u <= ObjectConverter.toInt32((byte)(-1), 6)))
            {
                // next 8bit value only and add base
                val += ObjectConverter.toInt16(
                        array[j++], 6)
                        + ((u - ObjectConverter.toInt32((byte)(-8), 6)) + 1) * rangeBase;
            }
            else if ((u >= ObjectConverter.toInt32((byte)(-17), 6)) && (u <= ObjectConverter.toInt32((byte)(-9), 6)))
            {
                // next 8bit value only and sub base
                val -= ObjectConverter.toInt16(
                        array[j++], 6)
                        + ((u - ObjectConverter.toInt32((byte)(-17), 6)) * rangeBase);
            }
            else
            {
                // full 16bit value from the next two bytes
                val += (short) (ObjectConverter.toInt32(array[j], 6) << 8 | ObjectConverter.toInt32(array[j + 1], 6));
                j += 2;
            }
            // Each output is the running total, written big-endian.
            result[i] = (byte)((val >> 8) & 0xff);
            result[i + 1] = (byte)(val & 0xff);
        }
        return result;
    }

}
