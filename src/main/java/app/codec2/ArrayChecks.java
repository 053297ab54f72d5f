package app.codec2;

/**
 * Argument checks for a range of an array.
 */
public final class ArrayChecks {
    private ArrayChecks() {
    }

    /** Throws when the array is null or offset and count do not lie within it. */
    public static void checkRange(byte[] array, int offset, int count) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        if (offset < 0 || count < 0 || offset > array.length - count) {
            throw new IndexOutOfBoundsException("offset " + offset + ", count " + count + ", length " + array.length);
        }
    }
}
