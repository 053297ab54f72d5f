/*
 * Fills handle of an ObjectHandleRecord by calling Calculations.readStreamLong directly on the
 * stream, with no BinaryReader. The record then replaces header[0], and the parse always returns
 * true.
 */
package app.parse.records;

import app.geometry.model.ObjectHandleRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetTextAlignReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        ObjectHandleRecord record = new ObjectHandleRecord(header[0]);

        record.handle = Calculations.readStreamLong(stream);

        header[0] = record;
        return true;
    }
}
