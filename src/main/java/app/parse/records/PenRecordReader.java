/*
 * Reads a bounding rectangle of four signed 32-bit edges, a 32-bit point count, and that many
 * points through ArrayUtil.readPolygonPoints. They are stored on a PolygonRecord that replaces
 * output[0].
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.PolygonRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class PenRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        BinaryReader br = new BinaryReader(s);
        PolygonRecord v = new PolygonRecord(output[0]);
        Rectangle rectangle = new Rectangle();
        rectangle.left = br.readInt32();
        rectangle.top = br.readInt32();
        rectangle.right = br.readInt32();
        rectangle.bottom = br.readInt32();
        v.bounds = rectangle;
        v.count = br.readUInt32();
        // The count read just before this line sets how many points the helper reads.
        v.points = ArrayUtil.readPolygonPoints(v.count, br);
        output[0] = v;
        return true;
    }
}
