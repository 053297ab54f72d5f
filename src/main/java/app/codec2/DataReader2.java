/*
 * Reads fixed-layout binary records on top of BinaryReader2: quads and pairs of 16-bit values,
 * colors, rectangles and fixed-length strings. Each method builds its value from readShort,
 * readByte or readBytes calls, taken in the order the stream holds them. The short read-named
 * methods at the end delegate to the longer-named ones.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class DataReader2 extends BinaryReader2 {
    public DataReader2(ByteStream2 stream) {
        super(stream);
    }

    public final ScaleTransform readShortQuad() throws Exception {
        short w = readShort();
        short z = readShort();
        short x = readShort();
        short y = readShort();
        return new ScaleTransform(w, z, x, y);
    }

    /**
     * Reads three color bytes, then skips a fourth; masking with 255 keeps bytes above 127
     * positive, and alpha is always 255.
     */
    public final Color2 readArgb() throws Exception {
        int r = readByte() & 255;
        int g = readByte() & 255;
        int b = readByte() & 255;
        readByte();
        return new Color2(255, r, g, b);
    }

    /**
     * The first short read is passed to packShorts as its second argument, and the next short as
     * its first.
     */
    public final long readInt32() throws Exception {
        short low = readShort();
        return ByteUtil.packShorts(readShort(), low);
    }

    public final long readLong32() throws Exception {
        short ptr = readShort();
        return ChartElement.packPoint(readShort(), ptr);
    }

    /**
     * Arguments are evaluated left to right, so here the first short of each pair becomes
     * packPoint's first argument; a length of zero returns an empty array.
     */
    public final long[] readLongArray(int length) throws Exception {
        long[] array = new long[length];
        for (int i = 0; i < length; i++) {
            array[i] = ChartElement.packPoint(this.readShort(), this.readShort());
        }
        return array;
    }

    public final int[] readIntArray(int length) throws Exception {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            // Shorts are sign-extended here, so 0xFFFF reads as -1, while readUnsignedShorts masks
            // the same value to 65535.
            array[i] = this.readShort();
        }
        return array;
    }

    public final int[] readShorts(int length) throws Exception {
        return readIntArray(length);
    }

    public final int[] readUnsignedShorts(int length) throws Exception {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = this.readShort() & 0xFFFF;
        }
        return array;
    }

    public final int[] readIntArrayFixed(int length) throws Exception {
        return readIntArray(length);
    }

    public final String readString(int length, TextEncoding encoding) throws Exception {
        byte[] data = readBytes(length);
        return encoding.decode(data);
    }

    /**
     * Values are passed in the reverse of reading order: the fourth value read becomes the first
     * constructor argument.
     */
    public final FloatRect readVec4() throws Exception {
        int[] arr = readIntArrayFixed(4);
        return new FloatRect(arr[3], arr[2], arr[1], arr[0]);
    }

    public final FloatRect readVec4Factory() throws Exception {
        int[] arr = readIntArrayFixed(4);
        return FloatRect.fromLTRB(arr[3], arr[2], arr[1], arr[0]);
    }

    public final ScaleTransform readScale() throws Exception { return readShortQuad(); }
    public final Color2 readColor() throws Exception { return readArgb(); }
    public final long readSize() throws Exception { return readInt32(); }
    public final long readPoint() throws Exception { return readLong32(); }
    public final long[] readPoints(int length) throws Exception { return readLongArray(length); }
    /** A rectangle stored bottom, right, top, left. */
    public final FloatRect readRect() throws Exception { return readVec4Factory(); }
    /** A rectangle stored height, width, y, x. */
    public final FloatRect readRectWithSize() throws Exception { return readVec4(); }
}
