package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BufferRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ConditionalStringRecordWriter extends RecordWriter {

    // Writes the record header, the payload size and, if it is not empty, the payload.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        BufferRecord rec = (BufferRecord) header;
        writer.writeInt32((int) (rec.size3 & 0xFFFFFFFFL));
        // The size is compared as unsigned. Zero writes nothing after the size field, and a size
        // of 0x80000000 or more still writes the payload.
        if ((rec.size3 & 0xFFFFFFFFL) > 0)
            writer.writeBytes(rec.payload);
        return true;
    }
}
