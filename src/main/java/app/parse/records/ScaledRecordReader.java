/*
 * Decodes a PolyPointRecord body: a rectangle of four unsigned 16-bit values, an unsigned 32-bit
 * count, and that many points read by ArrayUtil.readPointArray.
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.PolyPointRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class ScaledRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        PolyPointRecord poly = new PolyPointRecord(header);

        Rectangle rect = new Rectangle();
        rect.left = reader.readUInt16();
        rect.top = reader.readUInt16();
        rect.right = reader.readUInt16();
        rect.bottom = reader.readUInt16();
        poly.bounds = rect;
        // The count is read first and passed to readPointArray as the number of points, so the
        // points start right after it.
        poly.count = reader.readUInt32();
        poly.points = ArrayUtil.readPointArray(poly.count, reader);

        headerHolder[0] = poly;
        return true;
    }
}
