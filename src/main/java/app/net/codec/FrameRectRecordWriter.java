/*
 * Serializes a color record: the common header followed by one color stored as four single bytes.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import f.g.b.yf0.dib.ArgbColor;
import app.graphics.core.metafile.records.ColorRecord2;
import app.graphics.core.metafile.records.RecordHeader;

public class FrameRectRecordWriter extends RecordWriter {

    // Writes the record header followed by the four color bytes.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        ColorRecord2 rec = (ColorRecord2) header;
        ArgbColor c = rec.color;
        // Channels are written red first and alpha last, one byte each, 4 payload bytes in all.
        writer.writeByte(c.red);
        writer.writeByte(c.green);
        writer.writeByte(c.blue);
        writer.writeByte(c.alpha);
        return true;
    }
}
