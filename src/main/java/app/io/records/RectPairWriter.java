/*
 * Serializes a ShortPairRecordO by writing its first field and then its second as 16-bit integers,
 * four bytes in all. The read override always returns true, and a record of another type fails the
 * cast.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordO;

public class RectPairWriter extends RecordReader {
    @Override
    public boolean read(BaseRecord record, ByteStream stream) {
        ShortPairRecordO shortPairRecordO = (ShortPairRecordO) record;
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeInt16(shortPairRecordO.first);
        writer.writeInt16(shortPairRecordO.second);
        return true;
    }
}
