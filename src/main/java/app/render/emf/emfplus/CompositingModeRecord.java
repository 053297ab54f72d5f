/*
 * Emits a fixed 16-byte record of type 0x4025: a 12-byte header with zero flags, then one 32-bit
 * mode value as the only data. getSize, the size fields written here and the return value all say
 * 16, so a change to the payload must update all of them.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class CompositingModeRecord extends EmfPlusRecord {

    public int mode;

    @Override
    public int getType() {
        return 0x4025;
    }

    @Override
    public int getSize() {
        return 12 + 4;
    }

    public CompositingModeRecord(int mode) {
        this.mode = mode;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x4025);
        writer.writeUInt16(0);        // Flags
        writer.writeInt32(12 + 4);    // Size of this record
        writer.writeInt32(4);         // Size of data
        writer.writeInt32(mode);
        return 12 + 4;
    }
}
