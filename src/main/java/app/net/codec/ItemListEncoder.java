/*
 * Writes an image-list record: header pair, an unsigned 32-bit length, one start/end pair of
 * 32-bit values per interval entry, and finally the raw data bytes.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ImageListRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.font.struct.Interval;

public class ItemListEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        ImageListRecord record = (ImageListRecord)recordHeader;

        // The length is written as stored; the loop below walks the entries array itself, not this
        // field.
        outputStream.writeInt32((int)(record.length & 0xffffffffL));

        if ((record.entries.length > 0)) {
            for (Interval interval : record.entries) {
                outputStream.writeInt32((int) (interval.start & 0xffffffffL));
                outputStream.writeInt32((int) (interval.end & 0xffffffffL));
            }
        }
        outputStream.writeBytes(record.data);

        return true;
    }

}
