/*
 * Writes a bounds record as the header pair followed by the bounding box as left, top, right and
 * bottom 32-bit ints, sixteen bytes in all after the header.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BoundsRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class HeaderEncoder2 extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        // The cast fails with ClassCastException if the header is of any other record type.
        BoundsRecord record = (BoundsRecord)recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);

        return true;
    }

}
