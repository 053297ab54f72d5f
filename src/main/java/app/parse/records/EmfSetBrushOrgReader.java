/*
 * Reads two signed 32-bit values into the width and height of the PointRecord's point, which must
 * already exist because its fields are assigned directly. The record then replaces header[0].
 */
package app.parse.records;

import app.geometry.model.PointRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetBrushOrgReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        PointRecord record = new PointRecord(header[0]);

        record.point.width = reader.readInt32();
        record.point.height = reader.readInt32();

        header[0] = record;
        return true;
    }
}
