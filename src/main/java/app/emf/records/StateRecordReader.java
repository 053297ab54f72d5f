/*
 * Reads one value with Calculations.readStreamLong, keeps it as an unsigned 32-bit miter limit in
 * a MiterLimitRecord that replaces the header, and returns true.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.MiterLimitRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.ByteStream;
import app.helpers.Calculations;

public class StateRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        MiterLimitRecord record = new MiterLimitRecord(records[0]);
        record.miterLimit = Calculations.readStreamLong(stream) & 0xFFFFFFFFL;
        records[0] = record;

        return true;
    }
}
