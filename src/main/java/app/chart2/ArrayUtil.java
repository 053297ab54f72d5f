package app.chart2;

import java.io.File;
import java.util.Objects;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.text.Guid;
import drawing.brush2.MetafileHeaderData;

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

    // ---- metafile records: alignment of stream positions

    /** Moves a read position forward to the next multiple of alignment; an aligned stream stays. */
    public static void alignStream(ByteStream stream, int alignment) {
        long remainder = stream.getPosition() % alignment;
        if (remainder != 0)
            stream.seek(alignment - remainder, 1);
    }

    /** alignStream */
    public static void skip(ByteStream stream, int alignment) {
        alignStream(stream, alignment);
    }

    /** Writes zero bytes until the write position is a multiple of alignment. */
    public static void alignTo(ByteStream stream, int alignment) {
        long remainder = stream.getPosition() % alignment;
        if (remainder != 0)
            stream.write(new byte[(int) (alignment - remainder)], 0, (int) (alignment - remainder));
    }

    /** alignTo */
    public static void writeTag(ByteStream stream, int alignment) {
        alignTo(stream, alignment);
    }

    // ---- metafile records: flags

    /** Whether bit number bit of flags is set. */
    public static boolean testBit(short flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    /** testBit */
    public static boolean hasFlag(short flags, int bit) {
        return testBit(flags, bit);
    }

    /** testBit */
    public static boolean matchesKind(short flags, int bit) {
        return testBit(flags, bit);
    }

    /** Whether the EMF+ pixel format is an indexed one (0x00010000), whose bitmap carries a palette. */
    public static boolean isIndexedFormat(long pixelFormat) {
        return (pixelFormat & 0x10000L) != 0;
    }

    /** isIndexedFormat */
    public static boolean hasPalette(long pixelFormat) {
        return isIndexedFormat(pixelFormat);
    }

    // ---- metafile records: glyph text

    /** The text whose characters are the 16-bit values. */
    public static String fromShorts(short[] values) {
        char[] chars = new char[values.length];
        for (int i = 0; i < values.length; i++)
            chars[i] = (char) values[i];
        return new String(chars);
    }

    /** fromShorts */
    public static String shortsToString(short[] values) {
        return fromShorts(values);
    }

    /** fromShorts */
    public static String toGlyphString(short[] values) {
        return fromShorts(values);
    }

    // ---- metafile records: arrays read and written little-endian

    /** count unsigned 32-bit values. */
    public static long[] readCounts(long count, BinaryReader reader) {
        long[] values = new long[(int) count];
        for (int i = 0; i < values.length; i++)
            values[i] = reader.readUInt32();
        return values;
    }

    /** readCounts */
    public static long[] readIntArray(long count, BinaryReader reader) {
        return readCounts(count, reader);
    }

    /** count 32-bit floats. */
    public static float[] readFloats(int count, BinaryReader reader) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++)
            values[i] = reader.readSingle();
        return values;
    }

    /** readFloats */
    public static float[] readCountedArray(long count, BinaryReader reader) {
        return readFloats((int) count, reader);
    }

    /** readFloats */
    public static float[] readDashes(long count, BinaryReader reader) {
        return readFloats((int) count, reader);
    }

    /** The EMF+ version word: signature in the upper 20 bits, graphics version in the lower 12. */
    public static MetafileHeaderData readVersion(BinaryReader reader) {
        MetafileHeaderData version = new MetafileHeaderData();
        version.setValue(reader.readInt32());
        return version;
    }

    public static void writeVersion(MetafileHeaderData version, BinaryWriter writer) {
        writer.writeInt32(version.signature << 12 | version.version & 0xFFF);
    }

    /** Each value as an unsigned 32-bit value. */
    public static void writeCounts(BinaryWriter writer, long[] values) {
        for (long value : values)
            writer.writeInt32((int) value);
    }

    public static void writeFloats(float[] values, BinaryWriter writer) {
        for (float value : values)
            writer.writeFloat(value);
    }

    /** writeFloats */
    public static void writeFloatArray(float[] values, BinaryWriter writer) {
        writeFloats(values, writer);
    }

    /** Copies length 32-bit pixels from the memory at source into destination from startIndex. */
    public static void readPixels(Guid source, int[] destination, int startIndex, int length) {
        app.util.refs.ArrayUtil.copyToInts(source, destination, startIndex, length);
    }

    /** Copies length 32-bit pixels of source from startIndex into the memory at destination. */
    public static void writePixels(int[] source, int startIndex, Guid destination, int length) {
        app.util.refs.ArrayUtil.copyFromInts(source, startIndex, destination, length);
    }
}
