package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The rotation behavior atom (type 61752): flags telling which of by, from, to and direction are
 * used (bits 1, 2, 4, 8), the three angles in degrees and the rotation direction.
 */
public class AnimRotationAtom extends Record {
    public int flags;
    public float by;
    public float from;
    public float to;
    public int direction;

    public AnimRotationAtom() {
        header.type = 61752;
    }

    @Override
    public int getDataSize() {
        return 20;
    }

    @Override
    public void readData(BinaryReader reader) {
        flags = reader.readInt32();
        by = reader.readSingle();
        from = reader.readSingle();
        to = reader.readSingle();
        direction = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(flags);
        writer.writeFloat(by);
        writer.writeFloat(from);
        writer.writeFloat(to);
        writer.writeInt32(direction);
    }
}
