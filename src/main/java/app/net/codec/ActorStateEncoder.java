/*
 * Serializes a text-bounds record: after the shared header pair it writes the bounds box, the
 * graphics mode and two scale values as 32-bit fields, then hands the text entry to an entry
 * writer together with the stream position taken before the header was written.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.TextBoundsRecord;
import app.codec.RecordWriter;
import app.registry.ObjectConverter;
import app.tiff.writer.ImageDataEntryWriter;

public class ActorStateEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Read before writePair so it marks where this record begins; the entry writer below is
        // built from this offset.
        long startPos = outputStream.getBaseStream().getPosition();

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        TextBoundsRecord record = (TextBoundsRecord)recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);
        outputStream.writeInt32((int)(record.graphicsMode & 0xffffffffL));

        outputStream.writeInt32((int)ObjectConverter.toUInt32(record.exScale, 13));
        outputStream.writeInt32((int)ObjectConverter.toUInt32(record.eyScale, 13));

        ImageDataEntryWriter entryWriter =     new ImageDataEntryWriter(startPos, 2);

        entryWriter.writeEntry(outputStream, record.textEmr);

        return true;
    }

}
