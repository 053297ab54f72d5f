/*
 * Writes a point record as the header pair followed by the point's width and height components,
 * each a signed 32-bit int in that order.
 */
package app.net.codec;

import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PointRecordB;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class PairEncoder2 extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        PointRecordB record = (PointRecordB)recordHeader;

        SizeS pointS = record.point;

        outputStream.writeInt32(pointS.width);
        outputStream.writeInt32(pointS.height);
        return true;
    }

}
