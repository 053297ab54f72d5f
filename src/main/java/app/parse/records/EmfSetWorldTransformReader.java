/*
 * Reads, in stream order, four signed 32-bit values as a bounding Rectangle, then two pairs of
 * signed 32-bit values as the width and height of the start and end IntSize values. All three go
 * on an ArcRecord2 that replaces header[0], and no value is checked.
 */
package app.parse.records;

import app.geometry.model.ArcRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetWorldTransformReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        ArcRecord2 record = new ArcRecord2(header[0]);

        Rectangle bounds = new Rectangle();
        bounds.left = reader.readInt32();
        bounds.top = reader.readInt32();
        bounds.right = reader.readInt32();
        bounds.bottom = reader.readInt32();
        record.bounds = bounds;

        IntSize start = new IntSize();
        start.width = reader.readInt32();
        start.height = reader.readInt32();
        record.start = start;

        IntSize end = new IntSize();
        end.width = reader.readInt32();
        end.height = reader.readInt32();
        record.end = end;

        header[0] = record;
        return true;
    }
}
