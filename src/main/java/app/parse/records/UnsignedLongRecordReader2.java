/*
 * Reads one value with Calculations.readStreamLong, keeps its low 32 bits as a non-negative long
 * in the layout mode of a LayoutRecord, and puts that record in slot 0.
 */
package app.parse.records;

import app.geometry.model.LayoutRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class UnsignedLongRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader record = headerHolder[0];
        LayoutRecord layout = new LayoutRecord(record);

        layout.layoutMode = Calculations.readStreamLong(stream) & 0xffffffffL;
        headerHolder[0] = layout;
        return true;
    }
}
