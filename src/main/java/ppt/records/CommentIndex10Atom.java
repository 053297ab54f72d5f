package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * A comment author's index atom (record 12005) beside the author's name: the author's color index,
 * then the seed of the author's comment indexes.
 */
public class CommentIndex10Atom extends Record {
    public int value;

    public int indexSeed;

    public CommentIndex10Atom() {
        header.type = 12005;
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        value = reader.readInt32();
        indexSeed = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(value);
        writer.writeInt32(indexSeed);
    }
}
