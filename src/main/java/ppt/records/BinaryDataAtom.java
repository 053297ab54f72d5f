/*
 * Holds the body of a type-1039 record as an opaque byte array: readData takes exactly
 * header.length bytes, writeData emits them unchanged, and getDataSize counts them, treating a
 * null payload as empty.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class BinaryDataAtom extends Record {
    public byte[] payload = null;

    public BinaryDataAtom() {
        this.header.type = 1039;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.payload = reader.readBytes(this.header.length);
    }

    @Override
    public void writeData(BinaryWriter stream) {
        if (this.payload != null)
            stream.output.write(this.payload, 0, this.payload.length);
    }

    @Override
    public int getDataSize() {
        return (this.payload == null) ? 0 : this.payload.length;
    }
}
