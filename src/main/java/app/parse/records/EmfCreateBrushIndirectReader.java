/*
 * Fills a FloatPointRecord from the stream in this order: two signed 32-bit values as the origin's
 * width and height, an unsigned 32-bit count, then two single-precision floats for scaleX and
 * scaleY. The filled record replaces header[0], and no value is checked, so the parse always
 * reports success.
 */
package app.parse.records;

import app.geometry.model.FloatPointRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfCreateBrushIndirectReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        FloatPointRecord record = new FloatPointRecord(header[0]);

        IntSize origin = new IntSize();
        origin.width = reader.readInt32();
        origin.height = reader.readInt32();
        record.origin = origin;

        record.count = reader.readUInt32();
        record.scaleX = reader.readSingle();
        record.scaleY = reader.readSingle();

        header[0] = record;
        return true;
    }
}
