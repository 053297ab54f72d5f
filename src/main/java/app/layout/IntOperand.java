/*
 * Holds one operand value, read and written in binary form as a single byte followed by padding.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class IntOperand implements Writable {
    @Override
    public final void writeTo(DataWriter writer) throws Exception {
        // Only the low 8 bits are written, e.g. 300 is written as 44.
        writer.writeByte((byte) this.value);
        writer.sink.skip(12L, 1);
    }

    public IntOperand(int value) {
        super();
        this.value = value;
    }

    public IntOperand(BinaryReader2 reader, int version) throws Exception {
        super();
        // The padding after the byte is 6 when isWord95 accepts the version and 12 otherwise;
        // masking with 255 reads the byte as 0..255, e.g. 0xFF as 255.
        int skip = FileInformationBlock.isWord95(version) ? 6 : 12;
        this.value = reader.readByte() & 255;
        reader.source.skip(skip, 1);
    }

    public int value;
}
