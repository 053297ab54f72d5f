package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The spreadsheet engine's small helpers: numbers to and from little-endian bytes (as records store
 * them), list additions that answer the new item's index, text of builders and values, and
 * conversions of boxed values. The translations call one helper by several names; each name does
 * the same work.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ByteUtil {

    private ByteUtil() {
    }

    // ---- numbers to little-endian bytes

    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] intBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] toIntBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] packInt(int value) {
        return intToBytes(value);
    }

    public static byte[] valueToBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] toBytes(short value) {
        return shortToBytes(value);
    }

    public static byte[] toBytes(long value) {
        return longToBytes(value);
    }

    public static byte[] toBytes(double value) {
        return doubleToBytes(value);
    }

    public static byte[] shortToBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }

    public static byte[] shortBytes(int value) {
        return shortToBytes(value);
    }

    public static byte[] toShortBytes(int value) {
        return shortToBytes(value);
    }

    public static byte[] packShort(int value) {
        return shortToBytes(value);
    }

    public static byte[] toTwoBytes(int value) {
        return shortToBytes(value);
    }

    /** Two bytes, high byte first. */
    public static byte[] toBytesBE(int value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] longBytes(long value) {
        return longToBytes(value);
    }

    public static byte[] toLongBytes(long value) {
        return longToBytes(value);
    }

    public static byte[] toLongBytes(double value) {
        return doubleToBytes(value);
    }

    public static byte[] doubleToBytes(double value) {
        return longToBytes(Double.doubleToLongBits(value));
    }

    public static byte[] doubleBytes(double value) {
        return doubleToBytes(value);
    }

    public static byte[] toDoubleBytes(double value) {
        return doubleToBytes(value);
    }

    public static byte[] toEightBytes(double value) {
        return doubleToBytes(value);
    }

    /** Swaps the two bytes of a 16-bit value. */
    public static short swapBytes(int value) {
        return (short) (((value & 0xFF) << 8) | ((value >> 8) & 0xFF));
    }

    public static int toLittleEndian16(int value) {
        return swapBytes(value) & 0xFFFF;
    }

    public static long toLittleEndian32(int value) {
        return Integer.reverseBytes(value) & 0xFFFFFFFFL;
    }

    /** The low 32 bits with their bytes swapped. */
    public static long toLittleEndian32(long value) {
        return toLittleEndian32((int) value);
    }

    // ---- little-endian bytes to numbers

    /** Whether bit 0 of a formula evaluation mode is set: values given directly count as numbers. */
    public static boolean checkFlag(int mode) {
        return (mode & 1) != 0;
    }

    public static short readShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] << 8));
    }

    public static short getShort(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static short readInt16(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static short readI16(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static short readShortAt(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static short toShort(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static int readUShort(byte[] data, int offset) {
        return readShort(data, offset) & 0xFFFF;
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int readUInt16(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int readU16(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int readRk(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int readUnsigned16(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int readWord(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int toUnsignedShort(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int readIndex(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static int toInt(byte[] data, int offset) {
        return readInt(data, offset);
    }

    public static double toDouble(byte[] data, int offset) {
        return readDouble(data, offset);
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    /** A four-byte length field (little-endian) at offset. */
    public static int readLength(byte[] data, int offset) {
        return readInt(data, offset);
    }

    public static int readInt32(byte[] data, int offset) {
        return readInt(data, offset);
    }

    public static int readI32(byte[] data, int offset) {
        return readInt(data, offset);
    }

    public static int getInt(byte[] data, int offset) {
        return readInt(data, offset);
    }

    public static int readIntAt(byte[] data, int offset) {
        return readInt(data, offset);
    }

    public static long readLong(byte[] data, int offset) {
        return (readInt(data, offset) & 0xFFFFFFFFL) | ((long) readInt(data, offset + 4) << 32);
    }

    public static long readLongValue(byte[] data, int offset) {
        return readLong(data, offset);
    }

    public static double readDouble(byte[] data, int offset) {
        return Double.longBitsToDouble(readLong(data, offset));
    }

    public static void copyBytes(byte[] source, int sourceOffset, byte[] target, int targetOffset, int count) {
        System.arraycopy(source, sourceOffset, target, targetOffset, count);
    }

    /**
     * Packs count bytes of source (from sourceOffset) into the words, low byte first, starting at
     * byte position targetOffset of the words (the MD5 block buffer fill).
     */
    public static void copyBytes(int[] target, int targetOffset, byte[] source, int sourceOffset, int count) {
        for (int i = 0; i < count; i++) {
            int position = targetOffset + i;
            int shift = (position & 3) * 8;
            target[position >> 2] = (target[position >> 2] & ~(0xFF << shift)) | ((source[sourceOffset + i] & 0xFF) << shift);
        }
    }

    public static byte[] copyByteArray(byte[] source) {
        return source == null ? null : source.clone();
    }

    // ---- lists: each add answers the index of the new item

    public static int addItem(List list, Object item) {
        list.add(item);
        return list.size() - 1;
    }

    public static int add(List list, Object item) {
        return addItem(list, item);
    }

    /** Another form of add: appends the item (a listener list taking a view). */
    public static int dispatch(List list, Object item) {
        return add(list, item);
    }

    public static int addTo(List list, Object item) {
        return addItem(list, item);
    }

    public static int addToList(List list, Object item) {
        return addItem(list, item);
    }

    public static int append(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendItem(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendTo(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendToList(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendValue(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendNode(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendPoint(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendEntry(List list, Object item) {
        return addItem(list, item);
    }

    public static int appendRun(List list, Object item) {
        return addItem(list, item);
    }

    public static int addBytes(List list, Object item) {
        return addItem(list, item);
    }

    public static int addPoint(List list, Object item) {
        return addItem(list, item);
    }

    public static int addValue(List list, Object item) {
        return addItem(list, item);
    }

    public static int addEntry(List list, Object item) {
        return addItem(list, item);
    }

    public static int addRecord(List list, Object item) {
        return addItem(list, item);
    }

    public static int addElement(List list, Object item) {
        return addItem(list, item);
    }

    public static int addChunk(List list, Object item) {
        return addItem(list, item);
    }

    public static int listAdd(List list, Object item) {
        return addItem(list, item);
    }

    public static int pushIndex(List list, Object item) {
        return addItem(list, item);
    }

    public static void addAll(List list, Object[] items) {
        for (Object item : items) {
            list.add(item);
        }
    }

    public static void addAll(List list, Collection items) {
        list.addAll(items);
    }

    public static void appendPathData(List list, Iterable items) {
        for (Object item : items) {
            list.add(item);
        }
    }

    public static void appendAll(List list, Collection items) {
        list.addAll(items);
    }

    /** Removes count items from index on. */
    public static void removeRange(List list, int index, int count) {
        list.subList(index, index + count).clear();
    }

    // ---- text

    public static String toText(StringBuilder builder) {
        return builder.toString();
    }

    public static String asString(StringBuilder builder) {
        return builder.toString();
    }

    public static String builderToString(StringBuilder builder) {
        return builder.toString();
    }

    public static String toStringValue(StringBuilder builder) {
        return builder.toString();
    }

    public static String stringOf(StringBuilder builder) {
        return builder.toString();
    }

    public static String valueToString(StringBuilder builder) {
        return builder.toString();
    }

    /** The text of a value; null gives null. */
    public static String toText(Object value) {
        return value == null ? null : value.toString();
    }

    public static String asString(Object value) {
        return toText(value);
    }

    public static String toStringValue(Object value) {
        return toText(value);
    }

    public static String valueToString(Object value) {
        return toText(value);
    }

    public static String stringify(Object value) {
        return toText(value);
    }

    public static String toDisplayString(Object value) {
        return toText(value);
    }

    /** The Latin-1 text of count bytes from offset. */
    public static String toText(byte[] data, int offset, int count) {
        return new String(data, offset, count, StandardCharsets.ISO_8859_1);
    }

    /**
     * Steps a reader that stands inside an element to its next child element: true on a start
     * element; false at the element's end, whose end tag it then reads past, or at the end of the
     * document. Text between the children is passed over.
     */
    public static boolean nextElement(xml.namespace.writer.XmlReader reader) {
        int type = reader.moveToContent();
        while (type == 3 || type == 4) {
            reader.read();
            type = reader.moveToContent();
        }
        if (type == 15) {
            reader.read();
            return false;
        }
        return type == 1;
    }

    /**
     * The zip entry as an XML reader standing on its root element. A missing entry gives null when
     * optional, else a CellsException.
     */
    public static xml.namespace.writer.XmlReader openPart(app.chart.ZipReader zip, String name, boolean optional) {
        app.chart.EntryInfo entry = zip.getEntry(name);
        if (entry == null) {
            if (optional) {
                return null;
            }
            throw new com.aspose.cells.CellsException(18, "The package has no part " + name + ".");
        }
        xml.namespace.writer.XmlReader reader = new xml.namespace.writer.XmlReader(zip.open(entry));
        reader.moveToContent();
        return reader;
    }

    public static xml.namespace.writer.XmlReader openXml(app.chart.ZipReader zip, String name, boolean optional) {
        return openPart(zip, name, optional);
    }

    public static xml.namespace.writer.XmlReader openEntry(app.chart.ZipReader zip, String name, boolean optional) {
        return openPart(zip, name, optional);
    }

    public static boolean hasNext(xml.namespace.writer.XmlReader reader) {
        return nextElement(reader);
    }

    public static boolean hasMore(xml.namespace.writer.XmlReader reader) {
        return nextElement(reader);
    }

    /**
     * Whether a name must be put in single quotes in a formula: it is empty, or it is not a plain
     * name (a letter or '_' followed by letters, digits, '_' and '.').
     */
    public static boolean needsQuotes(String name) {
        if (name == null || name.length() == 0) {
            return true;
        }
        char first = name.charAt(0);
        if (!Character.isLetter(first) && first != '_') {
            return true;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return true;
            }
        }
        return false;
    }

    public static boolean needsQuoting(String name) {
        return needsQuotes(name);
    }

    /** The locale id that a culture name in a number format's [$-...] tag stands for; -1 when none is known. */
    public static short toShade(String name) {
        try {
            return (short) globalization.CultureInfo.getLcidByName(name);
        } catch (com.aspose.slides.exceptions.ArgumentException e) {
            return -1;
        }
    }

    public static boolean hasText(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean isSpaceAt(CharSequence text, int index) {
        return Character.isWhitespace(text.charAt(index));
    }

    public static boolean isSpaceAt(char[] text, int index) {
        return Character.isWhitespace(text[index]);
    }

    public static void appendRepeated(StringBuilder builder, char c, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static String encodeBytes(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String encodeBytes(byte[] data, int offset, int count) {
        return Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(data, offset, offset + count));
    }

    public static byte[] decodeBase64(String text) {
        return Base64.getDecoder().decode(text);
    }

    public static String toBase64(byte[] data) {
        return encodeBytes(data);
    }

    // ---- boxed values

    /**
     * The kind of a value's class as the runtime's type codes number them: 0 none, 1 other object,
     * 3 boolean, 4 char, 5 signed byte, 7 short, 9 int, 11 long, 13 float, 14 double, 16 date,
     * 18 string.
     */
    public static int typeCode(Class type) {
        if (type == null) {
            return 0;
        }
        if (type == Boolean.class) {
            return 3;
        }
        if (type == Character.class) {
            return 4;
        }
        if (type == Byte.class) {
            return 5;
        }
        if (type == Short.class) {
            return 7;
        }
        if (type == Integer.class) {
            return 9;
        }
        if (type == Long.class) {
            return 11;
        }
        if (type == Float.class) {
            return 13;
        }
        if (type == Double.class) {
            return 14;
        }
        if (Date.class.isAssignableFrom(type)) {
            return 16;
        }
        if (type == String.class) {
            return 18;
        }
        return 1;
    }

    public static int typeCode(Object value) {
        return value == null ? 0 : typeCode(value.getClass());
    }

    public static int typeOf(Class type) {
        return typeCode(type);
    }

    public static int typeOf(Object value) {
        return typeCode(value);
    }

    public static int typeCodeOf(Object value) {
        return typeCode(value);
    }

    public static int classCode(Class type) {
        return typeCode(type);
    }

    public static int classToTypeCode(Class type) {
        return typeCode(type);
    }

    public static int getTypeCode(Class type) {
        return typeCode(type);
    }

    public static int flagValue(Object value) {
        return typeCode(value);
    }

    /** A boxed number, boolean (1 or 0), char or numeric text as a double; null gives 0. */
    public static double toDouble(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        return Double.parseDouble(value.toString().trim());
    }

    public static double asDouble(Object value) {
        return toDouble(value);
    }

    public static double toDoubleValue(Object value) {
        return toDouble(value);
    }

    public static double toNumber(Object value) {
        return toDouble(value);
    }

    public static float toFloat(Object value) {
        return (float) toDouble(value);
    }

    public static float toFloat(double value) {
        return (float) value;
    }

    public static float toFloatValue(Object value) {
        return toFloat(value);
    }

    public static float getFloatValue(Object value) {
        return toFloat(value);
    }

    /** Whole numbers round half to even, as the runtime's conversions do. */
    public static int toInt(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).intValue();
        }
        return (int) Math.rint(toDouble(value));
    }

    public static int toInt(String value) {
        return Integer.parseInt(value.trim());
    }

    public static Integer asInteger(Object value) {
        return value instanceof Integer ? (Integer) value : Integer.valueOf(toInt(value));
    }

    public static int toIntValue(Object value) {
        return toInt(value);
    }

    public static int intValue(Object value) {
        return toInt(value);
    }

    public static int asInt(Object value) {
        return toInt(value);
    }

    public static int asIntValue(Object value) {
        return toInt(value);
    }

    public static String stringValue(Object value) {
        return toText(value);
    }

    public static String integerToText(Integer value) {
        return toText(value);
    }

    public static int getFlags(Object value) {
        return typeCode(value);
    }

    public static double parseDouble(String value) {
        return Double.parseDouble(value.trim());
    }

    /** The int read as an unsigned 32-bit value. */
    public static long toUnsigned(int value) {
        return value & 0xFFFFFFFFL;
    }

    /** The bits of an unsigned 64-bit value, kept as they are. */
    public static long toUnsignedLong(long value) {
        return value;
    }

    public static long toLong(Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return (long) Math.rint(toDouble(value));
    }

    public static long toLongValue(Object value) {
        return toLong(value);
    }

    public static int parseInt(String value) {
        return Integer.parseInt(value.trim());
    }

    public static int parseIndex(String value) {
        return parseInt(value);
    }

    public static int parseLevel(String value) {
        return parseInt(value);
    }

    public static int parseNumber(String value) {
        return parseInt(value);
    }

    /** The number in the text in the given radix. */
    public static int parseNumber(String value, int radix) {
        return Integer.parseInt(value.trim(), radix);
    }

    /** The number in the text, or fallback when it holds none. */
    public static int parseNumberOr(String value, int fallback) {
        try {
            return parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }

    public static byte[] encodeInt(int value) {
        return intToBytes(value);
    }

    public static byte[] encodeShort(int value) {
        return shortToBytes(value);
    }

    public static byte[] toBytesLE(int value) {
        return shortToBytes(value);
    }

    public static byte[] toUInt32Bytes(long value) {
        return intToBytes((int) value);
    }

    public static short getInt16(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static int readUnsignedShortAt(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    public static long readUInt32(byte[] data, int offset) {
        return readInt(data, offset) & 0xFFFFFFFFL;
    }

    public static double getDouble(byte[] data, int offset) {
        return readDouble(data, offset);
    }

    public static int[] copyOf(int[] values) {
        return values == null ? null : values.clone();
    }

    public static int[] cloneArray(int[] values) {
        return copyOf(values);
    }

    public static float[] copyArray(float[] values) {
        return values == null ? null : values.clone();
    }

    /**
     * The index of value among the sorted values from index on for count items, or the bitwise
     * complement of the index where it would go.
     */
    public static int binarySearch(int[] values, int index, int count, int value) {
        int low = index, high = index + count - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            if (values[middle] < value) {
                low = middle + 1;
            } else if (values[middle] > value) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        return ~low;
    }

    /** The first index from start on, within count items, whose item equals value; -1 when none does. */
    public static int indexOfValue(Object[] values, Object value, int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (value == null ? values[i] == null : value.equals(values[i])) {
                return i;
            }
        }
        return -1;
    }

    public static int addInt(int value, List list) {
        return addInt(list, value);
    }

    public static int addInt(List list, int value) {
        return addItem(list, value);
    }

    public static int addOffset(List list, int value) {
        return addItem(list, value);
    }

    public static int addBuffer(List list, byte[] value) {
        return addItem(list, value);
    }

    public static void removeFromIndex(List list, int index, int count) {
        removeRange(list, index, count);
    }

    /** Moves the item at from to position to. */
    public static void moveItem(List list, int from, int to) {
        list.add(to, list.remove(from));
    }

    public static void fillValues(List list, Object[] values) {
        addAll(list, values);
    }

    /** Replaces every occurrence of oldText in the builder. */
    public static void replaceText(StringBuilder builder, String oldText, String newText) {
        for (int i = builder.indexOf(oldText); i >= 0; i = builder.indexOf(oldText, i + newText.length())) {
            builder.replace(i, i + oldText.length(), newText);
        }
    }

    public static void replaceAll(StringBuilder builder, String oldText, String newText) {
        replaceText(builder, oldText, newText);
    }

    public static String toHex(int value) {
        return Integer.toHexString(value).toUpperCase();
    }

    public static boolean isHexDigit(char c) {
        return Character.digit(c, 16) >= 0;
    }

    public static int hexValue(char c) {
        return Character.digit(c, 16);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Half-way values round to the even neighbour. */
    public static double round(double value) {
        return Math.rint(value);
    }

    // ---- drawing values

    /** A colour from a 0x00BBGGRR value: red in the low byte. */
    public static Color2 colorFromRgb(int value) {
        return Color2.fromRgb(value & 0xFF, (value >> 8) & 0xFF, (value >> 16) & 0xFF);
    }

    /** Grows holder[0] to take in the point. */
    public static void includePoint(Bounds[] holder, FloatPoint point) {
        includeX(holder, point.x);
        includeY(holder, point.y);
    }

    public static void includeX(Bounds[] holder, float x) {
        Bounds b = holder[0];
        if (x < b.x) {
            b.width += b.x - x;
            b.x = x;
        } else if (x > b.getRight()) {
            b.width = x - b.x;
        }
    }

    public static void includeY(Bounds[] holder, float y) {
        Bounds b = holder[0];
        if (y < b.y) {
            b.height += b.y - y;
            b.y = y;
        } else if (y > b.getBottom()) {
            b.height = y - b.y;
        }
    }

    /** A number in invariant form, without a fraction when it is whole. */
    public static String formatNumber(float value) {
        return value == (long) value ? Long.toString((long) value) : Float.toString(value);
    }

    public static String formatPoint(FloatPoint point) {
        return formatNumber(point.x) + "," + formatNumber(point.y);
    }

    /** The six elements, comma separated. */
    public static String matrixToString(Matrix2 matrix) {
        StringBuilder builder = new StringBuilder();
        for (float element : matrix.getElements()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(formatNumber(element));
        }
        return builder.toString();
    }

    // ---- statistics

    /** The logarithm of the gamma function (Lanczos approximation) for positive x. */
    public static double lnGamma(double x) {
        double[] c = {76.18009172947146, -86.50532032941677, 24.01409824083091, -1.231739572450155,
                0.1208650973866179e-2, -0.5395239384953e-5};
        double y = x, tmp = x + 5.5;
        tmp -= (x + 0.5) * Math.log(tmp);
        double series = 1.000000000190015;
        for (double coefficient : c) {
            series += coefficient / ++y;
        }
        return -tmp + Math.log(2.5066282746310005 * series / x);
    }

    public static double logGamma(double x) {
        return lnGamma(x);
    }

    /** The gamma function; negative non-integers through the reflection formula. */
    public static double gamma(double x) {
        if (x < 0.5) {
            return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));
        }
        return Math.exp(lnGamma(x));
    }

    /**
     * The regularized lower incomplete gamma function P(a, x): a series below x = a + 1, a
     * continued fraction above it.
     */
    public static double incompleteGamma(double a, double x) {
        if (x <= 0) {
            return 0;
        }
        double lnPrefix = a * Math.log(x) - x - lnGamma(a);
        if (x < a + 1) {
            double term = 1 / a, sum = term;
            for (int n = 1; n < 1000 && Math.abs(term) > Math.abs(sum) * 1e-15; n++) {
                term *= x / (a + n);
                sum += term;
            }
            return sum * Math.exp(lnPrefix);
        }
        double b = x + 1 - a, c = 1e300, d = 1 / b, h = d;
        for (int n = 1; n < 1000; n++) {
            double an = -n * (n - a);
            b += 2;
            d = an * d + b;
            d = Math.abs(d) < 1e-300 ? 1e-300 : d;
            c = b + an / c;
            c = Math.abs(c) < 1e-300 ? 1e-300 : c;
            d = 1 / d;
            double delta = d * c;
            h *= delta;
            if (Math.abs(delta - 1) < 1e-15) {
                break;
            }
        }
        return 1 - Math.exp(lnPrefix) * h;
    }

    /** The x whose normal distribution with the mean and standard deviation is p. */
    public static double normalQuantile(double p, double mean, double deviation) {
        return mean + deviation * normalInverse(p);
    }

    /** The standard normal distribution function. */
    public static double normalCdf(double x) {
        return 0.5 * erfc(-x / Math.sqrt(2));
    }

    private static double erfc(double x) {
        double z = Math.abs(x), t = 1 / (1 + 0.5 * z);
        double r = t * Math.exp(-z * z - 1.26551223 + t * (1.00002368 + t * (0.37409196 + t * (0.09678418
                + t * (-0.18628806 + t * (0.27886807 + t * (-1.13520398 + t * (1.48851587
                + t * (-0.82215223 + t * 0.17087277)))))))));
        return x >= 0 ? r : 2 - r;
    }

    /** The normal distribution of x for a mean and standard deviation: cumulative or density. */
    public static double normalDistribution(double x, double mean, double deviation, boolean cumulative) {
        double z = (x - mean) / deviation;
        if (cumulative) {
            return normalCdf(z);
        }
        return Math.exp(-z * z / 2) / (Math.sqrt(2 * Math.PI) * deviation);
    }

    /** The x whose standard normal distribution is p, for 0 < p < 1 (rational approximation, refined). */
    public static double normalInverse(double p) {
        double[] a = {-39.69683028665376, 220.9460984245205, -275.9285104469687, 138.3577518672690,
                -30.66479806614716, 2.506628277459239};
        double[] b = {-54.47609879822406, 161.5858368580409, -155.6989798598866, 66.80131188771972,
                -13.28068155288572};
        double[] c = {-0.007784894002430293, -0.3223964580411365, -2.400758277161838, -2.549732539343734,
                4.374664141464968, 2.938163982698783};
        double[] d = {0.007784695709041462, 0.3224671290700398, 2.445134137142996, 3.754408661907416};
        double x;
        if (p < 0.02425) {
            double q = Math.sqrt(-2 * Math.log(p));
            x = (((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5])
                    / ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1);
        } else if (p <= 1 - 0.02425) {
            double q = p - 0.5, r = q * q;
            x = (((((a[0] * r + a[1]) * r + a[2]) * r + a[3]) * r + a[4]) * r + a[5]) * q
                    / (((((b[0] * r + b[1]) * r + b[2]) * r + b[3]) * r + b[4]) * r + 1);
        } else {
            double q = Math.sqrt(-2 * Math.log(1 - p));
            x = -(((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5])
                    / ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1);
        }
        double e = normalCdf(x) - p;
        double u = e * Math.sqrt(2 * Math.PI) * Math.exp(x * x / 2);
        return x - u / (1 + x * u / 2);
    }

    /** The culture name of a Windows language id, or null where none is known. */
    public static String getLangCode(short lcid) {
        for (java.util.Map.Entry<String, Integer> pair : globalization.CultureInfo.nameToLcid.entrySet())
            if (pair.getValue() == (lcid & 0xFFFF) && !pair.getKey().isEmpty())
                return pair.getKey();
        return null;
    }

    /** The neutral (primary language) id of a Windows language id, or 0 where it is that already. */
    public static short getFallbackCode(short lcid) {
        int primary = lcid & 0x3FF;
        return primary == (lcid & 0xFFFF) ? 0 : (short) primary;
    }

    /** Writes one line of the calculation trace to the error stream. */
    public static void writeLog(StringBuilder line) {
        System.err.println(line);
    }

    // ---- cell references packed in a long: the row in the low 32 bits, the column from bit 32,
    // bit 46 marking a relative column and bit 47 a relative row; bit 52 marks a whole row (no
    // column part), bit 53 a whole column (no row part), and both together no reference.

    public static long encodeCellRef(int row, boolean relativeRow, int col, boolean relativeCol) {
        return (row & 0xffffffffL) | ((long) col << 32) | (relativeRow ? 0x800000000000L : 0L) | (relativeCol ? 0x400000000000L : 0L);
    }

    public static long encodeRowRef(int row, boolean relative) {
        return 0x10000000000000L | (row & 0xffffffffL) | (relative ? 0x800000000000L : 0L);
    }

    public static long encodeColRef(int col, boolean relative) {
        return 0x20000000000000L | ((long) col << 32) | (relative ? 0x400000000000L : 0L);
    }

    // ---- further forms callers use

    /** The low 16 bits of value, little-endian. */
    public static byte[] wordBytes(int value) {
        return shortToBytes(value);
    }

    public static byte[] lengthHeader(int length) {
        return shortToBytes(length);
    }

    /** The 8 bytes of value as a little-endian double, as numeric records store it. */
    public static byte[] toBytes8(double value) {
        return doubleToBytes(value);
    }

    public static double readNumber(byte[] data, int offset) {
        return readDouble(data, offset);
    }

    /** A comma or white space between the numbers of path data. */
    public static boolean isSeparator(char ch) {
        return ch == ',' || Character.isWhitespace(ch);
    }

    public static String T0(StringBuilder builder) {
        return builder.toString();
    }

    public static String toCacheKey(StringBuilder builder) {
        return builder.toString();
    }

    public static int parseInteger(String text) {
        return Integer.parseInt(text.trim());
    }

    public static byte toByteValue(Object value) {
        return ((Number) value).byteValue();
    }

    public static String valueToText(Object value) {
        return value == null ? null : value.toString();
    }

    public static String toStr(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * A preset shape's adjust value (a geometry guide, in 21600ths of the shape or 60000ths of a
     * degree) taken as the signed int it holds. The shape drawers name this step by its use.
     */
    public static int adjustValue(int value) {
        return value;
    }

    public static int normalize(int value) {
        return adjustValue(value);
    }

    public static int decodeScale(int value) {
        return adjustValue(value);
    }

    public static int scaleToUnits(int value) {
        return adjustValue(value);
    }

    public static int toAdjustValue(int value) {
        return adjustValue(value);
    }

    public static int sumQuotientOffsets(int value) {
        return adjustValue(value);
    }

    public static int unsignedValue(int value) {
        return adjustValue(value);
    }

    public static int parseIntValue(int value) {
        return adjustValue(value);
    }

    public static int decodeValue(int value) {
        return adjustValue(value);
    }

    public static int toAdjustment(int value) {
        return adjustValue(value);
    }

    public static int toAngle(int value) {
        return adjustValue(value);
    }

    public static int readAdjust(int value) {
        return adjustValue(value);
    }

    public static int u5(int value) {
        return adjustValue(value);
    }

    public static int readIntValue(int value) {
        return adjustValue(value);
    }

    public static int clampAngle(int value) {
        return adjustValue(value);
    }

    public static int convertValue(int value) {
        return adjustValue(value);
    }

    public static int parseGuide(int value) {
        return adjustValue(value);
    }

    public static int decodeAngle(int value) {
        return adjustValue(value);
    }

    public static int decodeRaw(int value) {
        return adjustValue(value);
    }

    public static int scaleFromValue(int value) {
        return adjustValue(value);
    }

    public static int angleFromValue(int value) {
        return adjustValue(value);
    }

    /** The signed little-endian 16-bit value at offset. */
    public static short getSigned16(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] << 8));
    }

    public static byte[] numberToBytes(long value) {
        return longToBytes(value);
    }

    public static byte[] packLong(long value) {
        return longToBytes(value);
    }

    public static byte[] cloneBytes(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static float[] copyFloatArray(float[] data) {
        return data == null ? null : data.clone();
    }

    /** Reverses the array in place. */
    public static void reverse(Object[] items) {
        for (int i = 0, j = items.length - 1; i < j; i++, j--) {
            Object item = items[i];
            items[i] = items[j];
            items[j] = item;
        }
    }

    public static boolean hasContent(String text) {
        return text != null && text.length() > 0;
    }

    /** The text parsed as an int, or fallback when it is no number. */
    public static int parseIntOr(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The list's items in a new array of the given element type. */
    public static Object[] toTypedArray(List list, Class type) {
        return list.toArray((Object[]) java.lang.reflect.Array.newInstance(type, list.size()));
    }

    public static Object[] toArray(List list, Class type) {
        return toTypedArray(list, type);
    }

    public static Object castList(List list, Class type) {
        return toTypedArray(list, type);
    }

    public static Object removeAt(List list, int index) {
        return list.remove(index);
    }

    public static void addFloat(List list, float value) {
        list.add(value);
    }

    /** Moves the item at from to the position to, shifting the items between. */
    public static void move(List list, int from, int to) {
        list.add(to, list.remove(from));
    }

    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /** Whether the character is drawn full width (East Asian wide and full-width forms). */
    public static boolean isFullWidth(char c) {
        return (c >= 0x1100 && c <= 0x115F) || (c >= 0x2E80 && c <= 0xA4CF && c != 0x303F)
                || (c >= 0xAC00 && c <= 0xD7A3) || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFE30 && c <= 0xFE4F)
                || (c >= 0xFF00 && c <= 0xFF60) || (c >= 0xFFE0 && c <= 0xFFE6);
    }

    /** A narrow character: a single-byte one or a half-width form (U+FF61..U+FFDC, U+FFE8..U+FFEE). */
    public static boolean isNarrowChar(char c) {
        return c < 0x100 || (c >= 0xFF61 && c <= 0xFFDC) || (c >= 0xFFE8 && c <= 0xFFEE);
    }

    /** An XPS colour attribute, #AARRGGBB. */
    public static String colorToString(Color2 color) {
        return String.format("#%08X", color.getArgb());
    }

    /** The XPS name of a line cap (flat 0, square 1, round 2, triangle 3). */
    public static String lineCapName(int cap) {
        switch (cap) {
            case 1:
                return "Square";
            case 2:
                return "Round";
            case 3:
                return "Triangle";
            default:
                return "Flat";
        }
    }

    /** The XPS name of a line join (miter 0, bevel 1, round 2). */
    public static String lineJoinName(int join) {
        switch (join) {
            case 1:
                return "Bevel";
            case 2:
                return "Round";
            default:
                return "Miter";
        }
    }

    /** The overlap of two cell areas, or null when they do not meet. */
    public static Object intersect(app.chart.CellRect a, app.chart.CellRect b) {
        int firstRow = Math.max(a.firstRow, b.firstRow);
        int lastRow = Math.min(a.lastRow, b.lastRow);
        int firstCol = Math.max(a.firstCol, b.firstCol);
        int lastCol = Math.min(a.lastCol, b.lastCol);
        return firstRow > lastRow || firstCol > lastCol ? null : new app.chart.CellRect(firstRow, firstCol, lastRow, lastCol);
    }

    /** The part of area on the count rows from row, or null when they do not meet. */
    public static Object intersectRows(app.chart.CellRect area, int row, int count) {
        return intersect(area, new app.chart.CellRect(row, area.firstCol, row + count - 1, area.lastCol));
    }

    /** What is left of area once part (an area inside it) is cut out: up to four areas. */
    public static ArrayList subtract(app.chart.CellRect area, app.chart.CellRect part) {
        ArrayList rest = new ArrayList();
        if (area.firstRow < part.firstRow) {
            rest.add(new app.chart.CellRect(area.firstRow, area.firstCol, part.firstRow - 1, area.lastCol));
        }
        if (part.lastRow < area.lastRow) {
            rest.add(new app.chart.CellRect(part.lastRow + 1, area.firstCol, area.lastRow, area.lastCol));
        }
        if (area.firstCol < part.firstCol) {
            rest.add(new app.chart.CellRect(part.firstRow, area.firstCol, part.lastRow, part.firstCol - 1));
        }
        if (part.lastCol < area.lastCol) {
            rest.add(new app.chart.CellRect(part.firstRow, part.lastCol + 1, part.lastRow, area.lastCol));
        }
        return rest;
    }

    /**
     * Grows area to also cover other when the two make one rectangle (one holds the other, or
     * they share their rows or columns and touch or overlap); merged[0] tells whether they did.
     */
    public static void tryUnion(app.chart.CellRect area, app.chart.CellRect other, boolean[] merged) {
        boolean sameRows = area.firstRow == other.firstRow && area.lastRow == other.lastRow;
        boolean sameCols = area.firstCol == other.firstCol && area.lastCol == other.lastCol;
        merged[0] = true;
        if (contains(area, other)) {
            return;
        }
        if (contains(other, area)
                || sameCols && other.firstRow <= area.lastRow + 1 && area.firstRow <= other.lastRow + 1
                || sameRows && other.firstCol <= area.lastCol + 1 && area.firstCol <= other.lastCol + 1) {
            area.firstRow = Math.min(area.firstRow, other.firstRow);
            area.lastRow = Math.max(area.lastRow, other.lastRow);
            area.firstCol = Math.min(area.firstCol, other.firstCol);
            area.lastCol = Math.max(area.lastCol, other.lastCol);
            return;
        }
        merged[0] = false;
    }

    /**
     * The area after shift columns are inserted (shift above 0) or -shift columns deleted at
     * column. removed[0] is set when the deletion takes all of the area's columns, or the
     * insertion pushes it past the last column (16383).
     */
    public static app.chart.CellRect shiftArea(app.chart.CellRect area, int column, int shift, boolean[] removed) {
        int first = area.firstCol;
        int last = area.lastCol;
        if (shift < 0) {
            int end = column - shift - 1;
            if (first >= column && last <= end) {
                removed[0] = true;
                return area;
            }
            first = first > end ? first + shift : Math.min(first, column);
            last = last > end ? last + shift : Math.min(last, column - 1);
        } else {
            if (first >= column) {
                first += shift;
            }
            if (last >= column) {
                last += shift;
            }
            if (first > 16383) {
                removed[0] = true;
                return area;
            }
            last = Math.min(last, 16383);
        }
        return new app.chart.CellRect(area.firstRow, first, area.lastRow, last);
    }

    /** Whether the area outer holds all of inner. */
    public static boolean contains(app.chart.CellRect outer, app.chart.CellRect inner) {
        return outer.firstRow <= inner.firstRow && inner.lastRow <= outer.lastRow
                && outer.firstCol <= inner.firstCol && inner.lastCol <= outer.lastCol;
    }

    /** Sorts the areas (CellRect) by first row, then first column. */
    public static void sortAreas(ArrayList areas) {
        areas.sort((a, b) -> {
            app.chart.CellRect x = (app.chart.CellRect) a;
            app.chart.CellRect y = (app.chart.CellRect) b;
            return x.firstRow != y.firstRow ? Integer.compare(x.firstRow, y.firstRow) : Integer.compare(x.firstCol, y.firstCol);
        });
    }

    /** Joins the areas (CellRect) that make one rectangle together (tryUnion) until no two do. */
    public static void mergeAreas(ArrayList areas) {
        boolean[] merged = {false};
        for (int i = 0; i < areas.size(); i++) {
            app.chart.CellRect area = (app.chart.CellRect) areas.get(i);
            for (int j = areas.size() - 1; j > i; j--) {
                tryUnion(area, (app.chart.CellRect) areas.get(j), merged);
                if (merged[0]) {
                    areas.remove(j);
                    j = areas.size();
                }
            }
        }
    }

    public static String keyOf(StringBuilder builder) {
        return builder.toString();
    }

    public static String finishText(StringBuilder builder) {
        return builder.toString();
    }

    public static String finishString(StringBuilder builder) {
        return builder.toString();
    }

    public static String toFormattedString(StringBuilder builder) {
        return builder.toString();
    }

    public static String objectToString(Object value) {
        return toStr(value);
    }

    public static double parseDoubleValue(String text) {
        return Double.parseDouble(text);
    }

    public static int parseDigit(String text) {
        return Integer.parseInt(text);
    }

    public static boolean isReadable(String path) {
        return new File(path).canRead();
    }

    /** The file opened for reading (mode Open, access Read). */
    public static app.io2.ByteStream openStream(String path) {
        return new app.io2.FileStream(-2, path, 3, 1);
    }

    /**
     * Writes the bitmap to out in the named format: JPEG and WEBP through the platform encoder,
     * BMP as an uncompressed bottom-up 24-bit bitmap, any other name as PNG.
     */
    public static void saveImage(android.graphics.Bitmap bitmap, String format, java.io.OutputStream out) throws java.io.IOException {
        String name = format == null ? "" : format.toUpperCase();
        if (name.equals("JPEG") || name.equals("JPG")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        } else if (name.equals("WEBP")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.WEBP, 100, out);
        } else if (name.equals("BMP")) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int rowSize = (width * 3 + 3) & ~3;
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(54 + rowSize * height).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            buffer.put((byte) 'B').put((byte) 'M').putInt(54 + rowSize * height).putInt(0).putInt(54);
            buffer.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24).putInt(0)
                    .putInt(rowSize * height).putInt(3780).putInt(3780).putInt(0).putInt(0);
            for (int y = height - 1; y >= 0; y--) {
                int start = buffer.position();
                for (int x = 0; x < width; x++) {
                    int pixel = bitmap.getPixel(x, y);
                    buffer.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16));
                }
                buffer.position(start + rowSize);
            }
            out.write(buffer.array());
        } else {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A core-properties date (dcterms:created, dcterms:modified) as W3C date-time text. */
    public static void writeDateProperty(ExtensionList2 xml, String name, app.chart.DateValue date) {
        xml.writer.startElement(null, "dcterms:" + name);
        xml.writer.attribute("xsi:type", xml.escape("dcterms:W3CDTF"));
        xml.writer.text(app.crypto.ColumnNameUtil.formatDate(date));
        xml.writer.endElement();
    }

    /**
     * Adds the relationships part of partName to the package: "" (the package) gives /_rels/.rels,
     * /a/b.x gives /a/_rels/b.x.rels. indent is the XML writer's indenting.
     */
    public static void writeRelationships(PackagePartBase parts, RelationshipMap relationships, String partName, boolean indent) throws Exception {
        int slash = partName.lastIndexOf('/');
        String name = partName.substring(0, slash + 1) + "_rels/" + partName.substring(slash + 1) + ".rels";
        if (!name.startsWith("/")) {
            name = "/" + name;
        }
        PackagePart part = new PackagePart(name, "application/vnd.openxmlformats-package.relationships+xml");
        ExtensionList2 xml = new ExtensionList2(part.content, indent);
        xml.writer.startDocument(true);
        xml.writer.startElement(null, "Relationships");
        xml.writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (Object item : relationships) {
            ResourceLink link = (ResourceLink) item;
            xml.writer.startElement(null, "Relationship");
            xml.writer.attribute("Type", link.type);
            xml.writer.attribute("Target", link.target);
            xml.writer.attribute("Id", link.identifier);
            if (link.external) {
                xml.writer.attribute("TargetMode", "External");
            }
            xml.writer.endElement();
        }
        xml.close();
        parts.store.addPart(part);
    }

    /**
     * The compound-file sector that holds a byte position of the file: the header fills the first
     * sector, so with 512-byte sectors position 1024 is sector 1 (4096-byte sectors otherwise).
     */
    public static long positionOf(long position, boolean smallSectors) {
        return position / (smallSectors ? 512 : 4096) - 1;
    }

    /**
     * Writes an XPS print ticket naming the page media size (the page size in 1/96 inch, written in microns) and
     * closes the part's XML; standalone goes to the XML declaration.
     */
    public static void writePrintTicket(ExtensionList2 xml, app.layout.model.Vector2F pageSize, boolean standalone) {
        xml.writer.startDocument(standalone);
        xml.writer.startElement("psf", "PrintTicket");
        xml.writer.attribute("xmlns:psf", "http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework");
        xml.writer.attribute("xmlns:psk", "http://schemas.microsoft.com/windows/2003/08/printing/printschemakeywords");
        xml.writer.attribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        xml.writer.attribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        xml.writer.attribute("version", "1");
        xml.writer.startElement("psf", "Feature");
        xml.writer.attribute("name", "psk:PageMediaSize");
        xml.writer.startElement("psf", "Option");
        String[] names = { "psk:MediaSizeWidth", "psk:MediaSizeHeight" };
        float[] sizes = { pageSize.x, pageSize.y };
        for (int i = 0; i < 2; i++) {
            xml.writer.startElement("psf", "ScoredProperty");
            xml.writer.attribute("name", names[i]);
            xml.writer.startElement("psf", "Value");
            xml.writer.attribute("xsi:type", "xsd:integer");
            xml.writer.writeText(Long.toString(Math.round(sizes[i] * 25400.0 / 96.0)));
            xml.writer.endElement();
            xml.writer.endElement();
        }
        xml.writer.endElement();
        xml.writer.endElement();
        xml.close();
    }

    /** Whether the locale id (an LCID such as 2052, Chinese (PRC)) is the given one. */
    public static boolean matchesLocale(short localeId, short candidate) {
        return localeId == candidate;
    }
}
