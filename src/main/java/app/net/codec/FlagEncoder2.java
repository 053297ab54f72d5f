/*
 * Writes a viewport-origin record as the header pair followed by the origin's width and height,
 * each a signed 32-bit int in that order, and reports success by returning true.
 */
package app.net.codec;

import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ViewportOriginRecord;
import app.codec.RecordWriter;

public class FlagEncoder2 extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        ViewportOriginRecord record = (ViewportOriginRecord)recordHeader;

        SizeS origin = record.origin;

        outputStream.writeInt32(origin.width);
        outputStream.writeInt32(origin.height);
        return true;
    }

}
