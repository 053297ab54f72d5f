package app.codec2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Little-endian reader of EMF records and, when emfPlus is set, of EMF+ records, which store
 * colours as ARGB and rectangles as four floats (x, y, width, height). Points and sizes come back
 * packed as two floats in a long.
 */
public final class DataReader3 extends BinaryReader2 {
    public ByteStream2 stream;
    public final boolean emfPlus;

    public DataReader3(ByteStream2 stream) {
        this(stream, false);
    }

    public DataReader3(ByteStream2 stream, boolean emfPlus) {
        super(stream);
        this.stream = stream;
        this.emfPlus = emfPlus;
    }

    public final int readUInt16() throws Exception {
        return readShort() & 65535;
    }

    /** A POINTL: two 32-bit values. */
    public final long readInt64() throws Exception {
        int x = readInt();
        return FontUtils.packPoint(x, readInt());
    }

    /** A SIZEL: two 32-bit values. */
    public final long readUInt32() throws Exception {
        return readInt64();
    }

    public final long readPoint16() throws Exception {
        short x = readShort();
        return FontUtils.packPoint(x, readShort());
    }

    /** EMF: COLORREF (red, green, blue, unused). EMF+: ARGB stored blue, green, red, alpha. */
    public final Color2 readColor() throws Exception {
        int first = readByte() & 255;
        int second = readByte() & 255;
        int third = readByte() & 255;
        int fourth = readByte() & 255;
        return emfPlus ? new Color2(fourth, third, second, first) : new Color2(255, first, second, third);
    }

    /** EMF: RECTL (left, top, right, bottom). EMF+: RectF (x, y, width, height). */
    public final FloatRect readRect() throws Exception {
        if (emfPlus) {
            float x = readFloat();
            float y = readFloat();
            float width = readFloat();
            return new FloatRect(x, y, width, readFloat());
        }
        int left = readInt();
        int top = readInt();
        int right = readInt();
        return FloatRect.fromLTRB(left, top, right, readInt());
    }

    public final float readFloat() throws Exception {
        return Float.intBitsToFloat(readInt());
    }

    /** Six floats: m11, m12, m21, m22, dx, dy. */
    public final Matrix2 readMatrix() throws Exception {
        float a = readFloat();
        float b = readFloat();
        float c = readFloat();
        float d = readFloat();
        float e = readFloat();
        return new Matrix2(a, b, c, d, e, readFloat());
    }

    public final long[] readPointArray(int count) throws Exception {
        long[] points = new long[count];
        for (int i = 0; i < count; i++) {
            points[i] = readInt64();
        }
        return points;
    }

    public final long[] readPointArray16(int count) throws Exception {
        long[] points = new long[count];
        for (int i = 0; i < count; i++) {
            points[i] = readPoint16();
        }
        return points;
    }

    /** A point count, then the points. */
    public final long[] readPoints() throws Exception {
        return readPointArray(readInt());
    }

    public final long[] readPoints16() throws Exception {
        return readPointArray16(readInt());
    }

    /** A polygon count, the total point count, the point count of each polygon, then the points. */
    public final long[][] readPolyPoints() throws Exception {
        return readPolyPoints(false);
    }

    public final long[][] readPolyPoints16() throws Exception {
        return readPolyPoints(true);
    }

    private long[][] readPolyPoints(boolean shortPoints) throws Exception {
        int polygonCount = readInt();
        readInt();
        int[] counts = new int[polygonCount];
        for (int i = 0; i < polygonCount; i++) {
            counts[i] = readInt();
        }
        long[][] polygons = new long[polygonCount][];
        for (int i = 0; i < polygonCount; i++) {
            polygons[i] = shortPoints ? readPointArray16(counts[i]) : readPointArray(counts[i]);
        }
        return polygons;
    }

    /** 16-bit values, e.g. glyph indices. */
    public final int[] readIntArray(int count) throws Exception {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = readUInt16();
        }
        return values;
    }

    public final int[] readGlyphs(int count) throws Exception {
        return readIntArray(count);
    }

    /** A pen's style entries: their count, then each 32-bit entry. */
    public final int[] readPixelFormat() throws Exception {
        int count = readInt();
        int[] entries = new int[count];
        for (int i = 0; i < count; i++) {
            entries[i] = readInt();
        }
        return entries;
    }

    public final int readUnit() throws Exception {
        return readInt();
    }

    /** UTF-16LE text of count characters, cut at the first NUL. */
    public final String readUnicodeString(int count) throws Exception {
        return untilNul(new String(readBytes(count * 2), StandardCharsets.UTF_16LE));
    }

    public final String readString(int length) throws Exception {
        return readUnicodeString(length);
    }

    public final String readAnsiString(int count) throws Exception {
        return untilNul(new String(readBytes(count), Charset.forName("windows-1252")));
    }

    private static String untilNul(String text) {
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }

    /** A scale stored x numerator, x denominator, y numerator, y denominator. */
    public final ScaleTransform readScale() throws Exception {
        int xNum = readInt();
        int xDenom = readInt();
        int yNum = readInt();
        int yDenom = readInt();
        return new ScaleTransform(yDenom, yNum, xDenom, xNum);
    }
}
