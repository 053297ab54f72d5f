package app.chart2;

import android.graphics.Bitmap;

import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.Color2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

/**
 * Helpers the Word engine shares: list and map calls, two 32-bit values packed in one long, bytes
 * in little-endian order, base64 and a few bitmap and colour conversions.
 * <p>
 * A packed point or size keeps its first value (x, width) in the low 32 bits and its second (y,
 * height) in the high 32 bits, each as float bits or as an int.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    // ---- lists ----

    public static <T> void addItem(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addToList(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendItem(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addTo(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void append(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void add(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendNull(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendNode(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addPending(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addElement(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendTo(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendRun(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addLast(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void attach(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendAll(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendEntry(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addPart(List<T> list, T item) {
        list.add(item);
    }

    public static void addInt(List<Integer> list, int item) {
        list.add(item);
    }

    public static void addToken(List<Object> list, char token) {
        list.add(token);
    }

    public static <T> void appendChild(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addString(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addRecord(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addEntry(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendOutline(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendAttributes(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void registerItem(List<T> list, T item) {
        list.add(item);
    }

    /** Adds the item at the end; the name is kept from the callers. */
    public static <T> void getFromSizeMinus(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void addAll(List<T> list, Collection<? extends T> items) {
        list.addAll(items);
    }

    public static <T> void addAll(List<T> list, Iterable<? extends T> items) {
        for (T item : items) {
            list.add(item);
        }
    }

    public static <T> void addRange(List<T> list, Collection<? extends T> items) {
        list.addAll(items);
    }

    public static <T> void addCollection(List<T> list, Collection<? extends T> items) {
        list.addAll(items);
    }

    public static <T> void addArray(List<T> list, T[] items) {
        Collections.addAll(list, items);
    }

    public static <T> void addAllToList(List<T> list, T[] items) {
        Collections.addAll(list, items);
    }

    public static <T> boolean removeItem(List<T> list, T item) {
        return list.remove(item);
    }

    /** Removes count items starting at index. */
    public static <T> void removeRange(List<T> list, int index, int count) {
        list.subList(index, index + count).clear();
    }

    /** A new list with count items starting at index. */
    public static <T> ArrayList<T> copyRange(List<T> list, int index, int count) {
        return new ArrayList<T>(list.subList(index, index + count));
    }

    /** Copies count items from the list, starting at sourceIndex, to the start of the array. */
    public static <T> void copyToArray(List<T> list, int sourceIndex, T[] target, int count) {
        for (int i = 0; i < count; i++) {
            target[i] = list.get(sourceIndex + i);
        }
    }

    // ---- maps ----

    public static <K, V> void put(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putEntry(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putValue(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putItem(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putNew(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putMapping(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putPreset(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putInMap(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void mapPut(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void storeValue(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putInterned(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putCached(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void cacheState(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void linkStyle(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void transferShapes(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void recordShapeReplacement(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> V remove(Map<K, V> map, Object key) {
        return map.remove(key);
    }

    public static <K, V> V removeKey(Map<K, V> map, Object key) {
        return map.remove(key);
    }

    public static <K, V> V removeEntry(Map<K, V> map, Object key) {
        return map.remove(key);
    }

    // ---- packed pairs ----

    /** Two floats in one long: the first in the low 32 bits, the second in the high 32 bits. */
    public static long packFloats(float low, float high) {
        return Float.floatToRawIntBits(low) & 0xFFFFFFFFL | (long) Float.floatToRawIntBits(high) << 32;
    }

    /** Two ints in one long: the first in the low 32 bits, the second in the high 32 bits. */
    public static long packInts(int low, int high) {
        return low & 0xFFFFFFFFL | (long) high << 32;
    }

    /** Joins raw float bits that were split into two ints back into one packed pair. */
    public static long packFloats(int lowBits, int highBits) {
        return packInts(lowBits, highBits);
    }

    public static long packLong(int low, int high) {
        return packInts(low, high);
    }

    public static long pack(int low, int high) {
        return packInts(low, high);
    }

    public static long packPair(int low, int high) {
        return packInts(low, high);
    }

    public static long makeLong(int low, int high) {
        return packInts(low, high);
    }

    public static long combineInts(int low, int high) {
        return packInts(low, high);
    }

    public static long combine(int low, int high) {
        return packInts(low, high);
    }

    public static long packIntPair(int low, int high) {
        return packInts(low, high);
    }

    public static long packTwoValues(int low, int high) {
        return packInts(low, high);
    }

    /** Two longs that each fit in 32 bits, the first in the low half. */
    public static long combine(long low, long high) {
        return low & 0xFFFFFFFFL | high << 32;
    }

    /** Two shorts as one 32-bit value: the first in the high 16 bits, the second in the low 16. */
    public static long packShorts(short high, short low) {
        return (high & 0xFFFFL) << 16 | low & 0xFFFF;
    }

    public static long pack(float low, float high) {
        return packFloats(low, high);
    }

    public static long packPoint(float x, float y) {
        return packFloats(x, y);
    }

    public static long packSize(float width, float height) {
        return packFloats(width, height);
    }

    public static long packFloatPair(float low, float high) {
        return packFloats(low, high);
    }

    public static long packPair(float low, float high) {
        return packFloats(low, high);
    }

    public static long sizeOf(float width, float height) {
        return packFloats(width, height);
    }

    public static long packDimensions(float width, float height) {
        return packFloats(width, height);
    }

    /** The first (low) float of a packed pair. */
    public static float unpackX(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static float toFloat(long packed) {
        return unpackX(packed);
    }

    public static float unpackFloat(long packed) {
        return unpackX(packed);
    }

    /** The second (high) float of a packed pair. */
    public static float highFloat(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float upperFloat(long packed) {
        return highFloat(packed);
    }

    public static float getY(long packed) {
        return highFloat(packed);
    }

    public static float unpackY(long packed) {
        return highFloat(packed);
    }

    public static float heightOf(long packed) {
        return highFloat(packed);
    }

    public static float getHeight(long packed) {
        return highFloat(packed);
    }

    public static float unpackHigh(long packed) {
        return highFloat(packed);
    }

    public static float unpackHeight(long packed) {
        return highFloat(packed);
    }

    public static float unpackSecond(long packed) {
        return highFloat(packed);
    }

    public static short toUInt16(int value) {
        return (short) value;
    }

    public static float highBitsToFloat(long packed) {
        return highFloat(packed);
    }

    public static float longToFloat(long packed) {
        return highFloat(packed);
    }

    public static float toFloatHigh(long packed) {
        return highFloat(packed);
    }

    public static float getHighFloat(long packed) {
        return highFloat(packed);
    }

    public static float highWord(long packed) {
        return highFloat(packed);
    }

    public static float toFloatValue(long packed) {
        return highFloat(packed);
    }

    public static float fromUnsigned(long packed) {
        return highFloat(packed);
    }

    public static float toScaledFloat(long packed) {
        return highFloat(packed);
    }

    public static float toPoints(long packed) {
        return highFloat(packed);
    }

    public static float keyOf(long packed) {
        return highFloat(packed);
    }

    public static double bitsToDouble(long packed) {
        return highFloat(packed);
    }

    public static double toDouble(long packed) {
        return highFloat(packed);
    }

    /** The second (high) int of a packed pair. */
    public static int highBits(long packed) {
        return (int) (packed >>> 32);
    }

    /** Both halves zero. */
    public static boolean isZero(long packed) {
        return packed == 0L;
    }

    /** A size with no area: either float is zero. */
    public static boolean isEmptySize(long packed) {
        return unpackX(packed) == 0f || highFloat(packed) == 0f;
    }

    public static boolean isEmpty(long packed) {
        return isEmptySize(packed);
    }

    public static boolean isSamePoint(long a, long b) {
        return unpackX(a) == unpackX(b) && highFloat(a) == highFloat(b);
    }

    public static boolean equalValues(long a, long b) {
        return a == b;
    }

    // ---- bytes ----

    /** Four bytes, low byte first. */
    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** Two bytes, low byte first. */
    public static byte[] shortToBytes(short value) {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }

    public static byte[] getBytes(int value) {
        return intToBytes(value);
    }

    /** A little-endian 32-bit value at offset. */
    public static int toInt32(byte[] bytes, int offset) {
        return bytes[offset] & 0xFF | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | bytes[offset + 3] << 24;
    }

    public static int readInt32(byte[] bytes, int offset) {
        return toInt32(bytes, offset);
    }

    /** A little-endian 16-bit value at offset. */
    public static short readShort(byte[] bytes, int offset) {
        return (short) (bytes[offset] & 0xFF | bytes[offset + 1] << 8);
    }

    /** Compresses the bytes from the stream's position to its end; filter 1 is zlib deflate. */
    public static byte[] applyFilter(ByteBuffer2 source, int filter) {
        byte[] input = source.readRemainder();
        if (filter != 1) {
            return input;
        }
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(input);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(input.length / 2 + 64);
            byte[] chunk = new byte[4096];
            while (!deflater.finished()) {
                int n = deflater.deflate(chunk);
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }

    /** Writes nothing into the stream: an absent image leaves it empty, at position 0. */
    public static void writeEmpty(ByteStream2 stream) throws Exception {
        stream.setPosition(0L);
    }

    public static String toBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String toBase64(byte[] data, int offset, int length) {
        return Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(data, offset, offset + length));
    }

    public static String encodeBase64(byte[] data, int offset, int length) {
        return toBase64(data, offset, length);
    }

    /** Decodes base64, skipping line breaks and other characters outside the alphabet. */
    public static byte[] decodeBase64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    // ---- numbers, colours, bitmaps ----

    /** A colour channel multiplied by alpha/255, rounded. */
    public static int premultiply(int channel, int alpha) {
        return (channel * alpha + 127) / 255;
    }

    public static int round(float value) {
        return Math.round(value);
    }

    /** "#RRGGBB" for a colour, without its alpha. */
    public static String colorHex(Color2 color) {
        return String.format("#%02X%02X%02X", color.red(), color.green(), color.blue());
    }

    public static String colorToHex(Color2 color) {
        return colorHex(color);
    }

    /** CSS font-weight of a style name such as "Bold Italic". */
    public static String getFontWeight(String style) {
        return style != null && style.toLowerCase(java.util.Locale.ROOT).contains("bold") ? "bold" : "normal";
    }

    /** CSS font-style of a style name such as "Bold Italic". */
    public static String getFontStyle(String style) {
        return style != null && style.toLowerCase(java.util.Locale.ROOT).contains("italic") ? "italic" : "normal";
    }

    /** The Android configuration for a GDI+ pixel format: 16-bit RGB 565 keeps its layout, the rest become ARGB. */
    /**
     * A copy of bitmap with the colour adjustments applied to each pixel: the colour maps swap a
     * colour for another (first match wins), the colour matrix maps the channels (results clamped
     * to 0..255), colours inside the colour-key range turn transparent, and an alpha that was set
     * scales the opacity.
     */
    public static Bitmap applyColorTransform(Bitmap bitmap, app.codec2.ColorTransform transform) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] row = new int[width];
        app.codec2.ValuePair2[] maps = transform.getColorMaps();
        for (int y = 0; y < height; y++) {
            result.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                for (app.codec2.ValuePair2 pair : maps) {
                    if (pair.first.value == c) {
                        c = pair.second.value;
                        break;
                    }
                }
                int[] channels = {(c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF, c >>> 24};
                if (transform.colorMatrix != null) {
                    int[] mapped = new int[4];
                    for (int j = 0; j < 4; j++) {
                        float v = transform.colorMatrix.get(4, j) * 255f;
                        for (int i = 0; i < 4; i++) {
                            v += transform.colorMatrix.get(i, j) * channels[i];
                        }
                        mapped[j] = Math.max(0, Math.min(255, (int) v));
                    }
                    channels = mapped;
                }
                if (transform.tintSource != null && transform.tintSource.contains(channels[0], channels[1], channels[2])) {
                    channels[3] = 0;
                }
                if (transform.alpha >= 0) {
                    channels[3] = Math.max(0, Math.min(255, Math.round(channels[3] * transform.alpha)));
                }
                row[x] = channels[3] << 24 | channels[0] << 16 | channels[1] << 8 | channels[2];
            }
            result.setPixels(row, 0, width, 0, y, width, 1);
        }
        return result;
    }

    /**
     * A copy of bitmap with contrast and brightness adjusted, each given from 0 to 1 with 0.5
     * leaving the image as it is: contrast 0 gives flat grey and 1 the strongest spread around the
     * middle grey; brightness 0 gives black and 1 white. Alpha is kept.
     */
    public static Bitmap applyShade(Bitmap bitmap, float contrast, float brightness) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] row = new int[width];
        double factor = Math.tan(Math.min(contrast, 0.9999f) * Math.PI / 2.0);
        double offset = (brightness - 0.5) * 2.0 * 255.0;
        for (int y = 0; y < height; y++) {
            result.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int r = shadeChannel((c >> 16) & 0xFF, factor, offset);
                int g = shadeChannel((c >> 8) & 0xFF, factor, offset);
                int b = shadeChannel(c & 0xFF, factor, offset);
                row[x] = c & 0xFF000000 | r << 16 | g << 8 | b;
            }
            result.setPixels(row, 0, width, 0, y, width, 1);
        }
        return result;
    }

    private static int shadeChannel(int value, double factor, double offset) {
        double v = (value - 127.5) * factor + 127.5 + offset;
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    /**
     * A copy of bitmap in the image colour mode: 0 keeps the colours, 1 turns them to grey by
     * luminance, 2 to black or white with the middle grey as the threshold. Alpha is kept.
     */
    public static Bitmap applyFlip(Bitmap bitmap, byte colorMode) {
        if (colorMode == 0) {
            return bitmap;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            result.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int luma = (int) Math.round(0.299 * ((c >> 16) & 0xFF) + 0.587 * ((c >> 8) & 0xFF) + 0.114 * (c & 0xFF));
                if (colorMode == 2) {
                    luma = luma >= 128 ? 255 : 0;
                }
                row[x] = c & 0xFF000000 | luma << 16 | luma << 8 | luma;
            }
            result.setPixels(row, 0, width, 0, y, width, 1);
        }
        return result;
    }

    /**
     * The last colour depth of the image export (10, after the ten 16- to 64-bit formats): the
     * page, drawn at 32 bits, becomes black and white by luminance at the middle grey, as the
     * bilevel (CCITT) encoders, which the exporter leaves this step to, make it themselves.
     */
    public static Bitmap applyGamma(Bitmap bitmap) {
        return applyFlip(bitmap, (byte) 2);
    }

    /** A mutable copy in the same configuration. */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), true);
    }

    public static Bitmap.Config toBitmapConfig(int pixelFormat) {
        return pixelFormat == 0x00021005 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
    }

    public static void setHasAlpha(Bitmap bitmap, boolean hasAlpha) {
        bitmap.setHasAlpha(hasAlpha);
    }

    /** Nearest-neighbour scaling. */
    public static Bitmap scaleSimple(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /** Bilinear scaling. */
    public static Bitmap scaleSmooth(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---- more conversions ----

    /** An int of a boxed property value: numbers by value, true as 1, characters by code, null as 0. */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        return Integer.parseInt(value.toString().trim());
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static int readInt(byte[] bytes, int offset) {
        return toInt32(bytes, offset);
    }

    public static byte[] toLittleEndian4(int value) {
        return intToBytes(value);
    }

    /** Two bytes, low byte first. */
    public static byte[] toBytes(short value) {
        return shortToBytes(value);
    }

    public static byte[] fromBase64(String text) {
        return decodeBase64(text);
    }

    public static <T> ArrayList<T> toList(T[] items) {
        ArrayList<T> list = new ArrayList<T>(items.length);
        Collections.addAll(list, items);
        return list;
    }

    public static <T> ArrayList<T> toList(Iterable<T> items) {
        ArrayList<T> list = new ArrayList<T>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static long packDoubles(float low, float high) {
        return packFloats(low, high);
    }

    public static long makePoint(float x, float y) {
        return packFloats(x, y);
    }

    public static boolean samePoint(long a, long b) {
        return isSamePoint(a, b);
    }

    public static float unpackFirst(long packed) {
        return unpackX(packed);
    }

    public static float widthOf(long packed) {
        return unpackX(packed);
    }

    public static float upperBitsToFloat(long packed) {
        return highFloat(packed);
    }

    public static float fromLongBits(long packed) {
        return highFloat(packed);
    }

    public static float bitsToScale(long packed) {
        return highFloat(packed);
    }

    public static float decodeScale(long packed) {
        return highFloat(packed);
    }

    /** Parses a date written in one of the culture's standard patterns (or an ISO or invariant form). */
    public static app.codec2.DateTime parseDateTime(String s, app.codec2.CultureDateInfo info, int styles) {
        return app.codec2.DateTimeParser.parse(s, info, styles);
    }

    /** The date written in one of the culture's standard patterns, or DateTime.MinValue when it is none. */
    public static app.codec2.DateTime parseDate(String s, app.codec2.CultureDateInfo info, int styles) {
        try {
            return app.codec2.DateTimeParser.parse(s, info, styles);
        } catch (RuntimeException e) {
            return app.codec2.DateTime.MinValue;
        }
    }

    /** The date written in one of the patterns, or DateTime.MinValue when it is none. */
    public static app.codec2.DateTime parseObject(String s, String[] formats, app.codec2.CultureDateInfo info, int styles) {
        try {
            return app.codec2.DateTimeParser.parseExact(s, formats, info, styles);
        } catch (RuntimeException e) {
            return app.codec2.DateTime.MinValue;
        }
    }

    /** Parses a date written in one of the given patterns. */
    public static app.codec2.DateTime parseDateTimeExact(String s, String[] formats, app.codec2.CultureDateInfo info, int styles) {
        return app.codec2.DateTimeParser.parseExact(s, formats, info, styles);
    }

    public static long makeSize(float width, float height) {
        return packSize(width, height);
    }

    public static long makeSize(int width, int height) {
        return packInts(width, height);
    }

    /** A new list holding the items. */
    public static <T> ArrayList<T> asList(T[] items) {
        ArrayList<T> list = new ArrayList<T>(items.length);
        Collections.addAll(list, items);
        return list;
    }

    public static <T> void addAllItems(List<T> list, T[] items) {
        addArray(list, items);
    }

    /** The bytes of base64 text (line breaks and spaces allowed); null for null text. */
    public static byte[] parseBytes(String base64) {
        return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
    }

    public static byte[] decodeBytes(String base64) {
        return parseBytes(base64);
    }

    /** True for an empty packed point or size: both halves 0. */
    public static boolean isUnset(long packed) {
        return unpackX(packed) == 0f && highFloat(packed) == 0f;
    }

    public static boolean isUnspecified(long packed) {
        return isUnset(packed);
    }

    public static <T> void appendChar(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void appendField(List<T> list, T item) {
        list.add(item);
    }

    public static <T> void applyLevel(List<T> list, T item) {
        list.add(item);
    }

    /** Appends every item of source to target. */
    public static <T> void copyItems(List<T> target, List<? extends T> source) {
        target.addAll(source);
    }

    public static <T> ArrayList<T> copyList(T[] items) {
        return asList(items);
    }

    public static boolean longsEqual(long a, long b) {
        return a == b;
    }

    /** A new list of count items from start (a length, not an end index). */
    public static <T> ArrayList<T> subList(List<? extends T> list, int start, int count) {
        return new ArrayList<T>(list.subList(start, start + count));
    }

    /** The SVG font-weight of text-measurer style flags (0x2 bold). */
    public static String fontWeight(int flags) {
        return (flags & 0x2) != 0 ? "bold" : "normal";
    }

    /** The SVG font-style of text-measurer style flags (0x1 italic). */
    public static String fontStyle(int flags) {
        return (flags & 0x1) != 0 ? "italic" : "normal";
    }

    /** The XPS name of a stroke line cap: 1 (and anchor 17) Square, 2 (18) Round, 3 Triangle, others Flat, as the SVG writer maps them. */
    public static String capName(int cap) {
        switch (cap) {
            case 1:
            case 17:
                return "Square";
            case 2:
            case 18:
                return "Round";
            case 3:
                return "Triangle";
            default:
                return "Flat";
        }
    }

    /** Deflates the rest of the source: mode 1 writes the zlib format, mode 0 raw deflate data. */
    public static byte[] compress(ByteBuffer2 source, int mode) {
        byte[] input = source.readRemainder();
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, mode == 0);
        try {
            deflater.setInput(input);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(input.length / 2 + 64);
            byte[] chunk = new byte[4096];
            while (!deflater.finished()) {
                out.write(chunk, 0, deflater.deflate(chunk));
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }

    /**
     * Inflates the rest of the source: mode 1 reads the zlib format, mode 0 raw deflate data. size is
     * the expected length, 0 when unknown. Data not in that format throws InvalidDataException.
     */
    public static byte[] decompress(ByteBuffer2 source, int size, int mode) {
        java.util.zip.Inflater inflater = new java.util.zip.Inflater(mode == 0);
        try {
            inflater.setInput(source.readRemainder());
            ByteArrayOutputStream out = new ByteArrayOutputStream(size > 0 ? size : 4096);
            byte[] chunk = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } catch (java.util.zip.DataFormatException e) {
            throw new com.aspose.slides.exceptions.InvalidDataException(e.getMessage(), e);
        } finally {
            inflater.end();
        }
    }

    /** As decompress. */
    public static byte[] readBytesFrom(ByteBuffer2 source, int size, int mode) {
        return decompress(source, size, mode);
    }

    /**
     * Adds the notes text placeholder (body, index 1) under the given name to a notes slide, locked
     * against grouping like the slide number placeholder beside it.
     */
    public static void createPlaceholder(SlideTemplate slide, String name) {
        final ShapeFrame shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.altText = "";
        shape.setName(name);
        shape.initPlacement((byte) 0, (byte) 2, (byte) 1, 1L, false);
        ((ShapeFlags) shape.flags).setPrintable(true);
        shape.onUpdateStart();
    }

    /**
     * Adds a placeholder text shape to the slide's shape tree, as the notes master builds its slide
     * number placeholder (SlideTemplate): named, placed as the given kind (horizontal, size code,
     * placeholder type, index) and with an empty text body.
     */
    public static ShapeFrame addPlaceholderShape(SlideElement2 slide, String name, byte size, byte type, long index) {
        final ShapeFrame shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.altText = "";
        shape.setName(name);
        shape.initPlacement((byte) 0, size, type, index, false);
        ((ShapeFlags) shape.flags).setPrintable(true);
        shape.findItem("");
        shape.onUpdateStart();
        return shape;
    }

    /** A master's date placeholder (type 4, quarter size, index 2). */
    public static ShapeFrame createDate(SlideElement2 slide, String name) {
        return addPlaceholderShape(slide, name, (byte) 2, (byte) 4, 2L);
    }

    /** A master's slide number placeholder (type 5, quarter size, index 4). */
    public static ShapeFrame createSlideNumber(SlideElement2 slide, String name) {
        return addPlaceholderShape(slide, name, (byte) 2, (byte) 5, 4L);
    }

    /** A master's footer placeholder (type 6, quarter size, index 3). */
    public static ShapeFrame createFooter(SlideElement2 slide, String name) {
        return addPlaceholderShape(slide, name, (byte) 2, (byte) 6, 3L);
    }

    /** A notes page's notes placeholder (body, type 1, index 1). */
    public static ShapeFrame createPlaceholder(SlideElement2 slide, String name) {
        return addPlaceholderShape(slide, name, (byte) 0, (byte) 1, 1L);
    }

    /**
     * Loads the default theme into a master theme, built in code: the standard colour scheme
     * (dk1, lt1, dk2, lt2, accent1 to accent6, hlink, folHlink as srgb values, the twelve the tree
     * writes as its default scheme), Cambria and Calibri as the major and minor latin fonts with
     * empty east-asian and complex-script faces, and the default format scheme
     * (AnimationBuilder.applyDefaults).
     */
    public static void reset(MasterTheme theme) {
        final int[] rgb = { 0x000000, 0xFFFFFF, 0x1F497D, 0xEEECE1, 0x4F81BD, 0xC0504D, 0x9BBB59, 0x8064A2, 0x4BACC6,
                0xF79646, 0x0000FF, 0x800080 };
        theme.setName("Office Theme");
        ThemeColorScheme colors = theme.fontScheme.fontStyles;
        colors.name = "Office";
        for (int i = 0; i < rgb.length; i++) {
            // As ColorWriter.readColorFrom reads an srgbClr: type 0, then red, green and blue.
            ColorFormat3 color = colors.colors[i];
            color.setColorTypeDirect(0);
            color.setSaturation(rgb[i] >> 16 & 0xff);
            color.setLightness(rgb[i] >> 8 & 0xff);
            color.setHue(rgb[i] & 0xff);
            color.getBulletStyle().clear();
        }
        colors.invalidate();
        FontScheme fonts = theme.fontScheme.colorStyles;
        fonts.fontName = "Office";
        fonts.majorFonts.setAsciiFont(new LanguageTag("Cambria"));
        fonts.majorFonts.setEastAsiaFont(new LanguageTag(""));
        fonts.majorFonts.setComplexFont(new LanguageTag(""));
        fonts.minorFonts.setAsciiFont(new LanguageTag("Calibri"));
        fonts.minorFonts.setEastAsiaFont(new LanguageTag(""));
        fonts.minorFonts.setComplexFont(new LanguageTag(""));
        fonts.markChanged();
        theme.fontScheme.effectStyles.applyDefaults();
    }

    /**
     * Fills a new audio node for an audio frame: time node id, held fill, not displayed, started
     * by its trigger (indefinite), the frame's volume level (0 mutes) and a shape target.
     */
    public static void writeAudioNode(odf.elements.MediaNodeHolder holder, ZoomAwareControl audioFrame, int id, MediaSource audio) {
        odf.elements.MediaTimingParser media = holder.mediaNode;
        media.cTnNode.id = id;
        media.cTnNode.fill = 2;
        media.cTnNode.display = 0;
        media.cTnNode.stCondLstFactory.create().conditionFactory.createCondition().delay = "indefinite";
        if (audioFrame.getCount() == 0) {
            media.mute = true;
        }
        media.volume = PresentationReader.levelToFactor(audioFrame.getCount()) * 100.0F;
        media.showWhenStopped = !audioFrame.isHiddenWhenStopped();
        odf.elements.ShapeTarget shapeTarget = (odf.elements.ShapeTarget) media.tgtElNode.targetFactory.create("spTgt").value;
        shapeTarget.spid = TimingUtils.getShapeName((StyledShape) audioFrame);
    }

    /**
     * Inflates a decrypted ODF package entry: raw deflate data from the source's position on,
     * after skipping offset bytes. size is the entry's plain size from the manifest, used as the
     * first capacity.
     */
    public static byte[] decryptPart(ByteBuffer2 source, int size, int offset) throws Exception {
        byte[] data = source.readRemainder();
        java.util.zip.Inflater inflater = new java.util.zip.Inflater(true);
        java.io.InputStream in = new java.util.zip.InflaterInputStream(
                new java.io.ByteArrayInputStream(data, offset, data.length - offset), inflater);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(size, 0));
            byte[] buffer = new byte[1024];
            for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
            inflater.end();
        }
    }
    // ---- XPS brushes (XpsPageWriter2) ----

    /** The XPS tile mode or spread method of a wrap mode: 0 tile, 1 to 3 flips, 4 clamp. */
    private static String xpsTileMode(int wrapMode, boolean spread) {
        switch (wrapMode) {
            case 0:
                return spread ? "Repeat" : "Tile";
            case 1:
                return spread ? "Reflect" : "FlipX";
            case 2:
                return spread ? "Reflect" : "FlipY";
            case 3:
                return spread ? "Reflect" : "FlipXY";
            default:
                return spread ? "Pad" : "None";
        }
    }

    /** One GradientStop per stop, offsets flipped (1 - offset) when flip. */
    private static void writeXpsStops(app.codec2.DictionaryWriter xml, String element, app.codec2.RenderState[] stops, boolean flip) throws Exception {
        xml.startElement(element);
        int count = stops.length;
        for (int i = 0; i < count; i++) {
            app.codec2.RenderState stop = stops[flip ? count - 1 - i : i];
            xml.startElement("GradientStop");
            xml.putReference("Color", stop.mode);
            xml.putFloat("Offset", flip ? 1.0f - stop.width : stop.width);
            xml.endElement(false);
        }
        xml.endElement(false);
    }

    /**
     * Writes the XPS brush element of a paint: SolidColorBrush for a colour, LinearGradientBrush for
     * a linear gradient (across its bounds, left to right, then its transform), RadialGradientBrush
     * for a path gradient (the ellipse round its path, with its centre point as origin) and
     * ImageBrush for a texture. XPS has no hatches, so a hatch is written as its foreground colour
     * and logged. Null writes nothing.
     */
    public static void writeBrush(app.codec2.DictionaryWriter xml, app.codec2.RenderContext context, app.codec2.GraphicsObject brush) throws Exception {
        if (brush == null) {
            return;
        }
        switch (brush.flags) {
            case 0: {
                xml.startElement("SolidColorBrush");
                xml.putReference("Color", ((app.codec2.ValueExpression) brush).value);
                xml.endElement(false);
                break;
            }
            case 1: {
                context.logWarning(2, "Hatch brushes are not supported upon exporting to XPS. Solid brush is used instead.");
                xml.startElement("SolidColorBrush");
                xml.putReference("Color", ((app.codec2.ColorPair) brush).first);
                xml.endElement(false);
                break;
            }
            case 2: {
                app.codec2.DeflateFilter2 texture = (app.codec2.DeflateFilter2) brush;
                app.codec2.BitmapSize size = app.codec2.ImageProbe.readInfo(texture.payload);
                app.codec2.FloatRect tile = texture.mode != null && !texture.mode.isEmpty() ? texture.mode
                        : new app.codec2.FloatRect(0, 0, size.width, size.height);
                writeBrushSpec(xml, context, texture.payload, null, tile, texture.channel, texture.matrix);
                break;
            }
            case 3: {
                app.codec2.RectangleElement linear = (app.codec2.RectangleElement) brush;
                app.codec2.FloatRect bounds = linear.bounds;
                xml.startElement("LinearGradientBrush");
                xml.putString("MappingMode", "Absolute");
                xml.putPair("StartPoint", bounds.x, bounds.y);
                xml.putPair("EndPoint", bounds.x + bounds.width, bounds.y);
                xml.putString("SpreadMethod", xpsTileMode(linear.channel, true));
                if (linear.matrix != null && !linear.matrix.isIdentity()) {
                    xml.putMatrix("Transform", linear.matrix);
                }
                app.codec2.RenderState[] stops = linear.segments != null && linear.segments.length > 0 ? linear.segments
                        : new app.codec2.RenderState[] {new app.codec2.RenderState(linear.leftMargin, 0), new app.codec2.RenderState(linear.rightMargin, 1)};
                writeXpsStops(xml, "LinearGradientBrush.GradientStops", stops, false);
                xml.endElement(false);
                break;
            }
            case 4: {
                app.codec2.TransformablePath radial = (app.codec2.TransformablePath) brush;
                app.codec2.FloatRect bounds = new app.codec2.BoundsCalculator().computeBounds(radial.graphicsContext);
                xml.startElement("RadialGradientBrush");
                xml.putString("MappingMode", "Absolute");
                xml.putPair("Center", bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
                xml.putPair("GradientOrigin", Float.intBitsToFloat((int) radial.offset), app.codec2.FontUtils.getY(radial.offset));
                xml.putFloat("RadiusX", bounds.width / 2);
                xml.putFloat("RadiusY", bounds.height / 2);
                xml.putString("SpreadMethod", xpsTileMode(radial.channel, true));
                if (radial.matrix != null && !radial.matrix.isIdentity()) {
                    xml.putMatrix("Transform", radial.matrix);
                }
                // Path gradient positions run from the outline (0) to the centre (1); XPS offsets
                // run from the origin (0) to the ellipse (1).
                app.codec2.RenderState[] stops;
                if (radial.segments != null && radial.segments.length > 0) {
                    stops = radial.segments;
                } else {
                    app.codec2.Color2 edge = radial.operands != null && radial.operands.length > 0 ? radial.operands[0] : app.codec2.Color2.Transparent;
                    app.codec2.Color2 centre = radial.lastOperand != null ? radial.lastOperand : edge;
                    stops = new app.codec2.RenderState[] {new app.codec2.RenderState(edge, 0), new app.codec2.RenderState(centre, 1)};
                }
                writeXpsStops(xml, "RadialGradientBrush.GradientStops", stops, true);
                xml.endElement(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Writes an ImageBrush showing the image (cropped by padding, when given) in the viewport
     * position, tiled by the wrap mode (0 tile, 1 to 3 flips, 4 none) and placed by transform,
     * when given. The image is saved once per context through RenderContext.getImage.
     */
    public static void writeBrushSpec(app.codec2.DictionaryWriter xml, app.codec2.RenderContext context, byte[] data, app.codec2.Padding2 padding, app.codec2.FloatRect position, int wrapMode, app.codec2.Matrix2 transform) throws Exception {
        app.codec2.CellReader image = context.getImage(data, padding);
        xml.startElement("ImageBrush");
        xml.putString("ImageSource", image.fileName);
        double dpiX = image.info.dpiX > 0 ? image.info.dpiX : 96.0;
        double dpiY = image.info.dpiY > 0 ? image.info.dpiY : 96.0;
        xml.putRect("Viewbox", new app.codec2.FloatRect(0, 0, (float) (image.info.width * 96.0 / dpiX), (float) (image.info.height * 96.0 / dpiY)));
        xml.putString("ViewboxUnits", "Absolute");
        xml.putRect("Viewport", position);
        xml.putString("ViewportUnits", "Absolute");
        xml.putString("TileMode", xpsTileMode(wrapMode, false));
        if (transform != null && !transform.isIdentity()) {
            xml.putMatrix("Transform", transform);
        }
        xml.endElement(false);
    }
}
