/*
 * Writes a poly-polygon record as the header pair, its bounds box, a 32-bit count and, only when
 * that count is non-zero, the point data through the handle-pair helper.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolyPolygonRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.office.util.CodecUtils;

public class BuffEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        RecordWriter.writePair(recordHeader, outputStream);

        // Write PolyPolygonRecord2 properties
        PolyPolygonRecord2 record = (PolyPolygonRecord2)recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);
        outputStream.writeInt32((int) (record.count & 0xffffffffL));

        // Masking reads the count as unsigned: a stored -1 becomes 4294967295 and passes, so only
        // a count of exactly zero skips the points.
        if ((record.count & 0xffffffffL) > 0) {
            CodecUtils.writeHandlePairs(outputStream, record.points);
        }
        return true;
    }

}
