/*
 * Writes a region-data record: header pair, the region data size and region mode as unsigned
 * 32-bit fields, and, only when the size is non-zero, the region data itself, made of four version
 * fields, a bounding box and any outline boxes.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionDataRecord;
import app.codec.RecordWriter;
import app.font.struct.FontSelection;
import app.font.struct.VersionInfo;

public class GroupEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        RegionDataRecord record = (RegionDataRecord)recordHeader;

        outputStream.writeInt32((int)(record.rgnDataSize & 0xffffffffL));

        outputStream.writeInt32((int)(record.regionMode & 0xffffffffL));

        // Write signature if not zero.
        if ((record.rgnDataSize & 0xffffffffL) > 0) {

            FontSelection rgnData = record.rgnData;
            VersionInfo signature = rgnData.signature;

            outputStream.writeInt32((int)(signature.major & 0xffffffffL));
            outputStream.writeInt32((int)(signature.minor & 0xffffffffL));
            outputStream.writeInt32((int)(signature.build & 0xffffffffL));
            outputStream.writeInt32((int)(signature.revision & 0xffffffffL));

            BoundingBox boundingBox = (signature.signature);
            outputStream.writeInt32(boundingBox.left);
            outputStream.writeInt32(boundingBox.top);
            outputStream.writeInt32(boundingBox.right);
            outputStream.writeInt32(boundingBox.bottom);

            // A null outline array adds nothing; otherwise each box adds sixteen bytes, so three
            // outlines add 48 bytes.
            if (rgnData.outlines != null) {
                for (BoundingBox box : rgnData.outlines) {
                    outputStream.writeInt32(box.left);
                    outputStream.writeInt32(box.top);
                    outputStream.writeInt32(box.right);
                    outputStream.writeInt32(box.bottom);
                }
            }
        }

        return true;
    }

}
