/*
 * Writes a header-only 12-byte record of type 0x4033 whose flags carry two values packed together.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class PackedBytesRecord extends EmfPlusRecord {

    public int packedValue;

    @Override
    public int getType() {
        return 0x4033;
    }

    @Override
    public int getSize() {
        return 12;
    }

    public PackedBytesRecord(int item1, int item2) {
        // For example, item1 3 and item2 5 give 0x0305; item2 must fit in 8 bits or it spills into
        // item1's byte.
        packedValue = (item1 << 8) | item2;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x4033);
        writer.writeUInt16(packedValue);
        writer.writeInt32(12);
        writer.writeInt32(0);        // No additional data follows
        return 12;
    }
}
