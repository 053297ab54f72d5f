/*
 * Reads one value with Calculations.readStreamLong as the handle of an ExtRecord that replaces
 * output[0]. Unlike the three unsigned single-value readers, it does not mask the value.
 */
package app.parse.records;

import app.geometry.model.ExtRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class LongValueRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        ExtRecord v = new ExtRecord(output[0]);
        v.handle = Calculations.readStreamLong(s);
        output[0] = v;
        return true;
    }
}
