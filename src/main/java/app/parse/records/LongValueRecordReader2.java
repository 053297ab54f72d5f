/*
 * Reads one value with Calculations.readStreamLong into a ValueRecord, with no masking or
 * narrowing, and puts that record in place of the header in slot 0.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.ValueRecord;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class LongValueRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader record = headerHolder[0];
        ValueRecord value = new ValueRecord(record);

        value.value = Calculations.readStreamLong(stream);
        headerHolder[0] = value;
        return true;
    }
}
