/*
 * Reads one value with Calculations.readStreamLong, keeps its low 32 bits as the map mode of a
 * SetMapModeRecord, and stores that record in place of the header in slot 0.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.SetMapModeRecord;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class UnsignedRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        SetMapModeRecord mode = new SetMapModeRecord(header);

        mode.mapMode = Calculations.readStreamLong(stream) & 0xffffffffL;
        headerHolder[0] = mode;
        return true;
    }
}
