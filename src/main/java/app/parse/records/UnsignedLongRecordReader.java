/*
 * Reads one value with Calculations.readStreamLong and keeps its low 32 bits as an unsigned mode.
 * The mode is stored on a BackgroundModeRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.BackgroundModeRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class UnsignedLongRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        BackgroundModeRecord v = new BackgroundModeRecord(output[0]);
        v.mode = (Calculations.readStreamLong(s) & 4294967295L);
        output[0] = v;
        return true;
    }
}
