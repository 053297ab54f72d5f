/*
 * Decodes an ImageRecord3 body: an unsigned 32-bit count stored in handle, that many pairs of
 * unsigned 32-bit values as LongRange, then a fixed 8-byte block kept in data.
 */
package app.parse.records;

import app.geometry.model.ImageRecord3;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.imaging.core.metafile.objects.LongRange;
import java.util.ArrayList;
import java.util.List;
import parser.handlers.TableParser;

public class EntryListReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        ImageRecord3 imageRecord = new ImageRecord3(header);
        BinaryReader reader = new BinaryReader(stream);

        imageRecord.handle = reader.readUInt32();

        // The count is read as unsigned into a long, so 0xFFFFFFFF stays positive. A count of zero
        // yields an empty points array.
        long count = imageRecord.handle & 0xffffffffL;
        List<LongRange> tempRanges = new ArrayList<LongRange>();

        for (long index = 0; index < count; index++) {
            LongRange range = new LongRange();
            range.low = reader.readUInt32();
            range.high = reader.readUInt32();
            tempRanges.add(range);
        }
        imageRecord.points = tempRanges.toArray(new LongRange[0]);
        // These 8 bytes are read after the ranges, so where they start depends on the count.
        imageRecord.data = reader.readBytes(8);
        headerHolder[0] = imageRecord;

        return true;
    }
}
