/*
 * Writes an arc record: header pair, arc box, arc flags, start and sweep angles converted to
 * unsigned 32-bit values, then the arc path handed to an entry writer along with the record's
 * start position.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ArcRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.registry.ObjectConverter;
import app.tiff.writer.ImageDataEntryWriter;

public class SkillEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Read before writePair, so it marks where this record begins; the entry writer is built
        // from it.
        long startPos = outputStream.getBaseStream().getPosition();

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        ArcRecord record = (ArcRecord)recordHeader;

        BoundingBox boundingBox = (record.arcBox);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);
        outputStream.writeInt32((int)(record.arcFlags & 0xffffffffL));

        // Both angles go through the same converter with the same second argument, so they are
        // encoded alike.
        outputStream.writeInt32((int)ObjectConverter.toUInt32(record.startAngle, 13));
        outputStream.writeInt32((int)ObjectConverter.toUInt32(record.sweepAngle, 13));

        ImageDataEntryWriter entryWriter =     new ImageDataEntryWriter(startPos, 1);

        entryWriter.writeEntry(outputStream, record.arcPath);

        return true;
    }

}
