package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * A text container atom holding one 32-bit value: the position of a slide-number, date, header,
 * footer or RTF date field in the text (types 4056, 4087-4090, 4117), or a plain value elsewhere.
 */
public class IntValueAtom extends SingleChildRecord {
    public int value;

    public IntValueAtom() {
        this(null);
    }

    public IntValueAtom(ShapeBuilder parent) {
        super(parent);
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.value = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.value);
    }
}
