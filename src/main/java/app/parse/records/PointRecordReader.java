/*
 * Reads two signed 32-bit values into an IntSize, the first as width and the second as height. The
 * IntSize is stored as the origin of an OriginRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.OriginRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class PointRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        OriginRecord v = new OriginRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        IntSize point = new IntSize();
        point.width = br.readInt32();
        point.height = br.readInt32();
        v.origin = point;
        output[0] = v;
        return true;
    }
}
