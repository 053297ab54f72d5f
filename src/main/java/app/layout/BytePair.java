/*
 * A pair of unsigned byte values, read from and written to a binary stream in order, first then
 * second.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class BytePair implements Writable {
    public int first;
    public int second;

    public BytePair(BinaryReader2 reader) throws Exception {
        // Masking with 255 keeps each byte in 0..255 instead of a negative signed value.
        this.first = reader.readByte() & 255;
        this.second = reader.readByte() & 255;
    }

    public BytePair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeTo(DataWriter writer) throws Exception {
        // The cast keeps only the low eight bits, so values above 255 wrap.
        writer.writeByte((byte)this.first);
        writer.writeByte((byte)this.second);
    }
}
