/*
 * Writes a poly-text record: header pair, bounds box, unsigned count, two float scale values and
 * flags, then each glyph run in turn through an entry writer tied to the record's start position.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolyTextExRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.font.struct.GlyphRun;
import app.tiff.writer.ImageDataEntryWriter;

public class SkillListEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        long startPos = outputStream.getBaseStream().getPosition();

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        PolyTextExRecord record = (PolyTextExRecord)recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);
        outputStream.writeInt32((int)(record.count & 0xffffffffL));
        outputStream.writeFloat(record.exScale);
        outputStream.writeFloat(record.eyScale);
        outputStream.writeInt32((int)(record.flags & 0xffffffffL));

        // A fresh writer is built per run, all from the same start position; the count written
        // above is stored as is, and this loop walks the texts array itself.
        for (GlyphRun text : record.texts) {
            ImageDataEntryWriter entryWriter = new ImageDataEntryWriter(startPos, 2);
            entryWriter.writeEntry(outputStream, text);
        }
        return true;
    }

}
