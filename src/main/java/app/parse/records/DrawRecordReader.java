/*
 * Reads a fixed 32-byte body: a destination rectangle of four signed 32-bit edges, then two
 * width/height pairs. The pairs are stored as the source and mask sizes on a BitBltRecord3 that
 * replaces output[0].
 */
package app.parse.records;

import app.geometry.model.BitBltRecord3;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class DrawRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        BinaryReader br = new BinaryReader(s);
        BitBltRecord3 v = new BitBltRecord3(output[0]);
        Rectangle rectangle = new Rectangle();
        rectangle.left = br.readInt32();
        rectangle.top = br.readInt32();
        rectangle.right = br.readInt32();
        rectangle.bottom = br.readInt32();
        v.destination = rectangle;
        // The stream order is fixed: these pairs come after the rectangle, and the source comes
        // before the mask.
        v.source = new IntSize();
        v.source.width = br.readInt32();
        v.source.height = br.readInt32();
        v.mask = new IntSize();
        v.mask.width = br.readInt32();
        v.mask.height = br.readInt32();
        output[0] = v;
        return true;
    }
}
