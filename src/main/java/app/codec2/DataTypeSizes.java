/*
 * Gives the byte size for a data-type code from 1 to 13 using SIZES; any other code throws
 * IllegalArgumentException.
 */
package app.codec2;

public final class DataTypeSizes
{
    public static final int[] SIZES = new int[] { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8, 4 };

    public static int byteSizeOf(int dataType)
    {
        if (dataType <= 0 || dataType > 13)
                throw new IllegalArgumentException("dataType out of range! " + dataType);
        return SIZES[dataType];
    }
}
