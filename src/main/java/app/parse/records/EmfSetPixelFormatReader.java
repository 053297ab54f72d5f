/*
 * Consumes no bytes: it wraps the incoming header in a NoOpRecord, stores it in header[0] and
 * returns true.
 */
package app.parse.records;

import app.geometry.model.NoOpRecord;
import app.geometry.model.RecordHeader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetPixelFormatReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        NoOpRecord record = new NoOpRecord(header[0]);

        header[0] = record;
        return true;
    }
}
