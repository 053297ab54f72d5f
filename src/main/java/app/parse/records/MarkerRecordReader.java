/*
 * Decodes a BoundsRecord whose body is only a rectangle of four unsigned 16-bit values, in left,
 * top, right, bottom order. Nothing else is read, so any further bytes of the body remain in the
 * stream.
 */
package app.parse.records;

import app.geometry.model.BoundsRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class MarkerRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        BoundsRecord bounds = new BoundsRecord(header);
        Rectangle rect = new Rectangle();
        rect.left = reader.readUInt16();
        rect.top = reader.readUInt16();
        rect.right = reader.readUInt16();
        rect.bottom = reader.readUInt16();
        bounds.bounds = rect;
        headerHolder[0] = bounds;
        return true;
    }
}
