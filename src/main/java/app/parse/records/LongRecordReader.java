/*
 * Reads one value with Calculations.readStreamLong and stores it, unmasked, as the alignment mode
 * of a TextAlignmentObject, which replaces the header in slot 0 of headerHolder.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.TextAlignmentObject;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class LongRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        TextAlignmentObject textAlignment = new TextAlignmentObject(header);

        textAlignment.alignmentMode = Calculations.readStreamLong(stream);
        headerHolder[0] = textAlignment;
        return true;
    }
}
