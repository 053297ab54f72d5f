/*
 * Writes a polygon record as the header pair, the bounds box, an unsigned 32-bit point count and,
 * when the count is non-zero, the points through the shared pair-array helper.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolygonRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.office.util.CodecUtils;

public class MoveEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        PolygonRecord2 record = (PolygonRecord2) recordHeader;

        BoundingBox boundingBox = record.bounds;
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);

        outputStream.writeInt32((int) (record.count & 0xffffffffL));

        // Only a count of exactly zero skips the points; a stored -1 masks to 4294967295 and still
        // writes them.
        if ((record.count & 0xffffffffL) > 0) {
            CodecUtils.writePairArray(outputStream, record.points);
        }
        return true;
    }

}
