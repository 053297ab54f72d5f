/*
 * Decodes a path-based image record from a DataReader3 into a Bitmap2 made of subpaths of lines
 * and cubic curves. readBitmap reads a header, a flag word, the point list (through readOffsets)
 * and one type byte per point. It then aligns the stream to 4 bytes and walks the types to feed a
 * PathBuilder, starting a new builder at each start point. Unsupported compression is reported to
 * the PipelineContext log, which can be the same context that supplies the reader.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

public final class ImageDecoder2 {

    public DataReader3 reader;
    public PipelineContext log;

    /**
     * Values are sign-folded. The two-byte form holds 15 bits and turns negative above 16383:
     * bytes 0x40 0x00 give 16384, then -1. The one-byte form drops the high bit: 0x81 gives 1, and
     * 0xC0 gives 64, then -1.
     */
    public static int readPackedLength(DataReader3 reader) throws Exception {
        int res = 0x000000FF & reader.readByte();
        if ((res & 0x80) == 0) {
            // two-byte form
            int value = (0x000000FF & reader.readByte()) + (res << 8);
            return value > 16383 ? 16383 - value : value;
        }
        // one-byte form
        int value = 0x0000007F & res;
        return value > 63 ? 63 - value : value;
    }
    public final Bitmap2 readBitmap() throws Exception {
        // The first 16-bit field is read only to move the stream forward.
        reader.readUInt16();
        int length = reader.readUInt16();
        // A record with zero or one point returns an empty Bitmap2 without reading any further.
        if (length <= 1) {
            return new Bitmap2();
        }
        BitFlags flags = new BitFlags();
        // Only the low 16 bits of the int are kept as flags.
        flags.bits = (short) reader.readInt();
        int fillMode = flags.hasFlag(2) ? 1 : 0;
        // Returns early with an empty bitmap, leaving the stream just after the flag word.
        if (flags.hasFlag(3)) {
            log.logError("RLE compression is not supported.");
            return new Bitmap2();
        }
        reader.readInt();
        // The delta form takes priority when both flags are set.
        long[] points = readOffsets(length, flags.isFlagB(), flags.isFlagA());
        byte[] types = new byte[length];
        for (int i = 0; i < length; i++) {
            types[i] = reader.readByte();
        }
        // align the stream to 4 bytes
        if ((reader.stream.getPosition() % 4) != 0) {            
            // For example, position 13 moves to 13 + 4 - 1 = 16.
            reader.stream.setPosition(reader.stream.getPosition() + 4 - reader.stream.getPosition() % 4);
        }
        long pos = points[0];
        long pathStart = points[0];
        Bitmap2 result = new Bitmap2();
        PathBuilder writer = Bitmap2.createPathBuilder(result);
        int state = 0;
        // The first point only seeds pos and pathStart; its type byte is read only as the previous
        // type for point 1.
        for (int i = 1; i < points.length; i++) {
            // The low nibble gives this point's kind: 0 starts a new subpath, 1 draws a line and 3
            // is part of a curve; any other value throws. The high nibble of the previous point
            // carries the 0x80 bit that closes the subpath it ended.
            byte flag = (byte) (types[i] & 0x0F);
            byte previousFlag = (byte) (types[i - 1] & 0xF0);
            switch (flag & 0xFF) {
                case 0x00:
                    if ((previousFlag & 0x80) != 0) {
                        writer.closed = true;                        
                    }
                    writer = Bitmap2.createPathBuilder(result);
                    break;                    
                case 0x03:
                    // Three type 3 points in a row make one curve. It runs from the point before
                    // the run, through the first two points as controls, to the third. Resetting
                    // pos to pathStart keeps that start point for the whole run.
                    if (state != 0) {
                        pos = pathStart;
                    }
                    state++;
                    if (state == 3) {
                        writer.addCurve(new CurveSegment2(pos, points[i - 2], points[i - 1], points[i]));
                        pathStart = pos;
                        state = 0;
                    } else {
                        pathStart = pos;
                    }
                    break;
                case 0x01:
                    writer.addLine(pos, points[i]);
                    break;
                default:
                    throw new IllegalArgumentException();
            }            
            pos = points[i];
        }
        // The last point's high bit closes the final subpath, since no later point exists to do
        // it.
        if ((types[length - 1] & 0xF0 & 0x80) != 0) {
            writer.closed = true;                        
        }
        result.fillMode = fillMode;
        return result;
    }
    /**
     * Each point is packed into a long. In the delta form, decoded (dx, dy) steps are accumulated
     * through ChartElement.sumPoints starting from 0.
     */
    public final long[] readOffsets(int n, boolean readDelta, boolean readInt) throws Exception {
        long[] points;
        if (readDelta) {
            long cur = 0;
            points = new long[n];
            for (int i = 0; i < n; i++) {
                int dx = readPackedLength(reader);
                int dy = readPackedLength(reader);
                cur = ChartElement.sumPoints(cur, ByteUtil.packTwoValues(dx, dy));
                points[i] = cur;
            }
        } else if (readInt) {
            points = new long[n];
            for (int i = 0; i < n; i++) {
                int x = reader.readInt();
                int y = reader.readInt();
                points[i] = FontUtils.packPoint(x, y);
            }
        } else {
            points = new long[n];
            for (int i = 0; i < n; i++) {
                points[i] = reader.readLong();
            }
            
        }
        return points;
    }

    public ImageDecoder2(DataReader3 reader, PipelineContext log) {
        this.reader = reader;
        this.log = log;
    }

    /**
     * Takes both the reader and the log from one context.
     */
    public ImageDecoder2(PipelineContext context) {
        this.reader = context.buffer;
        this.log = context;        
    }
    
}
