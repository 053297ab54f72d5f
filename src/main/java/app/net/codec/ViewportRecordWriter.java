/*
 * Serializes a rectangle record whose four edges are held as longs and written as 32-bit values
 * after the common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RectRecord;

public class ViewportRecordWriter extends RecordWriter {

    // Writes the record header followed by four unsigned 32-bit values.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        RectRecord rec = (RectRecord) header;
        // Each edge keeps its low 32 bits, in left, top, right, bottom order. An edge of
        // 4294967295 goes out as FF FF FF FF, and the payload is 16 bytes.
        writer.writeInt32((int)(rec.left & 0xFFFFFFFFL));
        writer.writeInt32((int)(rec.top & 0xFFFFFFFFL));
        writer.writeInt32((int)(rec.right & 0xFFFFFFFFL));
        writer.writeInt32((int)(rec.bottom & 0xFFFFFFFFL));
        return true;
    }
}
