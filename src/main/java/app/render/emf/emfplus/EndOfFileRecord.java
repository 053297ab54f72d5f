/*
 * Writes the fixed 12-byte record of type 0x4002: a header only, with zero flags, record size 12
 * and data size 0, matching getSize.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

public class EndOfFileRecord extends EmfPlusRecord {
    @Override
    public int getType() {
        return 0x4002;
    }

    @Override
    public int getSize() {
        return 12;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x4002);
        writer.writeUInt16(0);
        writer.writeInt32(12);
        writer.writeInt32(0);
        return 12;
    }
}
