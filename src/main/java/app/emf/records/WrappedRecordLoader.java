/*
 * Reads nothing from the stream; it only swaps the header in slot 0 for a PlainRecord built from
 * it and returns true.
 */
package app.emf.records;

import app.graphics.core.metafile.records.PlainRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.ByteStream;

public class WrappedRecordLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        PlainRecord destination = new PlainRecord(records[0]);
        records[0] = destination;
        return true;
    }
}
