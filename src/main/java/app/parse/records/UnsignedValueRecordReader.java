/*
 * Reads one value with Calculations.readStreamLong and keeps its low 32 bits as the miter limit of
 * a MiterLimitRecord that replaces output[0]. For example, 0x100000005 becomes 5.
 */
package app.parse.records;

import app.geometry.model.MiterLimitRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class UnsignedValueRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        MiterLimitRecord v = new MiterLimitRecord(output[0]);
        v.miterLimit = (Calculations.readStreamLong(s) & 4294967295L);
        output[0] = v;
        return true;
    }
}
