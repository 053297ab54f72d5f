/*
 * Reads nothing from the stream: it wraps the incoming header in a WrapperRecord, stores it in
 * header[0] and reports success, leaving the stream position as it was.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.WrapperRecord;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetLayoutReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        WrapperRecord record = new WrapperRecord(header[0]);

        header[0] = record;
        return true;
    }
}
