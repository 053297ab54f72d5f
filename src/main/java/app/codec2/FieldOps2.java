package app.codec2;

import java.util.Arrays;
import java.util.Map;

/**
 * Byte-order swaps, array copies and comparisons, bit flags and map lookups of the Word engine.
 * A map lookup of a missing key gives null (or the default given); multi-word numbers are held
 * least significant word first.
 */
public final class FieldOps2 {
    private FieldOps2() {
    }

    // ---- byte order ----

    /** The flags with mask set when on is true, cleared when it is false. */
    public static int applyFlag(int flags, int mask, boolean on) {
        return on ? flags | mask : flags & ~mask;
    }

    /** True for a character (or code point) of right-to-left script (Hebrew, Arabic, Syriac, Thaana ...), which takes no italic face. */
    public static boolean isRtl(int c) {
        byte direction = Character.getDirectionality(c);
        return direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /** The color a fraction t (0 to 1) of the way from a to b, channel by channel, alpha included. */
    public static Color2 interpolate(Color2 a, Color2 b, float t) {
        return new Color2(mix(a.getAlpha(), b.getAlpha(), t), mix(a.getRed(), b.getRed(), t),
                mix(a.getGreen(), b.getGreen(), t), mix(a.getBlue(), b.getBlue(), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    public static short swapShort(short value) {
        return Short.reverseBytes(value);
    }

    public static int swapInt(int value) {
        return Integer.reverseBytes(value);
    }

    /** A value read in little-endian order stays as it is. */
    public static short swapShortLe(short value) {
        return value;
    }

    public static int swapIntLe(int value) {
        return value;
    }

    public static short swapBytes(short value) {
        return Short.reverseBytes(value);
    }

    public static short reverseShort(short value) {
        return Short.reverseBytes(value);
    }

    /** The value whose little-endian bytes are the big-endian bytes of the given one. */
    public static short toBigEndianShort(short value) {
        return Short.reverseBytes(value);
    }

    public static short encodeUint16(short value) {
        return Short.reverseBytes(value);
    }

    public static short convertInt16(short value) {
        return Short.reverseBytes(value);
    }

    public static short convertUInt16(short value) {
        return Short.reverseBytes(value);
    }

    public static short packShort(short value) {
        return Short.reverseBytes(value);
    }

    public static int toBigEndianInt(int value) {
        return Integer.reverseBytes(value);
    }

    public static int encodeUint32(int value) {
        return Integer.reverseBytes(value);
    }

    public static int packInt(int value) {
        return Integer.reverseBytes(value);
    }

    public static long toBigEndianUInt(int value) {
        return Integer.reverseBytes(value) & 0xFFFFFFFFL;
    }

    public static long toUnsignedLong(int value) {
        return Integer.reverseBytes(value) & 0xFFFFFFFFL;
    }

    /** Writes value little-endian at offset. */
    public static void writeInt(int value, byte[] out, int offset) {
        out[offset] = (byte) value;
        out[offset + 1] = (byte) (value >>> 8);
        out[offset + 2] = (byte) (value >>> 16);
        out[offset + 3] = (byte) (value >>> 24);
    }

    /** Writes value big-endian at offset. */
    public static void writeIntBE(int value, byte[] out, int offset) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
    }

    public static void putLongBE(long value, byte[] out, int offset) {
        writeIntBE((int) (value >>> 32), out, offset);
        writeIntBE((int) value, out, offset + 4);
    }

    /** Reads a big-endian int at offset. */
    public static int readInt(byte[] bytes, int offset) {
        return bytes[offset] << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8 | bytes[offset + 3] & 0xFF;
    }

    /** Writes the words big-endian, one after another, from offset. */
    public static void packToBytes(int[] words, byte[] out, int offset) {
        for (int i = 0; i < words.length; i++) {
            writeIntBE(words[i], out, offset + 4 * i);
        }
    }

    // ---- arrays ----

    public static byte[] copyOf(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static int[] copyOf(int[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] cloneBytes(byte[] data) {
        return copyOf(data);
    }

    public static byte[] copyBytes(byte[] data) {
        return copyOf(data);
    }

    public static byte[] cloneArray(byte[] data) {
        return copyOf(data);
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static byte[] concatenate(byte[] a, byte[] b) {
        return concatBytes(a, b);
    }

    public static void fill(byte[] data, byte value) {
        Arrays.fill(data, value);
    }

    public static boolean areEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equalBytes(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equalsBytes(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean areEqual(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equalsWords(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean limbsEqual(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean limbsEqual(long[] a, long[] b) {
        return Arrays.equals(a, b);
    }

    /** Copies the 7 words of a sect409 field element into z from zOff on. */
    public static void copyWords409(long[] x, long[] z, int zOff) {
        System.arraycopy(x, 0, z, zOff, 7);
    }

    public static int hashBytes(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int arrayHashCode(int[] data) {
        return Arrays.hashCode(data);
    }

    /** A hash of the first count words. */
    public static int hash(int[] words, int count) {
        return Arrays.hashCode(Arrays.copyOf(words, count));
    }

    public static int hashWords(int[] words, int count) {
        return hash(words, count);
    }

    public static int hashLimbs(int[] words, int count) {
        return hash(words, count);
    }

    public static int hashLimbs(long[] words, int count) {
        return Arrays.hashCode(Arrays.copyOf(words, count));
    }

    public static int foldLongs(long[] words, int count) {
        return hashLimbs(words, count);
    }

    /** Every word zero. */
    public static boolean isZero(int[] words) {
        for (int w : words) {
            if (w != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] words) {
        for (long w : words) {
            if (w != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZeroWords(int[] words) {
        return isZero(words);
    }

    public static boolean isZeroLimbs(int[] words) {
        return isZero(words);
    }

    public static boolean isZeroLimbs(long[] words) {
        return isZero(words);
    }

    public static boolean isZero160(int[] words) {
        return isZero(words);
    }

    /** The number one: the lowest word 1, the rest zero. */
    public static boolean isOne(int[] words) {
        if (words[0] != 1) {
            return false;
        }
        for (int i = 1; i < words.length; i++) {
            if (words[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOneLimbs(int[] words) {
        return isOne(words);
    }

    public static boolean isOneLimbs(long[] words) {
        if (words[0] != 1L) {
            return false;
        }
        for (int i = 1; i < words.length; i++) {
            if (words[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    public static void setZero(int[] words) {
        Arrays.fill(words, 0);
    }

    public static void setZeroLimbs(int[] words) {
        Arrays.fill(words, 0);
    }

    public static void clearLimbs(int[] words) {
        Arrays.fill(words, 0);
    }

    public static void clearWords(int[] words) {
        Arrays.fill(words, 0);
    }

    public static void zero160(int[] words) {
        Arrays.fill(words, 0);
    }

    /** x >= y as unsigned numbers of the same word count. */
    public static boolean isGreaterOrEqual(int[] x, int[] y) {
        for (int i = x.length - 1; i >= 0; i--) {
            int a = x[i] ^ Integer.MIN_VALUE;
            int b = y[i] ^ Integer.MIN_VALUE;
            if (a < b) {
                return false;
            }
            if (a > b) {
                return true;
            }
        }
        return true;
    }

    public static boolean isAtLeast(int[] x, int[] y) {
        return isGreaterOrEqual(x, y);
    }

    public static boolean gte256(int[] x, int[] y) {
        return isGreaterOrEqual(x, y);
    }

    /** The unsigned number held in the words. */
    public static java.math.BigInteger toBigInteger(int[] words) {
        byte[] bytes = new byte[words.length * 4];
        for (int i = 0; i < words.length; i++) {
            writeIntBE(words[i], bytes, (words.length - 1 - i) * 4);
        }
        return new java.math.BigInteger(1, bytes);
    }

    public static java.math.BigInteger toBigInteger(long[] words) {
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            putLongBE(words[i], bytes, (words.length - 1 - i) * 8);
        }
        return new java.math.BigInteger(1, bytes);
    }

    // ---- flags ----

    public static boolean hasFlag(byte value, byte flag) {
        return (value & flag) != 0;
    }

    public static boolean hasFlag(short value, short flag) {
        return (value & flag) != 0;
    }

    public static boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }

    public static boolean hasFlags(int value, int flags) {
        return (value & flags) == flags;
    }

    public static boolean testBits(short value, short bits) {
        return (value & bits) != 0;
    }

    /** value with the flag bits set or cleared. */
    public static int setFlag(int value, int flag, boolean on) {
        return on ? value | flag : value & ~flag;
    }

    public static int withFlag(int value, int flag, boolean on) {
        return setFlag(value, flag, on);
    }

    public static int setBit(int value, int flag, boolean on) {
        return setFlag(value, flag, on);
    }

    public static int setBits(int value, int flag, boolean on) {
        return setFlag(value, flag, on);
    }

    // ---- maps ----

    public static <K, V> V lookup(Map<K, V> map, K key) {
        return map.get(key);
    }

    /** ch's entry in a decomposition table, or null where ch doesn't decompose. */
    public static String decompose(Map<Character, String> table, char ch) {
        return table.get(ch);
    }

    public static <K, V> V lookupValue(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getOrNull(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V lookupOrNull(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V lookupCached(Map<K, V> map, K key) {
        return map.get(key);
    }

    /** The name the map gives key, or key itself when the map has none. */
    public static String resolveName(java.util.Map<String, String> map, String key) {
        String value = map.get(key);
        return value != null ? value : key;
    }

    public static <V> V lookupCached(StringKeyMap<V> map, String key) {
        return map.getOrDefault(key, null);
    }

    public static <K, V> V findCached(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getEntry(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getValue(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getFromMap(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V lookupMapped(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V lookupByKey(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V mapGet(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getString(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V resolveCached(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        return value != null || map.containsKey(key) ? value : defaultValue;
    }

    /** The first key that maps to the value, or null. */
    public static <K, V> K findKeyOf(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }












    // ---- characters, colours ----

    /** Combining marks, which attach to the character before them. */
    public static boolean isMark(int codePoint) {
        int type = Character.getType(codePoint);
        return type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK || type == Character.COMBINING_SPACING_MARK;
    }

    /** Characters of scripts whose glyphs depend on their neighbours: Arabic, Syriac, Thaana, N'Ko and the Indic, Thai, Lao, Tibetan and Myanmar blocks. */
    public static boolean needsShaping(char c) {
        return c >= 0x0600 && c <= 0x08FF || c >= 0x0900 && c <= 0x109F || c >= 0xFB50 && c <= 0xFDFF || c >= 0xFE70 && c <= 0xFEFF;
    }

    /** The mirror image of a bracket-like character for right-to-left text; others stay as they are. */
    public static char mirrorChar(char c) {
        switch (c) {
            case '(': return ')';
            case ')': return '(';
            case '<': return '>';
            case '>': return '<';
            case '[': return ']';
            case ']': return '[';
            case '{': return '}';
            case '}': return '{';
            case '\u00AB': return '\u00BB';
            case '\u00BB': return '\u00AB';
            case '\u2039': return '\u203A';
            case '\u203A': return '\u2039';
            case '\u2264': return '\u2265';
            case '\u2265': return '\u2264';
            default: return c;
        }
    }

    /** The 5x5 identity colour matrix. */
    public static ColorMatrix identityMatrix() {
        return new ColorMatrix(true);
    }

    /** Duotone matrix: a pixel's luminance picks its shade between dark (black) and light (white); alpha stays. */
    public static ColorMatrix combineColors(Color2 dark, Color2 light) {
        ColorMatrix matrix = new ColorMatrix(false);
        float[] weights = {0.299f, 0.587f, 0.114f};
        int[] from = {dark.red(), dark.green(), dark.blue()};
        int[] to = {light.red(), light.green(), light.blue()};
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 3; i++) {
                matrix.set(i, j, weights[i] * (to[j] - from[j]) / 255f);
            }
            matrix.set(4, j, from[j] / 255f);
        }
        matrix.set(3, 3, 1f);
        return matrix;
    }

    public static ColorMatrix createMatrix() {
        return new ColorMatrix(true);
    }

    /**
     * Contrast and brightness (a:lum, each held in 0..1 with 0.5 neutral): colour channels are
     * scaled about mid-grey by the contrast, then shifted by the brightness; alpha stays.
     */
    public static ColorMatrix translationMatrix(float contrast, float brightness) {
        float c = contrast * 2f - 1f;
        float scale = c < 0f ? 1f + c : 1f / Math.max(1f - c, 1f / 255f);
        float offset = 0.5f * (1f - scale) + (brightness * 2f - 1f);
        ColorMatrix matrix = new ColorMatrix(true);
        for (int j = 0; j < 3; j++) {
            matrix.set(j, j, scale);
            matrix.set(4, j, offset);
        }
        return matrix;
    }

    public static boolean isSystemPropertyTrue(String name) {
        return "true".equalsIgnoreCase(System.getProperty(name));
    }
    // ---- unsigned multi-word arithmetic, 32-bit words, least significant first ----

    private static final long M = 0xFFFFFFFFL;

    /** The 8 words of a value below 2^256. */
    public static int[] fromBigInteger256(java.math.BigInteger x) {
        if (x.signum() < 0 || x.bitLength() > 256) {
            throw new IllegalArgumentException();
        }
        int[] z = new int[8];
        for (int i = 0; i < 8; ++i) {
            z[i] = x.intValue();
            x = x.shiftRight(32);
        }
        return z;
    }

    /** z = x + y over 8 words; returns the carry (0 or 1). */
    public static int add256(int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < 8; ++i) {
            c += (x[i] & M) + (y[i] & M);
            z[i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /** z = x + y + z over 8 words; returns the carry (0 to 2). */
    public static int addBothTo(int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < 8; ++i) {
            c += (x[i] & M) + (y[i] & M) + (z[i] & M);
            z[i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /** z = x - y over 8 words; returns the borrow (0 or -1). */
    public static int sub256(int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < 8; ++i) {
            c += (x[i] & M) - (y[i] & M);
            z[i] = (int) c;
            c >>= 32;
        }
        return (int) c;
    }

    /** z = z - x over len words; returns the borrow (0 or -1). */
    public static int subFrom(int len, int[] x, int[] z) {
        long c = 0;
        for (int i = 0; i < len; ++i) {
            c += (z[i] & M) - (x[i] & M);
            z[i] = (int) c;
            c >>= 32;
        }
        return (int) c;
    }

    /** z = x + 1 over len words; returns the carry. */
    public static int inc(int len, int[] x, int[] z) {
        int i = 0;
        while (i < len) {
            int c = x[i] + 1;
            z[i] = c;
            ++i;
            if (c != 0) {
                while (i < len) {
                    z[i] = x[i];
                    ++i;
                }
                return 0;
            }
        }
        return 1;
    }

    /** x >= y as unsigned numbers of len words. */
    public static boolean gte(int len, int[] x, int[] y) {
        for (int i = len - 1; i >= 0; --i) {
            int a = x[i] ^ Integer.MIN_VALUE;
            int b = y[i] ^ Integer.MIN_VALUE;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    /** zz (16 words) = x * y (8 words each). */
    public static void mul256(int[] x, int[] y, int[] zz) {
        java.util.Arrays.fill(zz, 0, 16, 0);
        mulAddTo256(x, y, zz);
    }

    /** zz (16 words) = x^2. */
    public static void square256(int[] x, int[] zz) {
        mul256(x, x, zz);
    }

    /** zz (16 words) += x * y; returns the carry out of the top word. */
    public static int mulAddTo256(int[] x, int[] y, int[] zz) {
        long carryOut = 0;
        for (int i = 0; i < 8; ++i) {
            long xi = x[i] & M;
            long c = 0;
            for (int j = 0; j < 8; ++j) {
                c += xi * (y[j] & M) + (zz[i + j] & M);
                zz[i + j] = (int) c;
                c >>>= 32;
            }
            for (int k = i + 8; k < 16 && c != 0; ++k) {
                c += zz[k] & M;
                zz[k] = (int) c;
                c >>>= 32;
            }
            carryOut += c;
        }
        return (int) carryOut;
    }

    /** z = x shifted up by bits (1 to 31) over len words, with the low bits of c shifted in; returns the bits shifted out. */
    public static int shiftUpBits(int len, int[] x, int bits, int c, int[] z) {
        for (int i = 0; i < len; ++i) {
            int next = x[i];
            z[i] = (next << bits) | (c >>> (32 - bits));
            c = next;
        }
        return c >>> (32 - bits);
    }

    /** z shifted up in place by bits; returns the bits shifted out. */
    public static int shiftUpBits(int len, int[] z, int bits, int c) {
        return shiftUpBits(len, z, bits, c, z);
    }

    /** z = x shifted up by one bit; returns the bit shifted out. */
    public static int shiftUpBit(int len, int[] x, int c, int[] z) {
        return shiftUpBits(len, x, 1, c << 31, z);
    }

    /** z = x^-1 mod p over p's word count; x must not be zero. */
    public static void modInverse(int[] p, int[] x, int[] z) {
        java.math.BigInteger r = toBigInteger(x).modInverse(toBigInteger(p));
        for (int i = 0; i < p.length; ++i) {
            z[i] = r.intValue();
            r = r.shiftRight(32);
        }
    }

    /** Copies the 8 words of x into z at zOff. */
    public static void copy256(int[] x, int[] z, int zOff) {
        System.arraycopy(x, 0, z, zOff, 8);
    }

    /** The registered name of a file format, or its number when none is registered. */
    public static String getFormatName(int format) {
        String name = FileFormats.formatNamesById.get(format);
        return name != null ? name : Integer.toString(format);
    }

    public static String formatName(int format) {
        return getFormatName(format);
    }

    /** A letter, a digit or an underscore. */
    /** Whether c is a letter of the Latin script (basic, Latin-1 and the extended blocks). */
    public static boolean isLatinLetter(char c) {
        return Character.isLetter(c) && Character.UnicodeScript.of(c) == Character.UnicodeScript.LATIN;
    }

    public static boolean isWordChar(char c) {
        return StringUtil.isWordChar(c);
    }

    public static boolean isRightToLeft(char c) {
        return isRtl(c);
    }

    public static <K, V> V find(Map<K, V> map, Object key) {
        return map.get(key);
    }

    public static <K, V> V resolveCursor(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V wrap(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V findByIndex(SortedParallelMap<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V lookupEntry(SortedParallelMap<K, V> map, K key) {
        return map.get(key);
    }

    public static <V> V findProperty(StringKeyMap<V> map, String key) {
        return map.get(key);
    }

    public static <V> V getValueOrNull(StringKeyMap<V> map, String key) {
        return map.get(key);
    }

    public static <V> V lookupByName(StringKeyMap<V> map, String key) {
        return map.get(key);
    }

    public static <V> V lookupValue(StringKeyMap<V> map, String key) {
        return map.get(key);
    }

    public static <V> V lookupOrNull(StringKeyMap<V> map, String key) {
        return map.get(key);
    }

    /**
     * True for the 3-D record kinds that keep their own paint and pen when the shape has no fill of
     * its own: 1 (source path faces), 8 (split or tessellated pieces of them) and 16 (flat planes).
     */
    public static boolean isFilterType(int kind) {
        return kind == 1 || kind == 8 || kind == 16;
    }

    /**
     * The axis of a linear gradient over its rectangle, from its left to its right edge at half
     * its height (the points GradientPaint draws it between), as two packed points.
     */
    public static long[] getGradientCoords(RectangleElement gradient) {
        FloatRect rect = gradient.bounds;
        float y = rect.y + (rect.bottom() - rect.y) / 2;
        return new long[] { FontUtils.packPoint(rect.x, y), FontUtils.packPoint(rect.right(), y) };
    }

    /** In right-to-left language text, a bidi neutral (white space, separator or other neutral) that takes its own run. */
    public static boolean matchesCode(char c, boolean rtlLanguage) {
        if (!rtlLanguage)
            return false;
        byte direction = Character.getDirectionality(c);
        return direction == Character.DIRECTIONALITY_WHITESPACE || direction == Character.DIRECTIONALITY_OTHER_NEUTRALS
                || direction == Character.DIRECTIONALITY_COMMON_NUMBER_SEPARATOR || direction == Character.DIRECTIONALITY_SEGMENT_SEPARATOR;
    }
}
