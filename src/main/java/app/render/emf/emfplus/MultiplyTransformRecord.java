/*
 * Writes a 36-byte record of type 0x402C that carries the given matrix as 24 data bytes through
 * writeMatrix. The postMultiply choice is encoded only in the flags.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;
import f.g.a.nc.geom.AffineTransform;

@SuppressWarnings("WeakerAccess")
public class MultiplyTransformRecord extends EmfPlusRecord {

    public AffineTransform matrix;
    public boolean postMultiply;

    public MultiplyTransformRecord(AffineTransform m, boolean post) {
        matrix = m;
        postMultiply = post;
    }

    @Override
    public int getType() {
        return 0x402C;
    }

    @Override
    public int getSize() {
        return 12 + 24;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x402C);
        // The 0x2000 flag is set only when postMultiply is true.
        writer.writeUInt16(postMultiply ? 0x2000 : 0);
        writer.writeInt32(12 + 24);
        writer.writeInt32(24);
        // getSize counts 24 data bytes here, so writeMatrix must emit exactly that many.
        writer.writeMatrix(matrix);
        return 12 + 24;
    }
}
