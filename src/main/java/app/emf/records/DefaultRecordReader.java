/*
 * Wraps the header in a ContainerRecord without reading any bytes from the stream, and always
 * returns true.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.ContainerRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.ByteStream;

public class DefaultRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        ContainerRecord record = new ContainerRecord(records[0]);

        records[0] = record;
        return true;
    }
}
