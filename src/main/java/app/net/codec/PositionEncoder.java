/*
 * Writes a box record as the header pair followed by the box's left, top, right and bottom edges,
 * each a signed 32-bit int, sixteen bytes after the header.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BoxRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class PositionEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        // The cast fails with ClassCastException for any other record type.
        BoxRecord2 record = (BoxRecord2)recordHeader;

        BoundingBox boundingBox = (record.box);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);
        return true;
    }

}
