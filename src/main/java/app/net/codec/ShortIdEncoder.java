/*
 * Writes an extent record as the header pair followed by the extent's x and y values, each masked
 * to its low 32 bits and written as a 32-bit int, so the cast accepts only ExtentRecord2.
 */
package app.net.codec;

import f.g.b.yf0.dib.PointS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ExtentRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class ShortIdEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        ExtentRecord2 record = (ExtentRecord2) recordHeader;

        PointS extentS = record.extent;

        outputStream.writeInt32((int) (extentS.x & 0xffffffffL));
        outputStream.writeInt32((int) (extentS.y & 0xffffffffL));
        return true;
    }

}
