/*
 * Emits the fixed 28-byte record of type 0x4001 with flags 1. Its data is the signature, a field
 * of 1, and the horizontal and vertical dpi, which default to 96 and can be set before writing.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

/**
 * The header record.
 */
@SuppressWarnings("WeakerAccess")
public class HeaderRecord extends EmfPlusRecord {
    public int dpiX = 96, dpiY = 96;

    @Override
    public int getType() {
        return 0x4001;
    }

    @Override
    public int getSize() {
        return 28;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x4001);
        writer.writeUInt16(1);
        writer.writeInt32(28);
        // The data size of 16 covers the four ints that follow the 12-byte header.
        writer.writeInt32(0x10);
        writer.writeInt32(0xDBC01002);  // Header signature
        writer.writeInt32(1);
        writer.writeInt32(dpiX);
        writer.writeInt32(dpiY);
        return 28;
    }
}
