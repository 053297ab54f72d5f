/*
 * Writes a 16-byte record of type 0x4014 with first in the 16-bit flags field and second as the
 * single 32-bit data field, laid out like DimensionRecord.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class IntPairRecord extends EmfPlusRecord {
    public int first, second;

    @Override
    public int getSize() {
        return 12 + 4;
    }

    @Override
    public int getType() {
        return 0x4014;
    }

    public IntPairRecord(int x, int y) {
        first = x;
        second = y;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x4014);
        writer.writeUInt16(first);
        writer.writeInt32(12 + 4);
        writer.writeInt32(4);
        writer.writeInt32(second);
        return 12 + 4;
    }
}
