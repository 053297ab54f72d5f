/*
 * Writes a map-mode record as the header pair followed by a single unsigned 32-bit map mode value,
 * four bytes after the header; the method always returns true.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.MapModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class SimpleIdEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        MapModeRecord record = (MapModeRecord)recordHeader;

        outputStream.writeInt32((int)(record.mapMode & 0xffffffffL));
        return true;
    }
}
