package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class SmoothingModeRecord extends EmfPlusRecord {

    public int mode;

    @Override
    public int getType() {
        return 0x401E;
    }

    @Override
    public int getSize() {
        // The 12-byte header only; the mode is carried in the flags. writeTo must write the same
        // 12 bytes.
        return 12;
    }

    public SmoothingModeRecord(int mode) {
        this.mode = mode;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x401E);
        writer.writeUInt16(mode << 1); // Flags: the smoothing mode in bits 1-7
        writer.writeInt32(12);        // Size of this record
        writer.writeInt32(0);         // Size of data
        return 12;
    }
}
