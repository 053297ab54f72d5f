/*
 * Writes an array-data record: header pair, bounds box and a 32-bit flags value, followed, only
 * when that value is non-zero, by the point pairs and then the raw data bytes.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ArrayDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.office.util.CodecUtils;

public class ChatEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        ArrayDataRecord record = (ArrayDataRecord)recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);

        outputStream.writeInt32((int) (record.flags & 0xffffffffL));

        // The flags value also switches the payload: zero writes nothing more, while any other
        // value writes both the points and every data byte, one byte at a time.
        if ((record.flags & 0xffffffffL) > 0) {
            CodecUtils.writePairArray(outputStream, record.points);
            for (byte value : record.data) {
                outputStream.writeByte(value);
            }
        }
        return true;
    }

}
