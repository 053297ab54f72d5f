/*
 * Decodes a PolyDrawRecord body: a signed 32-bit rectangle, an unsigned value in count, two signed
 * scales, then an unsigned value in index. index gives how many DibRecord entries follow, and each
 * entry is cast to GlyphRun.
 */
package app.parse.records;

import app.geometry.model.PolyDrawRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.DibRecord;
import app.imaging.core.metafile.objects.GlyphRun;
import java.util.ArrayList;
import java.util.List;
import parser.handlers.TableParser;

public class TableRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        // Taken before any body field is read, 8 bytes back from the current position, and shared
        // by every DibRecord created in the loop.
        long streamPosition = stream.position() - 8;
        BinaryReader reader = new BinaryReader(stream);

        RecordHeader header = headerHolder[0];
        PolyDrawRecord poly = new PolyDrawRecord(header);

        Rectangle rectangle1 = new Rectangle();
        rectangle1.left = reader.readInt32();
        rectangle1.top = reader.readInt32();
        rectangle1.right = reader.readInt32();
        rectangle1.bottom = reader.readInt32();
        poly.bounds = rectangle1;
        poly.count = reader.readUInt32() & 0xffffffffL;
        poly.scaleX = reader.readInt32();
        poly.scaleY = reader.readInt32();
        poly.index = reader.readUInt32();

        // The loop runs index times, not count times; an index of 0 leaves points as an empty
        // array.
        long count = poly.index & 0xffffffffL;
        List<GlyphRun> result = new ArrayList<GlyphRun>();
        for (long index = 0; index < count; index++) {
            DibRecord dibRecord = new DibRecord(streamPosition, true);
            result.add((GlyphRun) dibRecord.read(reader));
        }
        poly.points = result.toArray(new GlyphRun[0]);
        headerHolder[0] = poly;
        return true;
    }
}
