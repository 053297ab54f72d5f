/*
 * Reads a 16-bit rectangle, a 32-bit length and that many payload bytes into TimestampedData,
 * which replaces recordRef[0]. A length that does not fit in the record throws before the payload
 * is read.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.TimestampedData;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import parser.handlers.TableParser;

public class ShapeRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] recordRef, ByteStream stream) {
        TimestampedData unpacked = new TimestampedData(recordRef[0]);
        BinaryReader reader = new BinaryReader(stream);
        Rectangle bounds = new Rectangle();
        bounds.left = reader.readInt16();
        bounds.top = reader.readInt16();
        bounds.right = reader.readInt16();
        bounds.bottom = reader.readInt16();
        unpacked.bounds = bounds;
        unpacked.timestamp = reader.readUInt32();
        // This is the space left for the payload: record size minus 20, that is 8 bytes before the
        // body plus 8 for the rectangle plus 4 for the length. A record of size 30 allows at most
        // 10 payload bytes.
        long remaining = (long) recordRef[0].size - 20L;
        // Rejecting an oversized length here keeps readBytes within the record; recordRef stays
        // unchanged when this throws.
        if (unpacked.timestamp < 0 || unpacked.timestamp > remaining) {
            throw new ArgumentOutOfRangeException("value");
        }
        unpacked.data = reader.readBytes((int) unpacked.timestamp);
        recordRef[0] = unpacked;
        return true;
    }
}
