/*
 * Consumes no bytes from the stream: it replaces the header in slot 0 with a WrappedRecord built
 * from it and always reports success.
 */
package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.WrappedRecord;
import app.emf.RecordReader;
import app.io2.ByteStream;

public class ColorSpaceLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        WrappedRecord destination = new WrappedRecord(records[0]);
        records[0] = destination;
        return true;
    }
}
