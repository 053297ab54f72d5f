/*
 * Reads two unsigned 32-bit values from the stream into a LongRecord built from the header in slot
 * 0, which then replaces that header.
 */
package app.emf.records;

import app.graphics.core.metafile.records.LongRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class RectLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        LongRecord destination = new LongRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The first value read fills offset6 and the second fills secondValue.
        destination.offset6 = reader.readUInt32();
        destination.secondValue = reader.readUInt32();
        records[0] = destination;
        return true;
    }
}
