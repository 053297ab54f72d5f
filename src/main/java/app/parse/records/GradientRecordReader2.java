/*
 * Decodes a fixed 16-byte layout of eight signed 16-bit values into a StretchRecord that replaces
 * recordRef[0]. The order is: destination rectangle (left, top, right, bottom), source width and
 * height, then mask width and height.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.StretchRecord;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class GradientRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] recordRef, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        StretchRecord unpacked = new StretchRecord(recordRef[0]);
        unpacked.destination = new Rectangle();
        // Each value takes 2 bytes in stream order, so reordering any read would shift every value
        // after it.
        unpacked.destination.left = reader.readInt16();
        unpacked.destination.top = reader.readInt16();
        unpacked.destination.right = reader.readInt16();
        unpacked.destination.bottom = reader.readInt16();
        unpacked.source = new IntSize();
        unpacked.source.width = reader.readInt16();
        unpacked.source.height = reader.readInt16();
        unpacked.mask = new IntSize();
        unpacked.mask.width = reader.readInt16();
        unpacked.mask.height = reader.readInt16();
        recordRef[0] = unpacked;
        return true;
    }
}
