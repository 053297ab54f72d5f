/*
 * Reads one unsigned 32-bit value, masked to its low 32 bits, into regionMode of a
 * RegionModeRecord built from the incoming header, then stores that record in header[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.RegionModeRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetPolyFillModeReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        RegionModeRecord record = new RegionModeRecord(header[0]);

        record.regionMode = reader.readUInt32() & 0xFFFFFFFFL;

        header[0] = record;
        return true;
    }
}
