/*
 * Writes a record that has no body: only the shared header pair from RecordWriter is emitted, and
 * the method always returns true.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class EmptyEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {
        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        return true;
    }

}
