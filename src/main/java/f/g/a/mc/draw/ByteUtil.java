package f.g.a.mc.draw;

import app.chart.ByteBufferWriter;
import app.chart.CellsUtils;
import app.chart.Color2;
import app.chart.FormulaParser3;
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

    /** A four-byte unsigned field (little-endian) at offset, as the record readers' masks and steps of four take it. */
    public static long readLong(byte[] data, int offset) {
        return readUInt32(data, offset);
    }

    public static long readLongValue(byte[] data, int offset) {
        return readLong(data, offset);
    }

    public static double readDouble(byte[] data, int offset) {
        return Double.longBitsToDouble(readUInt32(data, offset) | (long) readInt(data, offset + 4) << 32);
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

    /** A cell value's display text: a boolean as a sheet shows it (TRUE or FALSE), anything else as its text. */
    public static String toDisplayString(Object value) {
        return value instanceof Boolean ? (((Boolean) value).booleanValue() ? "TRUE" : "FALSE") : toText(value);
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

    /**
     * Opens a new zip entry stamped with the current time and returns an XML writer over it that
     * has written the XML declaration, marked standalone when asked.
     */
    public static app.chart.XmlWriter createPart(String name, app.chart.CompressorHolder zip, boolean standalone) {
        app.chart.EntryInfo entry = new app.chart.EntryInfo(name);
        zip.currentEntry = entry;
        zip.entryOpen = true;
        entry.time = app.chart.DateValue.now();
        zip.putEntry(entry);
        app.chart.XmlWriter writer = new app.chart.XmlWriter(zip, app.chart.TextCodec.defaultCodec());
        writer.startDocument(standalone);
        return writer;
    }

    public static xml.namespace.writer.XmlReader openXml(app.chart.ZipReader zip, String name, boolean optional) {
        return openPart(zip, name, optional);
    }

    /**
     * Reads an effect list (DrawingML effectLst markup, as a shape format keeps it unparsed) into the
     * effect state from the reader's position on: the outer shadow (outerShdw: its dist in EMU, its
     * dir in 60000ths of a degree and its srgbClr colour) becomes the layout's kind 2. The other
     * effects have no place in the state and are skipped.
     */
    public static void readMergeInfo(xml.namespace.writer.XmlReader reader, app.chart.ElementState2 state) {
        app.chart.Arc shadow = null;
        while (!reader.isEof()) {
            if (reader.getNodeType() == 1) {
                String name = reader.getLocalName();
                if ("outerShdw".equals(name)) {
                    state.getLayout().setKind(2);
                    shadow = state.getLayout().getSecondStrategy();
                    String distance = reader.getAttribute("dist");
                    String direction = reader.getAttribute("dir");
                    shadow.distance = distance == null ? 0 : Integer.parseInt(distance.trim());
                    shadow.angle = direction == null ? 0 : Integer.parseInt(direction.trim());
                } else if ("srgbClr".equals(name) && shadow != null && shadow.color == null) {
                    String value = reader.getAttribute("val");
                    if (value != null) {
                        shadow.color = new app.chart.Attribute(false);
                        shadow.color.setTypeAndValue(2, 0xFF000000 | Integer.parseInt(value.trim(), 16));
                    }
                } else if (shadow != null && !"outerShdw".equals(name) && !isColorPart(name)) {
                    shadow = null;
                }
            }
            reader.read();
        }
    }

    /** Whether an element belongs to a colour (the colour itself or one of its transforms). */
    private static boolean isColorPart(String name) {
        return name.endsWith("Clr") || "alpha".equals(name) || "lumMod".equals(name) || "lumOff".equals(name)
            || "tint".equals(name) || "shade".equals(name) || "satMod".equals(name);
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

    /** The text of a cell's packed number (CellValue2 type 6: a whole number, or hundredths, shifted up by two). */
    public static String integerToText(Integer value) {
        return app.crypto.ColumnNameUtil.formatDouble(app.chart.CellValue2.decodeRk(value.intValue()));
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
     * Writes an XPS print ticket naming the page media size (the page size in points, written in microns) and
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
            xml.writer.writeText(Long.toString(Math.round(sizes[i] * 25400.0 / 72.0)));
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

    // ---- formula references: parsed from A1 or R1C1 text into the packed form above, and the
    // packed form written as token bytes (the row first, then the column field: the column with
    // 0x4000 marking a relative column and 0x8000 a relative row)

    private static final long REF_ERROR = 0x30000000000000L;

    /**
     * An A1 reference ("B7", "$B$7", a column "B" or a row "7") in chars[start..end) packed as
     * OperandNode keeps it, or 0x30000000000000L when the text is none or lies beyond the
     * parser's last row or column.
     */
    public static long parseLongFast(FormulaParser3 parser, char[] chars, int start, int end) {
        int pos = start;
        boolean columnRelative = true;
        if (pos < end && chars[pos] == '$') {
            columnRelative = false;
            pos++;
        }
        int column = 0;
        int letters = 0;
        while (pos < end && letters < 4) {
            char c = (char) (chars[pos] | 0x20);
            if (c < 'a' || c > 'z') {
                break;
            }
            column = column * 26 + (c - 'a' + 1);
            letters++;
            pos++;
        }
        boolean rowRelative = true;
        if (pos < end && chars[pos] == '$') {
            rowRelative = false;
            pos++;
        }
        long row = 0;
        int digits = 0;
        while (pos < end && digits < 8 && chars[pos] >= '0' && chars[pos] <= '9') {
            row = row * 10 + (chars[pos] - '0');
            digits++;
            pos++;
        }
        if (letters == 0 && !columnRelative) {
            // "$7": the dollar sign was the row's
            if (!rowRelative) {
                return REF_ERROR;
            }
            columnRelative = true;
            rowRelative = false;
        }
        if (pos != end || letters == 0 && digits == 0 || letters == 4 || digits == 8
                || digits == 0 && !rowRelative) {
            return REF_ERROR;
        }
        long flags = (columnRelative ? 0x400000000000L : 0) | (rowRelative ? 0x800000000000L : 0);
        if (digits == 0) {
            return column - 1 > parser.maxCol ? REF_ERROR
                : 0x20000000000000L | flags | (long) (column - 1) << 32;
        }
        if (row < 1 || row - 1 > parser.maxRow) {
            return REF_ERROR;
        }
        if (letters == 0) {
            return 0x10000000000000L | flags | (row - 1);
        }
        return column - 1 > parser.maxCol ? REF_ERROR : flags | (long) (column - 1) << 32 | (row - 1);
    }

    /**
     * An R1C1 reference ("R2C3", "R[-1]C", a row "R2" or a column "C[1]") in chars[start..end),
     * relative parts taken from the cell at the 1-based baseRow and baseColumn, packed as
     * parseLongFast does; the text of no reference sets both whole-row and whole-column bits.
     */
    public static long parseLongSlow(char[] chars, int start, int end, int baseRow, int baseColumn) {
        int[] pos = { start };
        long flags = 0;
        long row = -1;
        long column = -1;
        if (pos[0] < end && (chars[pos[0]] | 0x20) == 'r') {
            pos[0]++;
            long value = readR1C1Part(chars, pos, end, baseRow, 1048576);
            if (value < 0) {
                return REF_ERROR;
            }
            row = value & 0xffffffffL;
            flags |= (value & 0x100000000L) != 0 ? 0x800000000000L : 0;
        }
        if (pos[0] < end && (chars[pos[0]] | 0x20) == 'c') {
            pos[0]++;
            long value = readR1C1Part(chars, pos, end, baseColumn, 16384);
            if (value < 0) {
                return REF_ERROR;
            }
            column = value & 0xffffffffL;
            flags |= (value & 0x100000000L) != 0 ? 0x400000000000L : 0;
        }
        if (pos[0] != end || row < 0 && column < 0) {
            return REF_ERROR;
        }
        if (column < 0) {
            return 0x10000000000000L | flags | row;
        }
        if (row < 0) {
            return 0x20000000000000L | flags | column << 32;
        }
        return flags | column << 32 | row;
    }

    /**
     * One part of an R1C1 reference after its letter: n (absolute), [n] or nothing (relative to
     * base). Gives the 0-based index, with bit 32 set when relative, or -1 when it is out of range
     * or malformed.
     */
    private static long readR1C1Part(char[] chars, int[] pos, int end, int base, int count) {
        int p = pos[0];
        boolean relative = p >= end || chars[p] == '[' || chars[p] < '0' || chars[p] > '9';
        boolean bracket = p < end && chars[p] == '[';
        if (bracket) {
            p++;
        }
        boolean negative = false;
        if (bracket && p < end && (chars[p] == '-' || chars[p] == '+')) {
            negative = chars[p] == '-';
            p++;
        }
        long number = 0;
        int digits = 0;
        while (p < end && digits < 8 && chars[p] >= '0' && chars[p] <= '9') {
            number = number * 10 + (chars[p] - '0');
            digits++;
            p++;
        }
        if (bracket) {
            if (digits == 0 || p >= end || chars[p] != ']') {
                return -1;
            }
            p++;
        }
        pos[0] = p;
        long index = relative ? base + (negative ? -number : number) : number;
        if (index < 1 || index > count) {
            return -1;
        }
        return (index - 1) | (relative ? 0x100000000L : 0);
    }

    /** The row of a packed reference: two bytes in the legacy layout, else four. */
    public static void writeOperandValue(long encoded, FormulaParser3 parser, ByteBufferWriter writer) {
        int row = (int) (encoded & 0xffffffffL);
        if (parser.legacy) {
            writer.pos += CellsUtils.writeShort(writer.buffer, writer.pos, (short) row);
        } else {
            writer.pos += CellsUtils.writeInt(writer.buffer, writer.pos, row);
        }
    }

    /** The column field of a packed reference: the column with its two relative flags. */
    public static void writeTail(long encoded, FormulaParser3 parser, ByteBufferWriter writer) {
        writer.pos += CellsUtils.writeShort(writer.buffer, writer.pos, (short) (encoded >>> 32));
    }

    public static void writeEncoded(long encoded, FormulaParser3 parser, ByteBufferWriter writer) {
        writeOperandValue(encoded, parser, writer);
    }

    public static void writeEncodedTail(long encoded, FormulaParser3 parser, ByteBufferWriter writer) {
        writeTail(encoded, parser, writer);
    }

    public static void writeRow(long encoded, FormulaParser3 parser, ByteBufferWriter writer) {
        writeOperandValue(encoded, parser, writer);
    }

    public static void writeColumn(long encoded, FormulaParser3 parser, ByteBufferWriter writer) {
        writeTail(encoded, parser, writer);
    }

    // ---- XML islands of the HTML and MHTML import (WorkbookHtmlParser, SpreadsheetLoader), read with
    // the DOM of xml.namespace.writer. The second loadXml argument is passed as null by its only
    // caller; its type is not known (Object here).

    /** The document of xml; whitespace-only text is kept when preserveWhitespace is set. */
    public static xml.namespace.writer.XmlDocument parseXml(String xml, boolean preserveWhitespace) {
        xml.namespace.writer.XmlDocument document = new xml.namespace.writer.XmlDocument();
        document.preserveWhitespace = preserveWhitespace;
        document.loadXml(xml);
        return document;
    }

    public static xml.namespace.writer.XmlDocument loadXml(app.io2.ByteStream stream, Object unused, boolean preserveWhitespace) {
        xml.namespace.writer.XmlDocument document = new xml.namespace.writer.XmlDocument();
        document.preserveWhitespace = preserveWhitespace;
        document.load(stream);
        return document;
    }

    // ---- render-tree items (as the twins in app.util.refs.ArrayUtil do for the path model)

    /** Whether drawing the item needs its own graphics state: a transform or a clip path to apply. */
    public static boolean isRenderable(GraphicItem item) {
        return hasTransform(item) || item.getPath() != null;
    }

    /** Whether the item carries a transform other than the identity. */
    public static boolean hasTransform(GraphicItem item) {
        Matrix2 transform = item.getTransform();
        return transform != null && !transform.matrix.isIdentity();
    }

    /** Whether the path carries a transform of its own other than the identity. */
    public static boolean hasTransform(ShapeNode path) {
        return path.transform != null && !path.transform.matrix.isIdentity();
    }

    // ---- cell values of the formula engine

    /** The run cells[start..end) in its packed form (ValueMatrices.pack), empty slots taking blank. */
    public static app.chart.ValueMatrix toValueMatrix(app.chart.Formattable[] cells, int start, int end, app.chart.Formattable blank) {
        return app.chart.ValueMatrices.pack(cells, start, end, blank);
    }

    /**
     * The view over cells[from..to) when every slot holds one of two booleans (empty slots taking
     * common): the run packed into a bit vector (ValueMatrices.pack), placed as the general
     * precomputed view places its cells.
     */
    public static app.chart.RangeView buildRangeView(app.chart.Formattable[] cells, app.chart.BooleanNode rare, app.chart.BooleanNode common, int top, int rareCount, int from, int to, int start, int offset, boolean reversed, int lastPos, boolean dynamic) {
        return new app.chart.PrecomputedTable(app.chart.ValueMatrices.pack(cells, from, to, common), reversed, start - from, offset, top, common, lastPos, dynamic);
    }

    /** A stored cell value (type and value as the cell store keeps them) as a formula operand. */
    public static app.chart.Formattable createCell(int type, Object value) {
        return app.chart.CellValue2.toFormattable(type, value);
    }

    public static app.chart.Formattable createValue(int type, Object value) {
        return createCell(type, value);
    }

    /** A run holding the one cell. */
    public static app.chart.ValueMatrix fromCell(app.chart.Formattable cell) {
        return app.chart.ValueMatrices.pack(new app.chart.Formattable[] {cell}, 0, 1, null);
    }

    /** An expression evaluated in the calculator's context, a reference staying a reference. */
    public static app.chart.Formattable resolve(app.chart.Formattable expression, app.chart.CellCalculator calculator) {
        return expression.withStyle(calculator);
    }

    public static app.chart.Formattable resolveValue(app.chart.Formattable expression, app.chart.CellCalculator calculator) {
        return resolve(expression, calculator);
    }

    /** The count field of a record header at offset (16 bits), which readers that walk to the record's end may pass over. */
    public static int skipHeader(byte[] data, int offset) {
        return readUShort(data, offset);
    }

    /** Whether an evaluation mode takes values given directly as numbers (see checkFlag). */
    public static boolean isAlignmentSet(int mode) {
        return checkFlag(mode);
    }

    /**
     * Whether two evaluated operands are equal as "=" compares them: numbers within rounding, text
     * ignoring case, booleans by value; an empty operand equals 0, "" and FALSE. Operands of other
     * kinds are equal only when they are the same.
     */
    public static boolean equalsValues(app.chart.Formattable left, app.chart.Formattable right, app.chart.CellCalculator calculator) {
        if (left == right) {
            return true;
        }
        int leftKind = left.getCount();
        int rightKind = right.getCount();
        if (leftKind == 5) {
            return rightKind == 5 || isEmptyValue(right);
        }
        if (rightKind == 5) {
            return isEmptyValue(left);
        }
        if (leftKind != rightKind) {
            return false;
        }
        switch (leftKind) {
            case 1:
                return app.chart.ThresholdFilter.compareDoubles(((app.chart.NumberValue) left).value, ((app.chart.NumberValue) right).value) == 0;
            case 2:
                return app.chart.StringUtil.compare(((app.chart.TextValue) left).text, ((app.chart.TextValue) right).text, true) == 0;
            case 3:
                return ((app.chart.BooleanNode) left).booleanValue() == ((app.chart.BooleanNode) right).booleanValue();
            default:
                return left.equals(right);
        }
    }

    private static boolean isEmptyValue(app.chart.Formattable value) {
        switch (value.getCount()) {
            case 1:
                return ((app.chart.NumberValue) value).value == 0.0;
            case 2:
                return ((app.chart.TextValue) value).isEmpty3();
            case 3:
                return !((app.chart.BooleanNode) value).booleanValue();
            default:
                return false;
        }
    }

    /** A boolean run as the other value runs print: "[TRUE]", "3$[TRUE,FALSE,TRUE]" or "7$[TRUE,...,FALSE]". */
    public static String bitsToString(app.chart.BitArray2 bits) {
        int count = bits.length();
        StringBuilder sb = new StringBuilder(32);
        if (count == 1) {
            sb.append('[').append(bits.getBit(0) ? "TRUE" : "FALSE");
        } else {
            sb.append(count).append("$[");
            if (count < 5) {
                for (int i = 0; i < count; i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(bits.getBit(i) ? "TRUE" : "FALSE");
                }
            } else {
                sb.append(bits.getBit(0) ? "TRUE" : "FALSE").append(",...,").append(bits.getBit(count - 1) ? "TRUE" : "FALSE");
            }
        }
        return sb.append(']').toString();
    }

    public static int appendBytes(List list, Object item) {
        return addItem(list, item);
    }

    /**
     * Whether a glyph of vertical (stacked) text is drawn turned: the ideographic full stop, and
     * the brackets, dashes and wave marks whose vertical forms lie on their side.
     */
    public static boolean isRotatedGlyph(char ch) {
        return "\u3002\u3008\u3009\u300A\u300B\u300C\u300D\u300E\u300F\u3010\u3011\u3014\u3015\u301C\u30FC\u2014\u2015\u2026\uFF08\uFF09\uFF3B\uFF3D\uFF5B\uFF5D\uFF5E\uFF1D".indexOf(ch) >= 0;
    }

    // ---- formula reference tokens (the parser's Token and FormulaToken types)

    /** A cell reference's row and column word (0x4000 relative column, 0x8000 relative row) packed as OperandNode keeps it. */
    private static long packRef(int row, short column) {
        return (row & 0xffffffffL) | (long) (column & 0xffff) << 32;
    }

    /** The operand of a decoded reference: an area as SimpleOperand, a single cell as OperandNode. */
    public static app.chart.Token createRefToken(app.chart.CellReference ref) {
        if (ref instanceof app.chart.CellReference.AreaReference) {
            app.chart.CellReference.AreaReference area = (app.chart.CellReference.AreaReference) ref;
            return new app.chart.SimpleOperand(packRef(area.row, area.col), packRef(area.lastRow, area.lastCol));
        }
        return new app.chart.OperandNode(packRef(ref.row, ref.col));
    }

    /** A decoded reference into the sheets that sheet names: ExternSheetRef for an area, ExternSheetPtg for a cell. */
    public static app.chart.Token createExtendedRef(app.chart.FormulaToken sheet, app.chart.CellReference ref) {
        if (ref instanceof app.chart.CellReference.AreaReference) {
            app.chart.CellReference.AreaReference area = (app.chart.CellReference.AreaReference) ref;
            return new app.chart.ExternSheetRef(sheet, packRef(area.row, area.col), packRef(area.lastRow, area.lastCol));
        }
        return new app.chart.ExternSheetPtg(sheet, packRef(ref.row, ref.col));
    }

    /** The book reference of an external name token; null for a name of this workbook or another token. */
    public static app.chart.FormulaToken toFormulaToken(app.chart.Token token) {
        return token instanceof app.chart.NameOperand ? ((app.chart.NameOperand) token).getArrayAdapter() : null;
    }

    public static app.chart.FormulaToken asFormulaToken(app.chart.Token token) {
        return toFormulaToken(token);
    }

    /** The book and sheet part of a parsed 3-D reference or external name; null for a token without one. */
    public static app.chart.FormulaToken findReference(app.chart.Token token) {
        if (token instanceof app.chart.OperandNode) {
            return ((app.chart.OperandNode) token).getChildTree();
        }
        if (token instanceof app.chart.SimpleOperand) {
            return ((app.chart.SimpleOperand) token).getOptionalPart();
        }
        return toFormulaToken(token);
    }

    /** A name in a formula: one of this workbook (looked up when written), or one of the book or sheet that prefix names. */
    public static app.chart.Token resolveName(app.chart.FormulaToken prefix, String name, FormulaParser3 parser) {
        return prefix == null ? new app.chart.NameOperand(name) : new app.chart.ExternNameNode(prefix, name);
    }

    /** The sheet reference of a 3-D reference, resolved to its formula-table entry before it is written. */
    public static app.chart.FormulaToken resolveSheetToken(app.chart.FormulaToken sheet, char[] formula, FormulaParser3 parser) {
        return sheet.resolve(parser);
    }

    public static app.chart.FormulaToken bindSheet(app.chart.FormulaToken sheet, char[] formula, FormulaParser3 parser) {
        return resolveSheetToken(sheet, formula, parser);
    }

    /**
     * The sheet part of a reference into the book at bookIndex: the sheets firstSheet to lastSheet
     * (one sheet when lastSheet is null, the book itself when firstSheet is null). When create is
     * set the formula-table entry is found or added now, and sheets the external book does not
     * list yet are added to it; otherwise a token that does so when it is resolved is returned.
     * A sheet this workbook still does not have then gives the #REF! reference.
     */
    public static app.chart.FormulaToken resolveExternalName(FormulaParser3 parser, String name, int bookIndex, String firstSheet, String lastSheet, boolean create) {
        app.chart.WorksheetCollection sheets = parser.document;
        int first = 65534;
        int last = 65534;
        if (firstSheet != null) {
            first = indexOfSheet(sheets, bookIndex, firstSheet, create);
            last = lastSheet == null ? first : indexOfSheet(sheets, bookIndex, lastSheet, create);
            if (first < 0 || last < 0) {
                return create ? parser.refOrError() : new app.chart.FormulaToken.ExternalNameToken(name, bookIndex, firstSheet, lastSheet);
            }
        }
        if (!create) {
            return new app.chart.FormulaToken.ExternalAreaToken(name, bookIndex, first, last);
        }
        return new app.chart.FormulaToken.ExternIndexToken((short) sheets.formulaTable.findOrAdd(bookIndex, first, last, true));
    }

    /** The index of the named sheet in the book (ignoring case), added to an external book when add is set; -1 when none. */
    private static int indexOfSheet(app.chart.WorksheetCollection sheets, int bookIndex, String sheetName, boolean add) {
        if (bookIndex == sheets.selfBookIndex) {
            for (int i = 0; i < sheets.getCount(); i++) {
                if (app.chart.CellsUtils.compareIgnoreCase(sheets.getSheet(i).name, sheetName)) {
                    return i;
                }
            }
            return -1;
        }
        app.chart.DefinedName book = sheets.groupList.getStyle(bookIndex);
        String[] names = book.sheetNames == null ? new String[0] : book.sheetNames;
        for (int i = 0; i < names.length; i++) {
            if (app.chart.CellsUtils.compareIgnoreCase(names[i], sheetName)) {
                return i;
            }
        }
        if (!add) {
            return -1;
        }
        String[] grown = java.util.Arrays.copyOf(names, names.length + 1);
        grown[names.length] = sheetName;
        book.sheetNames = grown;
        return names.length;
    }

    /**
     * The sheet part of a reference into the external book named bookName ("[Book2.xlsx]Sheet1"):
     * as resolveExternalName once the book is found among the workbook's books by its path or
     * file name. A book not yet listed is added when create is set; otherwise a token that adds it
     * when it is resolved is returned.
     */
    public static app.chart.FormulaToken resolveNamedRange(FormulaParser3 parser, String name, String bookName, String firstSheet, String lastSheet, boolean create) {
        app.chart.StyleTable3 books = parser.document.groupList;
        for (int i = 0; i < books.getCount(); i++) {
            app.chart.DefinedName book = books.getStyle(i);
            if (book.isExternal() && (app.chart.CellsUtils.compareIgnoreCase(book.name, bookName)
                    || app.chart.CellsUtils.compareIgnoreCase(book.getSuffix(), bookName))) {
                return resolveExternalName(parser, name, i, firstSheet, lastSheet, create);
            }
        }
        if (!create) {
            return new app.chart.FormulaToken.NamedRangeToken(name, bookName, firstSheet, lastSheet);
        }
        app.chart.DefinedName book = new app.chart.DefinedName(0);
        book.name = bookName;
        book.sheetNames = new String[0];
        addItem(books.items, book);
        return resolveExternalName(parser, name, books.getCount() - 1, firstSheet, lastSheet, true);
    }

    // ---- pivot table data fields: summary functions 0 sum, 1 count, 2 average, 3 max, 4 min,
    // 5 product, 6 count numbers, 7 standard deviation, 8 of the population, 9 variance, 10 of
    // the population

    /**
     * The numbers the data field row holds in the cache records (values stored as the index of a
     * shared item, where itemFlags marks the field so, are read through the field's items);
     * count[0] is set to the number of non-empty values and hasData[0] to whether there was one.
     */
    public static ArrayList collectValues(ArrayList records, boolean force, app.chart.RowInfo row, boolean[] itemFlags, int function, app.chart.AbstractRecord cache, int[] count, boolean[] hasData) {
        app.chart.CellEntry2 field = row.cacheField;
        int column = field.index;
        boolean shared = itemFlags != null && column < itemFlags.length && itemFlags[column] && field.cells != null;
        ArrayList numbers = new ArrayList();
        for (int i = 0; i < records.size(); i++) {
            Object value = ((app.chart.ObjectHolder) records.get(i)).values[column];
            if (shared && value instanceof Integer) {
                value = ((app.chart.ValueHolder2) field.cells.get(((Integer) value).intValue())).value;
            }
            if (value == null) {
                continue;
            }
            count[0]++;
            hasData[0] = true;
            if (value instanceof Number) {
                numbers.add(Double.valueOf(((Number) value).doubleValue()));
            }
        }
        return numbers;
    }

    /** The summary of the collected numbers; empty when the records held no value, #DIV/0! for a mean or deviation of too few. */
    public static app.chart.Formattable aggregate(int function, int count, ArrayList numbers, boolean hasData) {
        if (!hasData) {
            return app.chart.EmptyValue.INSTANCE;
        }
        int n = numbers.size();
        double sum = 0;
        double product = n == 0 ? 0 : 1;
        double max = n == 0 ? 0 : Double.NEGATIVE_INFINITY;
        double min = n == 0 ? 0 : Double.POSITIVE_INFINITY;
        for (int i = 0; i < n; i++) {
            double value = ((Double) numbers.get(i)).doubleValue();
            sum += value;
            product *= value;
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        switch (function) {
            case 1:
                return new app.chart.NumberValue(count);
            case 2:
                return n == 0 ? app.chart.ErrorToken.DIV_ZERO : new app.chart.NumberValue(sum / n);
            case 3:
                return new app.chart.NumberValue(max);
            case 4:
                return new app.chart.NumberValue(min);
            case 5:
                return new app.chart.NumberValue(product);
            case 6:
                return new app.chart.NumberValue(n);
            case 7:
            case 8:
            case 9:
            case 10: {
                int divisor = function == 7 || function == 9 ? n - 1 : n;
                if (divisor < 1) {
                    return app.chart.ErrorToken.DIV_ZERO;
                }
                double mean = sum / n;
                double squares = 0;
                for (int i = 0; i < n; i++) {
                    double d = ((Double) numbers.get(i)).doubleValue() - mean;
                    squares += d * d;
                }
                double variance = squares / divisor;
                return new app.chart.NumberValue(function <= 8 ? Math.sqrt(variance) : variance);
            }
            default:
                return new app.chart.NumberValue(sum);
        }
    }

    // ---- package paths and stream sizes

    /**
     * Resolves the "." and ".." segments of a split part path in place: they, and the segment a
     * ".." steps back over, become empty, so that joining the non-empty segments gives the path.
     */
    public static void normalizeSegments(String[] segments) {
        for (int i = 0; i < segments.length; i++) {
            if (".".equals(segments[i])) {
                segments[i] = "";
            } else if ("..".equals(segments[i])) {
                segments[i] = "";
                for (int j = i - 1; j >= 0; j--) {
                    if (segments[j].length() != 0) {
                        segments[j] = "";
                        break;
                    }
                }
            }
        }
    }

    /** Fails on a stream or entry too large to be read into one byte array. */
    public static void checkLength(long length) {
        if (length < 0 || length > Integer.MAX_VALUE - 8) {
            throw new IllegalArgumentException("The data is too large to be loaded: " + length + " bytes");
        }
    }

    // ---- references of formula token streams after columns are inserted or deleted

    /**
     * Moves the column references of the tokens in code for count columns inserted (count > 0)
     * or deleted (count < 0) at column index of sheet; a reference into deleted columns becomes
     * its #REF! token. Plain references are moved when localRefs is set (the formula belongs to
     * the sheet), 3-D ones when they name the sheet alone. Relative columns of shared-formula
     * tokens are read from the cell at column oldBase and written for the cell at newBase. The
     * tokens lie from start (-1: the stream's beginning) to end (-1: a length prefix gives it),
     * in the layout of the workbook's engine (four-byte rows) or the legacy one (two-byte rows).
     */
    public static void shiftFormula(app.chart.Worksheet sheet, boolean localRefs, int index, int count, int oldBase, int newBase, int start, int end, byte[] code) {
        app.chart.WorksheetCollection sheets = sheet.workbook;
        boolean engine = sheets.workbook.engineMode == 1;
        app.chart.FormulaTokenReader reader = engine ? new app.chart.CellRefReader() : new app.chart.FormulaTokenReader2();
        reader.readBytes(code, start < 0 ? 0 : start, end);
        int rowSize = engine ? 4 : 2;
        int maxCol = engine ? 16383 : 255;
        int offsetMask = engine ? 0x3fff : 0xff;
        while (reader.hasMore()) {
            int pos = reader.position;
            int op = code[pos];
            if (op == 24) {
                reader.advance(code[pos + 1] == 25 ? 14 : 6);
                continue;
            }
            int kind = op >= 0x20 && op < 0x80 ? op & 0x1f : -1;
            boolean threeD = kind == 0x1a || kind == 0x1b;
            boolean shifted = threeD ? namesSheetAlone(sheets, sheet, readUShort(code, pos + 1)) : localRefs;
            int at = pos + (threeD ? 3 : 1);
            if (shifted && (kind == 0x04 || kind == 0x0c || kind == 0x1a)) {
                int col = shiftColumnWord(code, at + rowSize, kind == 0x0c, true, index, count, oldBase, newBase, maxCol, offsetMask);
                if (col < 0) {
                    code[pos] = (byte) (op & 0x60 | (threeD ? 0x1c : 0x0a));
                }
            } else if (shifted && (kind == 0x05 || kind == 0x0d || kind == 0x1b)) {
                int first = at + 2 * rowSize;
                int c1 = readUShort(code, first) & 0x3fff;
                int c2 = readUShort(code, first + 2) & 0x3fff;
                boolean wholeRows = kind != 0x0d && c1 == 0 && c2 == maxCol;
                if (!wholeRows) {
                    int a = shiftColumnWord(code, first, kind == 0x0d, true, index, count, oldBase, newBase, maxCol, offsetMask);
                    int b = shiftColumnWord(code, first + 2, kind == 0x0d, false, index, count, oldBase, newBase, maxCol, offsetMask);
                    if (a < 0 && b < 0) {
                        code[pos] = (byte) (op & 0x60 | (threeD ? 0x1d : 0x0b));
                    }
                }
            }
            if (reader.isRejected()) {
                break;
            }
        }
    }

    /** Whether the formula-table entry ixti refers to this workbook's sheet and no other. */
    private static boolean namesSheetAlone(app.chart.WorksheetCollection sheets, app.chart.Worksheet sheet, int ixti) {
        app.chart.CellKey entry = sheets.formulaTable.getEntry(ixti);
        return (entry.bookIndex & 0xffff) == sheets.selfBookIndex && (entry.firstSheet & 0xffff) == sheet.index
                && (entry.lastSheet & 0xffff) == sheet.index;
    }

    /**
     * Moves the column of the column word at pos (0x4000 relative column, 0x8000 relative row;
     * a relative column of a shared-formula token holds an offset from the formula's cell) and
     * gives the new column, or -1 when it was deleted or pushed past the last column. The word
     * then holds the column an area keeps at that end: its first column the one after the
     * deletion, its last the one before it, or the last column of the sheet.
     */
    private static int shiftColumnWord(byte[] code, int pos, boolean shared, boolean areaStart, int index, int count, int oldBase, int newBase, int maxCol, int offsetMask) {
        int word = readUShort(code, pos);
        boolean offset = shared && (word & 0x4000) != 0;
        int col = offset ? (oldBase + (word & offsetMask)) & offsetMask : word & 0x3fff;
        int moved;
        if (count < 0) {
            int n = -count;
            moved = col >= index + n ? col - n : col >= index ? -1 : col;
        } else {
            moved = col >= index ? col + count : col;
            if (moved > maxCol) {
                moved = -1;
            }
        }
        int kept = moved >= 0 ? moved : count > 0 ? maxCol : areaStart ? index : Math.max(index - 1, 0);
        int field = offset ? (kept - newBase) & offsetMask : kept;
        copyBytes(shortToBytes(word & 0xc000 | field), 0, code, pos, 2);
        return moved;
    }

    /**
     * The constant a formula's tokens hold when they are one number (ptgNum, 31) or one string
     * (ptgStr, 23), in the layout CellValue3.encodeValue writes (a 4-byte token length in the
     * engine layout, 2 bytes in the legacy one, whose string carries a wide flag); null for any
     * other formula. length is the tokens' byte count, -1 to take it from the length field.
     */
    public static Object decodeValue(app.chart.WorksheetCollection book, byte[] code, int length) {
        boolean engine = book.workbook.engineMode == 1;
        int start = engine ? 4 : 2;
        if (code == null || code.length <= start) {
            return null;
        }
        if (length < 0) {
            length = engine ? readInt(code, 0) : getShort(code, 0) & 0xFFFF;
        }
        if (start + length > code.length) {
            return null;
        }
        if (code[start] == 31 && length == 9) {
            return readDouble(code, start + 1);
        }
        if (code[start] == 23 && length >= 3) {
            int count = engine ? getShort(code, start + 1) & 0xFFFF : code[start + 1] & 0xFF;
            boolean wide = engine || (code[start + 2] & 1) != 0;
            int bytes = wide ? count * 2 : count;
            if (length != 3 + bytes) {
                return null;
            }
            return new String(code, start + 3, bytes, wide ? java.nio.charset.StandardCharsets.UTF_16LE
                    : java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** Country code (the telephone prefix of a COUNTRY record) to Windows language id pairs. */
    private static final int[] COUNTRY_LCIDS = {1, 1033, 2, 4105, 3, 22538, 7, 1049, 20, 3073, 30, 1032, 31, 1043,
            32, 2067, 33, 1036, 34, 3082, 36, 1038, 39, 1040, 41, 2055, 43, 3079, 44, 2057, 45, 1030, 46, 1053,
            47, 1044, 48, 1045, 49, 1031, 52, 2058, 55, 1046, 61, 3081, 64, 5129, 66, 1054, 81, 1041, 82, 1042,
            84, 1066, 86, 2052, 90, 1055, 91, 1081, 213, 5121, 216, 6145, 218, 4097, 351, 2070, 354, 1039,
            358, 1035, 420, 1029, 886, 1028, 961, 12289, 962, 11265, 963, 10241, 964, 2049, 965, 13313,
            966, 1025, 971, 14337, 972, 1037, 974, 16385, 981, 1065};

    /** The language id of a COUNTRY record's country code; 1033 (United States) for one not listed. */
    public static short decodeShort(int country) {
        for (int i = 0; i < COUNTRY_LCIDS.length; i += 2) {
            if (COUNTRY_LCIDS[i] == country) {
                return (short) COUNTRY_LCIDS[i + 1];
            }
        }
        return 1033;
    }

    /**
     * The first cell or area that the formula tokens in code name (from start, -1 the stream's
     * beginning, to end, -1 a length prefix gives it, as shiftFormula reads them): a plain
     * reference lies on the sheet sheetIndex of sheets, a 3-D one on the formula table's sheet when
     * that is one sheet of this workbook. Null when the tokens name none (a drawing control's
     * linked cell or input range). kind, owner, strict, row and column are the caller's kind of
     * read and change nothing.
     */
    public static app.chart.CellItem parseRange(int kind, Object owner, boolean strict, byte[] code, int start, int end,
            int row, int column, app.chart.WorksheetCollection sheets, int sheetIndex) {
        if (code == null) {
            return null;
        }
        boolean engine = sheets.workbook.engineMode == 1;
        app.chart.FormulaTokenReader reader = engine ? new app.chart.CellRefReader() : new app.chart.FormulaTokenReader2();
        reader.readBytes(code, start < 0 ? 0 : start, end);
        int rowSize = engine ? 4 : 2;
        while (reader.hasMore()) {
            int pos = reader.position;
            int op = code[pos];
            if (op == 24) {
                reader.advance(code[pos + 1] == 25 ? 14 : 6);
                continue;
            }
            int type = op >= 0x20 && op < 0x80 ? op & 0x1f : -1;
            if (type == 0x04 || type == 0x05 || type == 0x1a || type == 0x1b) {
                boolean threeD = type >= 0x1a;
                app.chart.Worksheet sheet = threeD ? sheetOf(sheets, readUShort(code, pos + 1))
                        : sheetIndex >= 0 && sheetIndex < sheets.getCount() ? sheets.getSheet(sheetIndex) : null;
                if (sheet != null) {
                    int at = pos + (threeD ? 3 : 1);
                    boolean area = type == 0x05 || type == 0x1b;
                    int r1 = engine ? readInt(code, at) : readUShort(code, at);
                    int r2 = area ? (engine ? readInt(code, at + rowSize) : readUShort(code, at + rowSize)) : r1;
                    int cols = at + (area ? 2 * rowSize : rowSize);
                    int c1 = readUShort(code, cols) & 0x3fff;
                    int c2 = area ? readUShort(code, cols + 2) & 0x3fff : c1;
                    return new app.chart.CellItem(r1, c1, r2 - r1 + 1, c2 - c1 + 1, sheet.cells);
                }
            }
            if (reader.isRejected()) {
                break;
            }
        }
        return null;
    }

    /** The sheet of a formula-table entry when it is one sheet of this workbook, else null. */
    private static app.chart.Worksheet sheetOf(app.chart.WorksheetCollection sheets, int ixti) {
        app.chart.CellKey entry = sheets.formulaTable.getEntry(ixti);
        if ((entry.bookIndex & 0xffff) != sheets.selfBookIndex || entry.firstSheet != entry.lastSheet) {
            return null;
        }
        int index = entry.firstSheet & 0xffff;
        return index < sheets.getCount() ? sheets.getSheet(index) : null;
    }

    /**
     * Reads a drawing's stored line properties into a new line format, the reverse of the record
     * writer's line block (as FillFormat3.applyFormat reads the fill): no line (type 1) when the
     * line flag (bit 3 of 511) is clear; otherwise a solid line in colour 448 with opacity 449,
     * weight 459 (EMU), compound style 461, dash style 462 (with 471), start arrow type, length and
     * width 464, 467, 466 and end arrow type, length and width 465, 468, 469.
     */
    public static void initLine(app.chart.DrawingObject shape, app.chart.CellFormat3 line) {
        // The line flag defaults to set, except for drawing types 8 and 0x18 (as FormatAccess reads it).
        app.chart.AttributeBlock props = shape.drawContext.getAttributes();
        int type = shape.getType();
        if (!props.getFlag(511, 3, type != 8 && type != 0x18)) {
            line.setFillType(1);
            return;
        }
        line.setFillType(2);
        line.getSolidFill().setColor(props.getColor(448, app.chart.Color2.black()));
        line.getSolidFill().setTransparency(app.chart.MathUtil.round(1.0 - props.getFloat(449, 1.0F), 2));
        line.setWeight(props.getInt(459, 9525) / 12700.0);
        // Compound styles 4 to 1 are read back as 1 to 4; none (or any other value) is 0.
        int compound = props.getInt(461, 0);
        line.setPatternType(compound >= 1 && compound <= 4 ? 5 - compound : 0);
        int dash;
        switch (props.getInt(462, 0)) {
            case 6:
                dash = 0;
                break;
            case 8:
                dash = 1;
                break;
            case 10:
                dash = 2;
                break;
            case 7:
                dash = 3;
                break;
            case 9:
                dash = 4;
                break;
            case 2:
                dash = props.getInt(471, 0) == 1 ? 5 : 7;
                break;
            default:
                dash = 6;
                break;
        }
        line.setVerticalAlignment(dash);
        line.setLeftBorderStyle(props.getInt(464, 0));
        line.setVerticalMode(props.getInt(467, 1));
        line.setHorizontalMode(props.getInt(466, 1));
        line.setDiagonalStyle(props.getInt(465, 0));
        line.setShrinkMode(props.getInt(468, 1));
        line.setRotationType(props.getInt(469, 1));
    }

    /** Pushes index (an output offset where an operand starts) onto the operand list. */
    public static void addIndex(ArrayList<Integer> list, int index) {
        list.add(Integer.valueOf(index));
    }

    /** Moves the references of an external link's cached formula bytes as shiftFormula does (ExternalReference.encode). */
    public static void encodeReferences(app.chart.Worksheet sheet, boolean localRefs, int index, int count, int oldBase, int newBase, int start, int end, byte[] code) {
        shiftFormula(sheet, localRefs, index, count, oldBase, newBase, start, end, code);
    }

    /** The row move of encodeReferences (shiftFormulaRows) for ExternalReference.decode. */
    public static void decodeReferences(app.chart.Worksheet sheet, boolean localRefs, int index, int count, int oldBase, int newBase, int start, int end, byte[] code) {
        shiftFormulaRows(sheet, localRefs, index, count, oldBase, newBase, start, end, code);
    }

    /**
     * The row twin of shiftFormula: moves the row references of the tokens in code for count rows
     * inserted (count > 0) or deleted (count < 0) at row index of sheet; a reference into deleted
     * rows becomes its #REF! token. Plain references are moved when localRefs is set, 3-D ones
     * when they name the sheet alone. Relative rows of shared-formula tokens are read from the
     * cell at row oldBase and written for the cell at newBase.
     */
    public static void shiftFormulaRows(app.chart.Worksheet sheet, boolean localRefs, int index, int count, int oldBase, int newBase, int start, int end, byte[] code) {
        app.chart.WorksheetCollection sheets = sheet.workbook;
        boolean engine = sheets.workbook.engineMode == 1;
        app.chart.FormulaTokenReader reader = engine ? new app.chart.CellRefReader() : new app.chart.FormulaTokenReader2();
        reader.readBytes(code, start < 0 ? 0 : start, end);
        int rowSize = engine ? 4 : 2;
        int maxRow = engine ? 1048575 : 65535;
        while (reader.hasMore()) {
            int pos = reader.position;
            int op = code[pos];
            if (op == 24) {
                reader.advance(code[pos + 1] == 25 ? 14 : 6);
                continue;
            }
            int kind = op >= 0x20 && op < 0x80 ? op & 0x1f : -1;
            boolean threeD = kind == 0x1a || kind == 0x1b;
            boolean shifted = threeD ? namesSheetAlone(sheets, sheet, readUShort(code, pos + 1)) : localRefs;
            int at = pos + (threeD ? 3 : 1);
            if (shifted && (kind == 0x04 || kind == 0x0c || kind == 0x1a)) {
                int colWord = readUShort(code, at + rowSize);
                int row = shiftRowField(code, at, rowSize, kind == 0x0c && (colWord & 0x8000) != 0, true, index, count, oldBase, newBase, maxRow);
                if (row < 0) {
                    code[pos] = (byte) (op & 0x60 | (threeD ? 0x1c : 0x0a));
                }
            } else if (shifted && (kind == 0x05 || kind == 0x0d || kind == 0x1b)) {
                int first = at + 2 * rowSize;
                int w1 = readUShort(code, first);
                int w2 = readUShort(code, first + 2);
                int r1 = engine ? readInt(code, at) : readUShort(code, at);
                int r2 = engine ? readInt(code, at + rowSize) : readUShort(code, at + rowSize);
                boolean wholeColumns = kind != 0x0d && r1 == 0 && r2 == maxRow;
                if (!wholeColumns) {
                    int a = shiftRowField(code, at, rowSize, kind == 0x0d && (w1 & 0x8000) != 0, true, index, count, oldBase, newBase, maxRow);
                    int b = shiftRowField(code, at + rowSize, rowSize, kind == 0x0d && (w2 & 0x8000) != 0, false, index, count, oldBase, newBase, maxRow);
                    if (a < 0 && b < 0) {
                        code[pos] = (byte) (op & 0x60 | (threeD ? 0x1d : 0x0b));
                    }
                }
            }
            if (reader.isRejected()) {
                break;
            }
        }
    }

    /**
     * shiftFormulaRows for a copied formula (WorksheetCells' format-style copy): the references of
     * the sheet at or below row index move by count rows; row is the formula's cell, whose
     * shared-formula offsets stay as they are. localRefs is 1 to move plain references too.
     */
    public static void shiftFormulaRows(app.chart.Worksheet sheet, int index, int count, int row, int column, int localRefs, int reserved, byte[] code, int start, int end) {
        shiftFormulaRows(sheet, localRefs != 0, index, count, row, row, start, end, code);
    }

    /**
     * Moves the row field at pos (rowSize bytes; offset: it holds an offset from the formula's
     * row) as shiftColumnWord moves a column, and gives the new row or -1 when it was deleted or
     * pushed past the last row.
     */
    private static int shiftRowField(byte[] code, int pos, int rowSize, boolean offset, boolean areaStart, int index, int count, int oldBase, int newBase, int maxRow) {
        int raw = rowSize == 4 ? readInt(code, pos) : readUShort(code, pos);
        int row = offset ? (oldBase + raw) & maxRow : raw & maxRow;
        int moved;
        if (count < 0) {
            int n = -count;
            moved = row >= index + n ? row - n : row >= index ? -1 : row;
        } else {
            moved = row >= index ? row + count : row;
            if (moved > maxRow) {
                moved = -1;
            }
        }
        int kept = moved >= 0 ? moved : count > 0 ? maxRow : areaStart ? index : Math.max(index - 1, 0);
        int field = offset ? (kept - newBase) & maxRow : kept;
        copyBytes(rowSize == 4 ? intToBytes(field) : shortToBytes(field), 0, code, pos, rowSize);
        return moved;
    }

    /** Moves the references of a chart series' formula bytes as shiftFormula does. */
    public static void drawBytes(app.chart.Worksheet sheet, boolean localRefs, int index, int count, int oldBase, int newBase, int start, int end, byte[] code) {
        shiftFormula(sheet, localRefs, index, count, oldBase, newBase, start, end, code);
    }

    /**
     * Takes the decimal and grouping separators the tick labels use (TickFormat) from symbols, as
     * the tick pass does before it rounds and formats the values.
     */
    public static void apply(java.text.DecimalFormatSymbols symbols) {
        text.format.TickFormat.decimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        text.format.TickFormat.groupingSeparator = String.valueOf(symbols.getGroupingSeparator());
    }

    /**
     * The move of drawBytes for the walk that drops stale caches (ChartSeriesList
     * drawImagesAndClear): the references move the same way, and the caller clears the caches.
     */
    public static void drawBytesAndClear(app.chart.Worksheet sheet, boolean localRefs, int index, int count, int oldBase, int newBase, int start, int end, byte[] code) {
        shiftFormula(sheet, localRefs, index, count, oldBase, newBase, start, end, code);
    }

    // ---- plotting of the area, stacked-area and pie types with depth (LabelLayout2.layoutSeries)

    /** Areas in rows of depth (type 3): app.chart.SeriesRenderer.drawAreaRows. */
    public static void drawAreaChart(app.chart.AbstractGraphicsContext g, app.chart.PlotContext c, float zeroY,
            double vZero, int numberOfSlots) throws Exception {
        app.chart.SeriesRenderer.drawAreaRows(g, c, zeroY, vZero, numberOfSlots);
    }

    /** Stacked areas (type 4; percent, type 5): app.chart.SeriesRenderer.drawStackedAreas. */
    public static void drawLineChart(app.chart.AbstractGraphicsContext g, app.chart.PlotContext c, float zeroY,
            double vZero, int numberOfSlots, boolean percent) throws Exception {
        app.chart.SeriesRenderer.drawStackedAreas(g, c, zeroY, vZero, numberOfSlots, percent);
    }

    /** The pie with depth (types 45 and 48): app.chart.SeriesRenderer.drawPieSlices. */
    public static void drawPieChart(app.chart.AbstractGraphicsContext g, app.chart.PlotContext c) throws Exception {
        app.chart.SeriesRenderer.drawPieSlices(g, c);
    }
    /** Areas with depth in rows (type 3) of the other plotting world: app.chart.ArcFactory.drawAreas3D. */
    public static java.util.ArrayList collectLabelsA(app.chart.AbstractGraphicsContext g, app.chart.ChartContext4 w,
            float originY, double cross, int numPoints) throws Exception {
        return app.chart.ArcFactory.drawAreas3D(g, w, originY, cross, numPoints, false, false);
    }

    /** Stacked areas with depth (type 4; percent, type 5): app.chart.ArcFactory.drawAreas3D. */
    public static java.util.ArrayList collectLabelsB(app.chart.AbstractGraphicsContext g, app.chart.ChartContext4 w,
            float originY, double cross, int numPoints, boolean percent) throws Exception {
        return app.chart.ArcFactory.drawAreas3D(g, w, originY, cross, numPoints, true, percent);
    }

    /** The pie with depth (types 45 and 48): app.chart.ArcFactory.drawPie3D. */
    public static void renderPieSeries(app.chart.AbstractGraphicsContext g, app.chart.ChartContext4 w) throws Exception {
        app.chart.ArcFactory.drawPie3D(g, w);
    }
    /**
     * Restricts the plot rectangle rect[0] to the chart's area (0, 0, width, height): an edge
     * lying outside is pulled in to the chart's edge. The rectangle is replaced, not changed.
     */
    public static void clipToChart(app.chart.PlotContext c, app.layout.model.IntRectangle[] rect) throws Exception {
        app.layout.model.IntRectangle r = rect[0];
        int left = Math.max(0, r.x);
        int top = Math.max(0, r.y);
        int right = Math.min(c.getWidth(), r.x + r.width);
        int bottom = Math.min(c.getHeight(), r.y + r.height);
        rect[0] = new app.layout.model.IntRectangle(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
    }

    /**
     * Fits the plot rectangle rect[0] of a pie to a square: the shorter side less margin on each
     * side, centred in the rectangle. The rectangle is replaced, not changed.
     */
    public static void fitPieArea(app.layout.model.IntRectangle[] rect, app.chart.PlotContext c, int margin) {
        rect[0] = centredSquare(rect[0], margin);
    }

    /**
     * Fits the plot rectangle rect[0] to the first series: a pie or doughnut (kinds 44 and 35) gets
     * a centred square (fitPieArea), other kinds keep it. The rectangle is replaced, not changed.
     */
    public static void layoutBoundsAdjust(app.chart.ChartContext4 w, app.layout.model.IntRectangle[] rect, app.chart.ElementNode first) {
        if (first != null && (first.kind == 44 || first.kind == 35)) {
            rect[0] = centredSquare(rect[0], 0);
        }
    }

    static app.layout.model.IntRectangle centredSquare(app.layout.model.IntRectangle r, int margin) {
        int side = Math.max(0, Math.min(r.width, r.height) - 2 * margin);
        return new app.layout.model.IntRectangle(r.x + (r.width - side) / 2, r.y + (r.height - side) / 2, side, side);
    }

    // ---- outline text measuring (ShapeElement.matchesCellWithBounds)

    /** Adds the size of the path's box to the one-element width and height; false for an empty path. */
    public static boolean getPathBounds(app.chart.AbstractGraphicsContext graphics, drawing.brush.Path2 path, float[] width, float[] height) {
        Bounds box = path.getBounds();
        if (box.width <= 0.0F && box.height <= 0.0F) {
            return false;
        }
        width[0] += box.width;
        height[0] += box.height;
        return true;
    }

    /**
     * The growth of a text outline stroked up to lineWidth wide (half the width on each side, so the
     * whole width on each axis) plus extra, into the one-element width and height; false for a
     * negative width.
     */
    public static boolean getOutlineAdjust(app.chart.AbstractGraphicsContext graphics, int lineWidth, float extra, float[] width, float[] height) {
        if (lineWidth < 0) {
            return false;
        }
        width[0] = lineWidth + extra;
        height[0] = lineWidth + extra;
        return true;
    }
    /** Draws an axis line from (x1, y1) to (x2, y2) in the axis' pen (AxisRenderer.layoutTicks). */
    public static void drawBand(app.chart.AbstractGraphicsContext g, float x1, int y1, float x2, int y2, app.chart.Cell6 pen) {
        pen.drawLine(g, x1, y1, x2, y2);
    }

    /**
     * A text operand as the number a formula reads it as (TextValue, ThresholdFilter): a number in
     * the book's locale (signs, grouping, percent, currency, exponent), else a date or time as its
     * serial; null when the text is neither.
     */
    public static app.chart.NumberValue fromText(String text, app.chart.CellCalculator calc) {
        app.chart.Workbook book = calc.context.workbook;
        app.chart.Document engine = book.workbookState.engine;
        Object number = engine.createPatternParser().resolve(text);
        if (number instanceof Double) {
            return new app.chart.NumberValue(((Double) number).doubleValue());
        }
        Object date = engine.createFormatParser().resolve(text);
        if (date instanceof app.chart.DateValue) {
            return new app.chart.NumberValue(app.chart.ErrorUtil.dateToSerial((app.chart.DateValue) date, book.usesDate1904()));
        }
        return null;
    }

    /**
     * A computed range view (isEmptyRange: combined, styled or composite, holding no cells of its
     * own) bound to the calculation, so the array evaluation of GraphicsState.applyMode walks one
     * cached cursor over it instead of recomputing the view at every cell.
     */
    public static app.chart.RangeView toSingleCell(app.chart.RangeView view, app.chart.CellCalculator calc) {
        return view.getBinding(calc);
    }

    /**
     * Two array operands combined cell by cell under policy (BinaryNode's pair evaluation). Ranges
     * of the same shape are walked side by side as one UnionSpan; otherwise a StackedCursor spans
     * the larger row count and the larger row length, repeating a one-row or one-column side
     * across the other.
     */
    public static app.chart.RangeView combineRanges(app.chart.RangeView left, app.chart.RangeView right, app.chart.CellCalculator calc, app.chart.NodeCursor policy) {
        int rows = left.getColumnCount();
        int cols = left.getHeight();
        if (rows == right.getColumnCount() && cols == right.getHeight()) {
            return new app.chart.UnionSpan(left, right, policy, calc);
        }
        return new app.chart.StackedCursor(left, right, policy, calc,
                Math.max(rows, right.getColumnCount()), Math.max(cols, right.getHeight()));
    }

    /** A name in a data-source or named reference (parser types 8 and 9): always a name of this workbook. */
    public static app.chart.Token resolveSimpleName(String name, FormulaParser3 parser) {
        return resolveName(null, name, parser);
    }

    /**
     * The value of one cell of a sheet of the external book at bookIndex, read the way the range
     * views read such books: from the linked workbook when it is loaded, else from the book's cached
     * block of that sheet. A sheet the book does not list gives #REF!, a cell with no value the empty cell.
     */
    public static app.chart.Formattable lookupCell(app.chart.CellCalculator calc, int bookIndex, int sheetIndex, int row, int column, boolean evaluate) {
        app.chart.DefinedName named = calc.context.worksheets.groupList.getStyle(bookIndex);
        String[] names = named.sheetNames;
        if (names == null || sheetIndex >= names.length) {
            return app.chart.ErrorToken.REF;
        }
        app.chart.Formattable value;
        if (named.workbook != null) {
            app.chart.Worksheet target = named.workbook.sheets.findSheet(names[sheetIndex]);
            if (target == null || target.sheetType != 1) {
                return app.chart.ErrorToken.REF;
            }
            app.chart.CellCalculator remap = new app.chart.CellCalculator(target, calc.context.getExternalContext(bookIndex));
            value = new app.chart.RowIterator(remap, target, column, row, row).getCellAt(0);
        } else {
            app.chart.SortedEntryList block = named.findBlock(sheetIndex);
            if (block == null) {
                return app.chart.EmptyValue.INSTANCE;
            }
            value = new app.chart.CharRunIterator(calc, block, column, row, row).getCellAt(0);
        }
        return value == null ? app.chart.EmptyValue.INSTANCE : value;
    }

    /** True when the word "General" (any letter case) starts at index of a number format. */
    public static boolean isGeneralAt(char[] chars, int index) {
        String word = "general";
        if (index < 0 || index + word.length() > chars.length) {
            return false;
        }
        for (int k = 0; k < word.length(); k++) {
            if ((chars[index + k] | 32) != word.charAt(k)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The path's figures as a shape node in the path's own units (AbstractGraphicsContext.pathNode
     * without the device conversion): one path builder a figure, closed where the path closes it,
     * lines as point lists and curves as Bezier nodes. Flag 2 (the outline rings of a path
     * gradient) closes every figure, so each ring is traced all round.
     */
    public static ShapeNode createNode(drawing.brush.Path2 path, app.main.core.PathOptions options) {
        boolean closeAll = (options.getFlags() & 2) != 0;
        ShapeNode node = new ShapeNode();
        PathBuilder figure = null;
        FloatPoint last = null;
        for (int i = 0; i < path.points.size(); i++) {
            FloatPoint point = path.points.get(i);
            int type = path.types.get(i) & 0x7F;
            if (type == drawing.brush.Path2.START || figure == null) {
                figure = new PathBuilder();
                node.addChild(figure);
            } else if (type == drawing.brush.Path2.BEZIER && i + 2 < path.points.size()) {
                BezierPath bezier = new BezierPath();
                bezier.start = last;
                bezier.control1 = point;
                bezier.control2 = path.points.get(i + 1);
                bezier.end = path.points.get(i + 2);
                figure.addChild(new ContentNode(bezier));
                i += 2;
                point = bezier.end;
            } else {
                figure.addChild(new PointList(new float[] { last.x, last.y, point.x, point.y }));
            }
            if (closeAll || (path.types.get(i) & drawing.brush.Path2.CLOSE) != 0) {
                figure.closed = true;
            }
            last = point;
        }
        return node;
    }

    /**
     * The external-sheet entry (an index into the book's formulaTable) of a parsed reference
     * operand: a cell or area reference given by entry index; -1 for any other node.
     */
    public static int fromArray(app.chart.Formattable node) {
        if (node instanceof app.chart.NodeWrapper) {
            app.chart.CellReference spec = ((app.chart.NodeWrapper) node).spec;
            if (spec instanceof app.chart.CellReference.ExternIndexArea || spec instanceof app.chart.CellReference.ExternIndexCell) {
                return spec.getExternIndex();
            }
        }
        return -1;
    }

    /**
     * A metafile image (EMF or WMF data) as a group of the render tree: the metafile player of
     * app.codec2 draws it onto a bitmap of the item's size at the screen resolution, and the group
     * holds that bitmap as PNG data at the item's place. The player draws the metafile's text with
     * its own fonts, so fonts and closed leave the picture unchanged.
     */
    public static TiledNode toTiledNode(ImageItem item, FontCache fonts, boolean closed) throws Exception {
        int dpi = app.chart.MathUtil.getScreenDpi();
        int width = Math.max(1, Math.round(item.dimensions.x * dpi / 72.0F));
        int height = Math.max(1, Math.round(item.dimensions.y * dpi / 72.0F));
        app.codec2.RasterImage raster = new app.codec2.RasterImage(item.getData(), app.codec2.BitmapSize.create(width, height, dpi));
        app.codec2.ByteBuffer2 png = new app.codec2.ByteBuffer2(0);
        raster.saveAsPng(png);
        TiledNode node = new TiledNode();
        node.addChild(new ImageItem(item.origin, item.dimensions, png.toArray()));
        return node;
    }

    /**
     * The value of cell (row, column) of a sheet's cells as a formula operand, read as
     * NodeWrapper.readCell reads one: no record reads as empty; with sheet references on, a formula
     * that still has to be calculated comes back as a SheetRef unless evaluate is set, in which
     * case it is calculated on a copy of the calculator switched to that sheet.
     */
    public static app.chart.Formattable resolveCell(app.chart.WorksheetCells cells, int row, int column, boolean evaluate, app.chart.CellCalculator context) {
        app.chart.CellValue2 probe = new app.chart.CellValue2();
        probe.kind = (short) column;
        app.chart.CellValue2 record = cells.cellData.rows.replaceAt(row, probe, 4);
        if (record == null) {
            return app.chart.EmptyValue.INSTANCE;
        }
        app.chart.Worksheet sheet = cells.getWorksheet();
        if (record.type == 5 && !evaluate && context.context.sheetRefEnabled) {
            app.chart.ByteValue formula = (app.chart.ByteValue) record.value;
            if (formula.shouldRedirect(context, sheet.index)) {
                return new app.chart.SheetRef(sheet.index, formula);
            }
        }
        return app.chart.CachedExpression.createCell(sheet, record, context);
    }

    /**
     * Reads the 3-D parts a header-footer holder keeps unparsed (pendingText, else pendingData as
     * UTF-8 text), as FileUtil.loadInto reads the text warp: the markup of a:scene3d goes to
     * header, that of a:sp3d to footer, and a:flatTx's z (a coordinate) to the print settings as
     * type 4. The markup is one of those elements or an element holding them (a:bodyPr, a:spPr).
     * Both pending forms are cleared, so the parts are read once.
     */
    public static void parseHeaderFooter(app.chart.HeaderFooter target) {
        String text = target.pendingText != null ? target.pendingText : new String(target.pendingData, StandardCharsets.UTF_8);
        target.pendingText = null;
        target.pendingData = null;
        xml.namespace.writer.XmlReader input = new xml.namespace.writer.XmlReader(text);
        input.seek(0);
        if (input.finish() != 1 || readHeaderFooterPart(input, target) || input.isEmptyElement()) {
            return;
        }
        input.read();
        while (nextElement(input)) {
            if (!readHeaderFooterPart(input, target)) {
                input.skip();
            }
        }
    }

    /** One part of parseHeaderFooter at the reader's element; false (the reader unmoved) for any other element. */
    private static boolean readHeaderFooterPart(xml.namespace.writer.XmlReader input, app.chart.HeaderFooter target) {
        String name = input.getLocalName();
        if ("scene3d".equals(name)) {
            target.header = input.readOuterXml();
            return true;
        }
        if ("sp3d".equals(name)) {
            target.footer = input.readOuterXml();
            return true;
        }
        if ("flatTx".equals(name)) {
            app.chart.PrintSettings settings = target.ensurePrintSettings();
            settings.setType(4);
            String z = input.getAttribute("z");
            settings.value = z == null ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(z);
            input.skip();
            return true;
        }
        return false;
    }

    /**
     * Writes a laid-out sheet page to stream as an EMF picture. The drawer (the renderer's
     * PageDrawer) draws the page onto a bitmap as SheetRenderer.renderPage draws an image page
     * (windowWidth by windowHeight dots per inch, white unless transparent), and the picture holds
     * that bitmap in one EMR_STRETCHDIBITS record (32-bit, bottom-up) over the page's frame,
     * between the EMR_HEADER and EMR_EOF records.
     */
    public static void renderPage(app.chart.PageItem page, app.io2.ByteStream stream, ElementVisitor drawer, app.chart.DisplayOptions options) throws Exception {
        app.layout.model.Bitmap2 bitmap = new app.layout.model.Bitmap2((int) Math.ceil(page.pageWidth * options.windowWidth), (int) Math.ceil(page.pageHeight * options.windowHeight), options.encodingCode);
        float horizontalScale;
        float verticalScale;
        if (!app.chart.CellAddressFormatter.isSpecialFormat(bitmap)) {
            horizontalScale = options.windowWidth / bitmap.dpiX;
            verticalScale = options.windowHeight / bitmap.dpiY;
        } else {
            horizontalScale = (float) options.windowWidth / app.chart.MathUtil.defaultScale();
            verticalScale = options.windowHeight / (float) app.chart.MathUtil.defaultScale();
        }
        app.layout.model.RasterCanvas canvas = app.layout.model.RasterCanvas.fromImage(bitmap);
        canvas.mode = 2;
        canvas.clear(!options.transparent ? app.chart.Color2.white() : new app.chart.Color2());
        canvas.transform.scaleBy(horizontalScale, verticalScale);
        app.draw.PageDrawer pageDrawer = (app.draw.PageDrawer) drawer;
        pageDrawer.renderMode = options.renderMode;
        pageDrawer.drawSheet(page.buildPage(), canvas.innerCanvas, 0, 0, horizontalScale, verticalScale);
        canvas.dispose();

        android.graphics.Bitmap pixels = bitmap.loadBitmap().nativeBitmap;
        int width = pixels.getWidth();
        int height = pixels.getHeight();
        int dpiX = options.windowWidth > 0 ? options.windowWidth : 96;
        int dpiY = options.windowHeight > 0 ? options.windowHeight : 96;
        int imageSize = width * height * 4;
        int headerSize = 108;
        int bitsRecordSize = 120 + imageSize;
        int eofSize = 20;
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(headerSize + bitsRecordSize + eofSize).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int widthMm = (int) Math.round(width * 25.4 / dpiX);
        int heightMm = (int) Math.round(height * 25.4 / dpiY);
        // EMR_HEADER: bounds in device pixels, frame in hundredths of a millimetre (both inclusive).
        out.putInt(1).putInt(headerSize);
        out.putInt(0).putInt(0).putInt(width - 1).putInt(height - 1);
        out.putInt(0).putInt(0).putInt((int) Math.round(width * 2540.0 / dpiX) - 1).putInt((int) Math.round(height * 2540.0 / dpiY) - 1);
        out.putInt(0x464D4520).putInt(0x10000).putInt(headerSize + bitsRecordSize + eofSize).putInt(3);
        out.putShort((short) 1).putShort((short) 0).putInt(0).putInt(0).putInt(0);
        out.putInt(width).putInt(height).putInt(widthMm).putInt(heightMm);
        out.putInt(0).putInt(0).putInt(0);
        out.putInt(widthMm * 1000).putInt(heightMm * 1000);
        // EMR_STRETCHDIBITS: the whole bitmap copied (SRCCOPY) onto the whole frame.
        out.putInt(81).putInt(bitsRecordSize);
        out.putInt(0).putInt(0).putInt(width - 1).putInt(height - 1);
        out.putInt(0).putInt(0).putInt(0).putInt(0).putInt(width).putInt(height);
        out.putInt(80).putInt(40).putInt(120).putInt(imageSize);
        out.putInt(0).putInt(0x00CC0020).putInt(width).putInt(height);
        out.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 32).putInt(0).putInt(imageSize);
        out.putInt((int) Math.round(dpiX / 0.0254)).putInt((int) Math.round(dpiY / 0.0254)).putInt(0).putInt(0);
        int[] row = new int[width];
        for (int y = height - 1; y >= 0; y--) {
            pixels.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // ARGB as a little-endian int gives the B, G, R, A byte order of a 32-bit DIB.
                out.putInt(row[x]);
            }
        }
        // EMR_EOF with no palette.
        out.putInt(14).putInt(eofSize).putInt(0).putInt(16).putInt(eofSize);
        bitmap.dispose();
        stream.write(out.array(), 0, out.position());
    }
}
