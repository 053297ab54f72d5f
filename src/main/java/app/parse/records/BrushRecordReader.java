/*
 * Reads a bounding rectangle of four signed 32-bit edges, a 32-bit point count, and that many
 * points through ArrayUtil.readShortPoints. All of them are stored on a PolyPolygonRecord that
 * replaces output[0].
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.PolyPolygonRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class BrushRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        BinaryReader br = new BinaryReader(s);
        PolyPolygonRecord v = new PolyPolygonRecord(output[0]);
        Rectangle rectangle = new Rectangle();
        rectangle.left = br.readInt32();
        rectangle.top = br.readInt32();
        rectangle.right = br.readInt32();
        rectangle.bottom = br.readInt32();
        v.bounds = rectangle;
        v.count = br.readUInt32();
        // The points follow the 20 bytes of bounds and count directly, so these fields must be
        // consumed first.
        v.points = ArrayUtil.readShortPoints(v.count, br);
        output[0] = v;
        return true;
    }
}
