/*
 * Fills ihValue of an IhObjectRecord by calling Calculations.readStreamLong directly on the
 * stream, with no BinaryReader. The record then replaces header[0], and the parse returns true.
 */
package app.parse.records;

import app.geometry.model.IhObjectRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetRopReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        IhObjectRecord record = new IhObjectRecord(header[0]);

        record.ihValue = Calculations.readStreamLong(stream);

        header[0] = record;
        return true;
    }
}
