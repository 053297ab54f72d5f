package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.DataBlockRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class PairRecordWriter extends RecordWriter {

    // Writes the record header, the 16-bit tag as a dword, a dword value and the raw bytes.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        DataBlockRecord rec = (DataBlockRecord) header;
        // Only the low 16 bits of the tag survive, still in a four-byte field: a tag of 0x12345 is
        // written as 0x00002345.
        writer.writeInt32((int)(long) rec.flags & 0xFFFF);
        writer.writeInt32((int)(rec.value & 0xFFFFFFFFL));
        // The bytes follow with no length prefix of their own.
        writer.writeBytes(rec.bytes);
        return true;
    }
}
