/*
 * Serializes a ShortPairRecordI by writing its first and then its second field as 16-bit integers,
 * four bytes in all. The read override always returns true, and a record of any other type fails
 * the cast.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordI;

public class PointPairWriter extends RecordReader {
    @Override
    public boolean read(BaseRecord record, ByteStream stream) {
        ShortPairRecordI shortPairRecordI = (ShortPairRecordI) record;
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeInt16(shortPairRecordI.first);
        writer.writeInt16(shortPairRecordI.second);
        return true;
    }
}
