/*
 * Reads a rectangle of four 32-bit integers, a 32-bit count and that many short points into a
 * PenRecord2. That record replaces recordRef[0], and the method returns true.
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.PenRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class FillRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] recordRef, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        PenRecord2 unpacked = new PenRecord2(recordRef[0]);
        unpacked.color = new Rectangle();
        // Read order matches the stream layout (left, top, right, bottom); swapping reads would
        // shift every later field.
        unpacked.color.left = reader.readInt32();
        unpacked.color.top = reader.readInt32();
        unpacked.color.right = reader.readInt32();
        unpacked.color.bottom = reader.readInt32();
        unpacked.width = reader.readUInt32();
        // The 32-bit value just read sets how many points readShortPoints consumes.
        unpacked.points = ArrayUtil.readShortPoints(unpacked.width, reader);
        recordRef[0] = unpacked;
        return true;
    }
}
