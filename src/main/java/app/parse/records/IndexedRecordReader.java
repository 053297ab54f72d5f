/*
 * Decodes a TextBoundsRecord body: a rectangle of four unsigned 16-bit values, three unsigned
 * 32-bit fields, then a single entry read by DibRecord and cast to GlyphRun.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.TextBoundsRecord;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.DibRecord;
import app.imaging.core.metafile.objects.GlyphRun;
import parser.handlers.TableParser;

public class IndexedRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        // Taken before any body field is read, 8 bytes back from the current position, and handed
        // to the DibRecord below.
        long streamPosition = stream.position() - 8;
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        TextBoundsRecord bounds = new TextBoundsRecord(header);

        Rectangle rectangle1 = new Rectangle();
        rectangle1.left = reader.readUInt16();
        rectangle1.top = reader.readUInt16();
        rectangle1.right = reader.readUInt16();
        rectangle1.bottom = reader.readUInt16();
        bounds.bounds = rectangle1;
        bounds.graphicsMode = reader.readUInt32() & 0xffffffffL;
        bounds.exScale = reader.readUInt32() & 0xffffffffL;
        bounds.eyScale = reader.readUInt32() & 0xffffffffL;

        // Here the second constructor argument is true, whereas ArrayRecordReader2 passes false
        // for the same kind of entry.
        DibRecord dibRecord = new DibRecord(streamPosition, true);
        GlyphRun run = (GlyphRun) dibRecord.read(reader);
        bounds.text = run;
        headerHolder[0] = bounds;
        return true;
    }
}
