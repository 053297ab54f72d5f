/*
 * Reads one signed 32-bit value into savedDc of a SaveDcRecord made from the incoming header, then
 * stores that record in header[0]; the parse always succeeds.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.SaveDcRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetMiterLimitReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        SaveDcRecord record = new SaveDcRecord(header[0]);
        BinaryReader reader = new BinaryReader(stream);

        record.savedDc = reader.readInt32();

        header[0] = record;
        return true;
    }
}
