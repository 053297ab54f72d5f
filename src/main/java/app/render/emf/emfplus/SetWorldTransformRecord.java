/*
 * Writes a 36-byte record of type 0x402A with zero flags and the given matrix as its data.
 * writeMatrix must emit exactly 24 bytes for the sizes written here to hold.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;
import f.g.a.nc.geom.AffineTransform;

@SuppressWarnings("WeakerAccess")
public class SetWorldTransformRecord extends EmfPlusRecord {

    public AffineTransform matrix;

    public SetWorldTransformRecord(AffineTransform m) {
        matrix = m;
    }

    @Override
    public int getType() {
        return 0x402A;
    }

    @Override
    public int getSize() {
        return 12 + 24;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x402A);
        writer.writeUInt16(0);  // flags
        writer.writeInt32(12 + 24);
        writer.writeInt32(24);
        writer.writeMatrix(matrix);
        return 12 + 24;
    }
}
