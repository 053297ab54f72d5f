/*
 * Serializes a ShortPairRecord by writing its first and then its second field as two 16-bit
 * integers, four bytes in all. The read override always returns true, and a record of another type
 * fails the cast.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecord;

public class RecordPairWriter extends RecordReader {
    @Override
    public boolean read(BaseRecord record, ByteStream stream) {
        ShortPairRecord shortPairRecord = (ShortPairRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeInt16(shortPairRecord.first);
        writer.writeInt16(shortPairRecord.second);
        return true;
    }
}
