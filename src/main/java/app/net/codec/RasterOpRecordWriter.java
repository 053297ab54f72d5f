package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.MiterLimitRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;

/**
 * Serializes a MiterLimitRecord as its header plus one four-byte field.
 */
public class RasterOpRecordWriter extends RecordWriter {

    // Writes the record header followed by the value converted to an unsigned 32-bit number.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        // miterLimit goes through ObjectConverter.toUInt32 rather than a plain cast, and is then
        // narrowed to four bytes.
        writer.writeInt32((int) ObjectConverter.toUInt32(((MiterLimitRecord) header).miterLimit, 13));
        return true;
    }
}
