/*
 * Reads nothing from the stream; it only swaps the header in slot 0 for a GenericRecord built from
 * it and returns true.
 */
package app.emf.records;

import app.graphics.core.metafile.records.GenericRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.ByteStream;

public class TransformLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        GenericRecord destination = new GenericRecord(records[0]);
        records[0] = destination;
        return true;
    }
}
