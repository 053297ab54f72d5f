/*
 * Reads a single long value from the stream with Calculations.readStreamLong into a
 * LongValueRecord2, which replaces recordRef[0], and returns true.
 */
package app.parse.records;

import app.geometry.model.LongValueRecord2;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class TextRecordReader3 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] recordRef, ByteStream stream) {
        LongValueRecord2 unpacked = new LongValueRecord2(recordRef[0]);
        unpacked.handle = Calculations.readStreamLong(stream);
        recordRef[0] = unpacked;
        return true;
    }
}
