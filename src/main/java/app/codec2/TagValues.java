package app.codec2;

/**
 * Reads the values of a TIFF directory entry, held as the array type its field type selects.
 */
public final class TagValues {
    // Reads the first element of a typed value array as an int; the type code selects the array type.
    public static int toInt(int type, Object value) {
        // Codes 1 and 7 read the byte as unsigned (0..255), while code 6 keeps the sign. Any empty
        // array throws ArrayIndexOutOfBoundsException, and a code not listed throws
        // ClassCastException.
        if (type == 1 || type == 7) {
            return ((byte[]) value)[0] & 255;
        }
        if (type == 2) {
            // The text is parsed as a double and truncated toward zero, so "3.9" gives 3.
            return (int) Double.parseDouble(((String[]) value)[0]);
        }
        if (type == 3) {
            return ((char[]) value)[0] & 65535;
        }
        if (type != 4 && type != 13) {
            if (type == 5) {
                long[] rational = ((long[][]) value)[0];
                // A rational is numerator / denominator in double, truncated, so {7, 2} gives 3. A
                // zero denominator gives an infinity or NaN, which the cast turns into an int
                // limit or 0.
                return (int) ((double) rational[0] / rational[1]);
            }
            if (type == 6) {
                return (int) ((byte[]) value)[0];
            }
            if (type == 8) {
                return (int) ((short[]) value)[0];
            }
            if (type == 9) {
                return ((int[]) value)[0];
            }
            if (type == 10) {
                int[] rational = ((int[][]) value)[0];
                return (int) ((double) rational[0] / rational[1]);
            }
            if (type == 11) {
                return (int) ((float[]) value)[0];
            }
            if (type == 12) {
                return (int) ((double[]) value)[0];
            }
            throw new ClassCastException();
        }
        // Codes 4 and 13 keep only the low 32 bits of the long.
        return (int) ((long[]) value)[0];
    }

    public static int[] toIntArray(Object data)
    {
        if (data instanceof int[])
        {
            // An int[] is returned as the same array. The other types get a new array.
            return (int[])data;
        }

        int copy[];

        if (data instanceof char[])
        {
            char[] received = (char[])data;
            copy = new int[received.length];

            for (int i = 0; i < received.length ; i++)
            {
                // char is unsigned, so 0xFFFF becomes 65535.
                copy[i] = received[i] & 0xffff;
            }
        }
        else if (data instanceof short[])
        {
            short[] received = (short[])data;
            copy = new int[received.length];

            for (int i = 0; i < received.length ; i++)
            {
                // short is sign-extended, so (short) 0xFFFF becomes −1.
                copy[i] = received[i];
            }
        }
        else
        {
            // Any other input, null included, ends in this exception.
            throw new ClassCastException("Data not char[], short[], or int[]!");
        }

        return copy;
    }
}
