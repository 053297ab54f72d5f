/*
 * Keeps static two-way lookup tables between an index code and three other code sets (mapped,
 * inverse, other), filled once by the static initializer through register. It also detects a
 * stream's file type, turning the common runtime and parsing exceptions into
 * FileCorruptedException.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.FieldOps2;

import com.aspose.words.FileCorruptedException;

import java.io.EOFException;
import java.util.HashMap;
import java.util.zip.ZipException;

public class CodeMappings2 {
    public static HashMap<Integer, Integer> inverseByCode = new HashMap();
    public static HashMap<Integer, Integer> codeByInverse = new HashMap();
    public static HashMap<Integer, Integer> mappedByCode = new HashMap();
    public static HashMap<Integer, Integer> codeByMapped = new HashMap();
    public static HashMap<Integer, Integer> otherByCode = new HashMap();
    public static HashMap<Integer, Integer> codeByOther = new HashMap();

    /**
     * A null stream fails at once; anything the detector throws goes through wrapException before
     * being rethrown.
     */
    public static TextShading readStream(ByteStream2 stream) throws Exception {
        if (stream == null) {
            throw new NullPointerException("stream");
        } else {
            try {
                FileTypeDetector factory = new FileTypeDetector();
                return factory.detect(stream, null);
            } catch (Exception exception) {
                throw wrapException(exception);
            }
        }
    }

    /**
     * True only for 20 through 27 and for 31.
     */
    public static boolean isKnownType(int v) {
        return v == 20 || v == 21 || v == 22 || v == 23 || v == 24 || v == 25 || v == 26 || v == 27 || v == 31;
    }

    public static int getCodeForMapped(int index) {
        // Reverse lookup of a mapped code; 0 when none is registered.
        return FieldOps2.getOrDefault(codeByMapped, index, 0).intValue();
    }

    /**
     * Returns 0, the same value register treats as no entry, when the index has no mapped code.
     */
    public static int getMapped(int index) {
        Integer key = index;
        if (mappedByCode.containsKey(key)) {
            return mappedByCode.get(key);
        }
        return 0;
    }

    /**
     * Returns 1, the no-entry value for other codes, when none is registered; for example
     * getOther(6) is 6 and getOther(11) is 1.
     */
    public static int getOther(int index) {
        Integer key = index;
        if (otherByCode.containsKey(key)) {
            return otherByCode.get(key);
        }
        return 1;
    }

    // 0 as mapped value, 255 as inverse value and 1 as other value mean "no entry".
    public static void register(int index, int mapped, int inverse, int other) {
        // Each pair of tables is updated only when its value differs from the no-entry marker;
        // every reverse map keeps the last index registered for a value.
        if (mapped != 0) {
            ByteUtil.put(mappedByCode, index, mapped);
            ByteUtil.put(codeByMapped, mapped, index);
        }

        if (inverse != 255) {
            // Unlike the other forward maps, inverseByCode keeps the first value registered for an
            // index.
            if (!inverseByCode.containsKey(index)) {
                ByteUtil.put(inverseByCode, index, inverse);
            }

            ByteUtil.put(codeByInverse, inverse, index);
        }

        if (other != 1) {
            ByteUtil.put(otherByCode, index, other);
            ByteUtil.put(codeByOther, other, index);
        }

    }

    /**
     * IllegalStateException, EOFException, IndexOutOfBoundsException, IllegalArgumentException,
     * NullPointerException, NumberFormatException and ZipException come back wrapped in
     * FileCorruptedException; any other exception is returned unchanged for the caller to throw.
     */
    public static Exception wrapException(Exception exception) {
        if (exception instanceof IllegalStateException) {
            return new FileCorruptedException(exception);
        } else if (exception instanceof EOFException) {
            return new FileCorruptedException(exception);
        } else if (exception instanceof IndexOutOfBoundsException) {
            return new FileCorruptedException(exception);
        } else if (exception instanceof IllegalArgumentException) {
            return new FileCorruptedException(exception);
        } else if (exception instanceof NullPointerException) {
            return new FileCorruptedException(exception);
        } else if (exception instanceof NumberFormatException) {
            return new FileCorruptedException(exception);
        } else {
            return exception instanceof ZipException ? new FileCorruptedException(exception) : exception;
        }
    }

    static {
        // Order matters for repeated indexes: after register(11, 10, 10, 1) and register(11, 0, 0,
        // 1), getMapped(11) stays 10 and inverseByCode keeps 11 to 10, while codeByInverse maps
        // both 10 and 0 to 11.
        register(11, 10, 10, 1);
        register(11, 0, 0, 1);
        register(12, 11, 11, 1);
        register(13, 20, 20, 1);
        register(13, 0, 254, 1);
        register(14, 21, 21, 1);
        register(15, 22, 22, 1);
        register(16, 23, 23, 1);
        register(18, 24, 24, 1);
        register(19, 25, 25, 1);
        register(20, 26, 26, 1);
        register(21, 27, 27, 1);
        register(24, 30, 30, 1);
        register(17, 31, 31, 1);
        register(25, 50, 50, 1);
        register(26, 45, 255, 1);
        register(27, 51, 51, 1);
        // Registers only an inverse code for 28, since mapped 0 means no entry.
        register(28, 0, 52, 1);
        register(22, 60, 60, 1);
        register(23, 61, 61, 1);
        register(32, 40, 255, 1);
        register(39, 47, 255, 1);
        register(40, 48, 255, 1);
        register(33, 41, 255, 1);
        register(34, 46, 255, 1);
        register(36, 42, 255, 1);
        register(35, 44, 255, 1);
        register(29, 52, 255, 1);
        register(30, 70, 62, 1);
        register(31, 73, 63, 1);
        register(37, 71, 255, 1);
        register(8, 100, 255, 1);
        register(9, 105, 255, 1);
        register(6, 101, 255, 6);
        register(7, 102, 255, 7);
        register(5, 104, 255, 5);
        // Indexes 4 and 3 get only an other code, mapping to themselves.
        register(4, 0, 255, 4);
        register(3, 0, 255, 3);
        register(38, 72, 255, 1);
        register(2, 103, 255, 2);
    }
}
