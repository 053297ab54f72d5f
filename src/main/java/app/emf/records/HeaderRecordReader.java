/*
 * Reads one value through Calculations.readStreamLong into offset7 of a LongRecord2, which
 * replaces the header in records[0]; the method always returns true.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.LongRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.ByteStream;
import app.helpers.Calculations;

public class HeaderRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        LongRecord2 header = new LongRecord2(records[0]);
        header.offset7 = Calculations.readStreamLong(stream);

        records[0] = header;

        return true;
    }
}
