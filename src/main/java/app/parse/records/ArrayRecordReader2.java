/*
 * Decodes one record body into a PolyBezierRecord: a signed 32-bit rectangle, three 32-bit fields,
 * then a count and that many entries read by DibRecord and cast to GlyphRun. Like every reader
 * here, it takes the incoming header from slot 0 of headerHolder, builds the typed record around
 * it, writes the result back into that same slot and returns true.
 */
package app.parse.records;

import app.geometry.model.PolyBezierRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.DibRecord;
import app.imaging.core.metafile.objects.GlyphRun;
import java.util.ArrayList;
import java.util.List;
import parser.handlers.TableParser;

public class ArrayRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        // Taken before any body field is read, 8 bytes back from the current position, and passed
        // unchanged to every DibRecord created in the loop.
        long streamPosition = stream.position() - 8;
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        PolyBezierRecord bezier = new PolyBezierRecord(header);
        Rectangle rect1 = new Rectangle();
        rect1.left = reader.readInt32();
        rect1.top = reader.readInt32();
        rect1.right = reader.readInt32();
        rect1.bottom = reader.readInt32();
        bezier.bounds = rect1;
        bezier.fillMode = reader.readUInt32() & 0xffffffffL;
        bezier.xScale = reader.readInt32();
        bezier.yScale = reader.readInt32();
        bezier.count = reader.readUInt32();

        // The count is widened to a non-negative long, so 0xFFFFFFFF does not become -1. A count
        // of zero leaves pointsList as an empty array.
        long count = bezier.count & 0xffffffffL;
        List<GlyphRun> tempList = new ArrayList<GlyphRun>();
        for (long index = 0; index < count; index++) {
            DibRecord dibRecord = new DibRecord(streamPosition, false);
            tempList.add((GlyphRun) dibRecord.read(reader));
        }

        bezier.pointsList = tempList.toArray(new GlyphRun[0]);
        headerHolder[0] = bezier;

        return true;
    }
}
