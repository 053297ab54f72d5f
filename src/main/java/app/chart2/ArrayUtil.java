package app.chart2;

import java.io.File;
import java.util.Objects;

/**
 * Array comparison and file-system helpers of the runtime.
 */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    private static final byte[] EMPTY_BYTES = new byte[0];

    /** Element-by-element equality of two arrays of any element type; two nulls are equal. */
    public static boolean arrayEquals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    /** arrayEquals */
    public static boolean arraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean equalsBytes(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean byteArraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean byteArrayEquals(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean objectArraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean equalsArray(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean floatArraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean longArrayEquals(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean equalsRefs(Object a, Object b) {
        return arrayEquals(a, b);
    }

    public static byte[] emptyBytes() {
        return EMPTY_BYTES;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean directoryExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** Deletes the file; a missing file is no error. */
    public static void deleteFile(String path) {
        if (path != null)
            new File(path).delete();
    }

    /** The directory the process runs in. */
    public static String getWorkingDir() {
        return System.getProperty("user.dir");
    }
}
