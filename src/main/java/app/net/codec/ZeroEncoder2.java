/*
 * Writes a record as the header pair followed by two 32-bit zeros, eight bytes, taking no value
 * from the record itself.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class ZeroEncoder2 extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {
        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        outputStream.writeInt32( 0);
        outputStream.writeInt32( 0);

        return true;
    }
}
