/*
 * Serializes a mode record: the common header followed by the mode as one 32-bit value.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BackgroundModeRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class IndexRecordWriter extends RecordWriter {

    // Writes the record header followed by one unsigned 32-bit value.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        // High bits above 32 are dropped, so a mode of 0x100000002 would be written as 2.
        writer.writeInt32((int)(((BackgroundModeRecord) header).mode & 0xFFFFFFFFL));
        return true;
    }
}
