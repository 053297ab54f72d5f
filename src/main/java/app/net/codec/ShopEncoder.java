/*
 * Writes a nested-data record: header pair, bounds box, three unsigned 32-bit values, one
 * mixed-width entry per nested entry, and then a payload whose shape the third value selects.
 * Values zero and one give interval pairs followed by raw bytes, two gives three-field time
 * records, and any other value writes no payload.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.NestedDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.font.struct.Extent;
import app.font.struct.FileTimes;
import app.font.struct.FontDimensions;

public class ShopEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        NestedDataRecord record = (NestedDataRecord) recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);

        outputStream.writeInt32((int) (record.valueOne & 0xffffffffL));
        outputStream.writeInt32((int) (record.valueTwo & 0xffffffffL));
        outputStream.writeInt32((int) (record.valueThree & 0xffffffffL));

        // Each entry takes twelve bytes: two 32-bit ints, then four 16-bit values each cut to its
        // low 16 bits, so a right of 70000 (0x11170) is written as 0x1170.
        for (FontDimensions rect : record.nested.entries) {
            outputStream.writeInt32(rect.left);
            outputStream.writeInt32(rect.top);
            outputStream.writeInt16((short) (rect.right & 0xffff));
            outputStream.writeInt16((short) (rect.bottom & 0xffff));
            outputStream.writeInt16((short) (rect.width & 0xffff));
            outputStream.writeInt16((short) (rect.height & 0xffff));
        }

        // The third value selects which nested payload follows.
        if (record.valueThree == 0 || record.valueThree == 1) {
            // Every interval adds eight bytes ahead of the data array, which is then written in
            // full.
            for (Extent interval : record.nested.items) {
                outputStream.writeInt32((int) (interval.start & 0xffffffffL));
                outputStream.writeInt32((int) (interval.end & 0xffffffffL));
            }
            byte[] data = record.nested.data;
            outputStream.writeBytes(data);

        } else if (record.valueThree == 2) {
            // Each time record writes three masked 32-bit fields, twelve bytes, and no raw data
            // follows in this branch.
            for (FileTimes fileInfo : record.nested.records) {
                outputStream.writeInt32((int) (fileInfo.creation & 0xffffffffL));
                outputStream.writeInt32((int) (fileInfo.access & 0xffffffffL));
                outputStream.writeInt32((int) (fileInfo.write & 0xffffffffL));
            }
        }
        return true;
    }

}
