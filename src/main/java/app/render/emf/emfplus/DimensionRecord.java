/*
 * Builds a 16-byte record of type 0x4015 that carries width in the 16-bit flags field and height
 * as the single 32-bit data field.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class DimensionRecord extends EmfPlusRecord {

    public int width, height;

    @Override
    public int getSize() {
        return 12 + 4;
    }

    public DimensionRecord(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public int getType() {
        return 0x4015;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x4015);
        writer.writeUInt16(width);          // Flags
        // The record size, data size and return value repeat getSize's 16 and must change together
        // with it.
        writer.writeInt32(12 + 4);          // Record size
        writer.writeInt32(4);               // Data size
        writer.writeInt32(height);
        return 12 + 4;
    }
}
