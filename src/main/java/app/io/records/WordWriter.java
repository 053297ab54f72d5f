/*
 * Serializes an IntRecordN by writing the low 16 bits of its value as one 16-bit integer, so
 * 0x12345 is written as 0x2345. The read override always returns true.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordN;

public class WordWriter extends RecordReader {
    @Override
    public boolean read(BaseRecord record, ByteStream stream) {
        IntRecordN intRecordN = (IntRecordN) record;
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeInt16((short) (intRecordN.value & 0xFFFF));
        return true;
    }
}
