/*
 * Defines a path object of type 3 from parallel coordinate arrays and per-point type bytes. After
 * the object header and signature come the point count, a 16-bit flags word and a reserved zero.
 * Then the points follow as float pairs, then the type bytes, then zero padding to a 4-byte
 * boundary.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class PathRecord extends EmfPlusObjectRecord {

    public final int pointCount;
    public final float[] xs, ys;
    public final byte[] types;

    /**
     * It starts at 0 and can be set from outside; getPayloadSize reads bits 0x0800 and 0x4000 to
     * pick 2 or 4 bytes per point instead of 8.
     */
    public int flags5;

    public PathRecord(int slot, float[] xn, float[] yn, byte[] t, int count) {
        super(slot);
        // count may be smaller than the arrays, but each array must hold at least count entries,
        // because only the first count are written.
        pointCount = count;
        xs = xn;
        ys = yn;
        types = t;
        flags5 = 0;
    }

    @Override
    public int getObjectType() {
        return 3;
    }

    @Override
    public int getPayloadSize() {
        int counts = (flags5 & 0x0800) != 0 ? 2
                : (flags5 & 0x4000) != 0 ? 4
                : 8;
        // coordinate bytes per point, one type byte per point, types padded to 4 bytes
        int padding = (4 - pointCount % 4) % 4;
        // For example, 5 points with flags5 at 0 give 8 + 4 + 40 + 5 + 3 = 60.
        return 8 + 4 + pointCount * counts + pointCount + padding;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        int size = 12 + getPayloadSize();

        writeWithHeader(writer);
        writer.writeInt32(0xDBC01002);
        writer.writeInt32(pointCount);
        writer.writeUInt16(flags5);
        writer.writeUInt16(0);    // Reserved
        // Points are written as two floats, 8 bytes each, which is the per-point size
        // getPayloadSize uses when neither flag bit is set.
        for (int i = 0; i < pointCount; i += 1) {
            writer.writeFloat(xs[i]);
            writer.writeFloat(ys[i]);
        }
        // Point types
        writer.prepareRawWrite();
        // One type byte per point, followed by padding so the payload stays a multiple of 4.
        for (int i = 0; i < pointCount; i += 1) {
            writer.write(types[i]);
        }
        int padding = (4 - pointCount % 4) % 4;
        while (padding > 0) {
            writer.prepareRawWrite();
            writer.write(0);        // pad to a multiple of 4 bytes
            padding -= 1;
        }
        return size;
    }
}
