/*
 * Reads four signed 32-bit values, in the order xNum, xDenom, yNum, yDenom, into a ScaleRecord
 * built from the incoming header and stores it in header[0]. Values are kept as read, zero
 * denominators included, and the parse always succeeds.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.ScaleRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetBkModeReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        ScaleRecord record = new ScaleRecord(header[0]);
        BinaryReader reader = new BinaryReader(stream);

        record.xNum = reader.readInt32();
        record.xDenom = reader.readInt32();
        record.yNum = reader.readInt32();
        record.yDenom = reader.readInt32();

        header[0] = record;
        return true;
    }
}
