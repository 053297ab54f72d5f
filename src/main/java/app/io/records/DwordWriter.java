/*
 * Serializes a LongRecord: the read override casts the record, writes its value to the stream as
 * one 32-bit integer, keeping only the low 32 bits, and returns true.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.LongRecord;

public class DwordWriter extends RecordReader {
    @Override
    public boolean read(BaseRecord record, ByteStream stream) {
        LongRecord longRecord = (LongRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeInt32((int) (longRecord.value & 0xFFFF_FFFF));
        return true;
    }
}
