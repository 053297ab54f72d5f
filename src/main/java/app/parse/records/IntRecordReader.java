/*
 * Reads one value with Calculations.readStreamLong and stores it as the stretch mode of a
 * StretchModeParam, which replaces the header in slot 0.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.StretchModeParam;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class IntRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        StretchModeParam mode = new StretchModeParam(header);

        // The int cast keeps only the low 32 bits of the long.
        mode.stretchMode = (int) Calculations.readStreamLong(stream);
        headerHolder[0] = mode;
        return true;
    }

}
