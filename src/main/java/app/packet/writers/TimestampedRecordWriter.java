/*
 * Writes an ArcRecord as six unsigned 32-bit fields after the indices, then a bitmap body taken
 * from its origin field through BitmapRecordWriter.
 */
package app.packet.writers;

import app.geometry.model.ArcRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import app.metafile.write.BitmapRecordWriter;
import f.g.b.yf0.opcodes.Instruction;

public class TimestampedRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        long pos = writer.getBaseStream().getPosition();
        writeIndices(record, writer);
        var r = (ArcRecord) record;
        writer.writeInt32((int)(r.left & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.top & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.right & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.bottom & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.width & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.height & 0xFFFFFFFFL));
        // right, bottom, width and height fill the four offset and size positions, and the low 16
        // bits of top fill the usage position; for example, a top of 0x20001 passes 1.
        BitmapRecordWriter bw = new BitmapRecordWriter(pos, r.size, r.right, r.bottom, r.width, r.height, (int)(r.top & 0xFFFFL));
        bw.writeBitmapBody(writer, r.origin);
        return true;
    }
}
