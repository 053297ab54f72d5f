/*
 * Writes a second form of region-data record: header pair, bounds box, two unsigned 32-bit values,
 * then the region data's four version fields, its bounding box and its outline boxes. Unlike the
 * other region encoder, the region data is written unconditionally, whatever the size value holds.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionDataRecord2;
import app.codec.RecordWriter;
import app.font.struct.FontSelection;
import app.font.struct.VersionInfo;

public class GuildEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        RegionDataRecord2 record = (RegionDataRecord2)recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);
        outputStream.writeInt32((int)(record.size6 & 0xffffffffL));
        outputStream.writeInt32((int)(record.brush & 0xffffffffL));

        // The region data and its version info are read without a null check, so both must be
        // present.
        FontSelection selection = record.regionData;
        VersionInfo signature = selection.signature;

        outputStream.writeInt32((int)(signature.major & 0xffffffffL));
        outputStream.writeInt32((int)(signature.minor & 0xffffffffL));
        outputStream.writeInt32((int)(signature.build & 0xffffffffL));
        outputStream.writeInt32((int)(signature.revision & 0xffffffffL));

        BoundingBox rect = (signature.signature);
        outputStream.writeInt32(rect.left);
        outputStream.writeInt32(rect.top);
        outputStream.writeInt32(rect.right);
        outputStream.writeInt32(rect.bottom);

        // Only the outline array may be null, in which case nothing follows the bounding box; each
        // box is written as left, top, right, bottom, sixteen bytes apiece.
        if (selection.outlines != null) {
            for (BoundingBox box : selection.outlines) {
                outputStream.writeInt32(box.left);
                outputStream.writeInt32(box.top);
                outputStream.writeInt32(box.right);
                outputStream.writeInt32(box.bottom);
            }
        }
        return true;
    }
}
