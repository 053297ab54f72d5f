/*
 * Decodes binary drawing records from a ByteStream using the inherited StreamReader primitives.
 * Signed 16-bit values become coordinates, sizes and rectangles, four-byte groups become colours,
 * and count-prefixed sequences become point lists. Each method advances the stream by what it
 * decodes, so callers must call them in the record's field order.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.chart.TextCodec;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import app.chart.StringUtil;
import app.io2.ByteStream;
import f.g.a.mc.draw.StreamReader;

public class ContentReader extends StreamReader {

    public ContentReader(ByteStream stream) {
        super(stream);
    }

    public FloatPoint[] readPoints(int count) throws Exception {
        FloatPoint[] list = new FloatPoint[count];
        for (int i = 0; i < count; i++) {
            FloatPoint point = new FloatPoint();
            point.x = readShort();
            point.y = readShort();
            list[i] = point;
        }
        return list;
    }

    /**
     * Unlike readPoints, the first short read goes to the constructor's second argument and the
     * second short goes to its first.
     */
    public FloatPoint readPoint() throws Exception {
        short raw1 = readShort();
        short raw2 = readShort();
        return new FloatPoint(raw2, raw1);
    }

    /**
     * Reads at most length bytes and stops at the first zero byte, which is consumed. Any bytes
     * after the zero, up to length, stay unread, so the stream may advance by fewer than length
     * bytes. Only the bytes before the zero are decoded.
     */
    public String readString(int length, TextCodec encoding) throws Exception {
        byte[] raw = new byte[length];
        int index = 0;
        for (index = 0; index < length; index++) {
            byte b = readByte();
            if (b == 0) {
                break;
            }
            raw[index] = b;
        }
        String value = encoding.decodeBytes(raw, 0, index);
        value = StringUtil.trimChar(value, (char) 0);
        return value;
    }

    public int[] readInts(int count) throws Exception {
        int[] ints = new int[count];
        for (int j = 0; j < count; j++) {
            ints[j] = readShort();
        }
        return ints;
    }

    public Vector2F readSize() throws Exception {
        short raw1 = readShort();
        short raw2 = readShort();
        return new Vector2F(raw2, raw1);
    }

    public Bounds readRectangleDirect() throws Exception {
        int[] ints = readInts(4);
        // The four values are used in reverse order, so the last one read becomes the first
        // argument.
        return new Bounds(ints[3], ints[2], ints[1], ints[0]);
    }

    public Bounds readRectangle() throws Exception {
        int[] ints = readInts(4);
        return Bounds.fromCorners(ints[3], ints[2], ints[1], ints[0]);
    }

    public Color2 readColor() throws Exception {
        int r = readByte() & 255;
        int g = readByte() & 255;
        int b = readByte() & 255;
        // reserved byte
        readByte();
        return Color2.fromRgb(r, g, b);
    }

    public FloatPoint[] readPointList() throws Exception {
        int count = readUnsignedShort() & 65535;
        return readPoints(count);
    }

    public FloatPoint[][] readPointLists() throws Exception {
        // Reads the list count, then one size per list, then each list's points in turn. For
        // example, sizes 3 and 1 consume 2 + 6 + 2 shorts after the count.
        int count = readUnsignedShort();
        FloatPoint[][] surface = new FloatPoint[count][];
        count = count & 65535;
        int[] ints = readInts(count);
        for (int j = 0; j < count; j++) {
            surface[j] = readPoints(ints[j]);
        }
        return surface;
    }
}
