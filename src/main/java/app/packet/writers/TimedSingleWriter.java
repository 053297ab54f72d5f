/*
 * Writes a BoundsRecord3 as six unsigned 32-bit fields after the indices, then has
 * BitmapRecordWriter write a bitmap body taken from the record itself.
 */
package app.packet.writers;

import app.geometry.model.BoundsRecord3;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import app.metafile.write.BitmapRecordWriter;
import f.g.b.yf0.opcodes.Instruction;

public class TimedSingleWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        long pos = writer.getBaseStream().getPosition();
        writeIndices(record, writer);
        var r = (BoundsRecord3) record;
        writer.writeInt32((int)(r.left & 0xFFFFFFFFL)); 
        writer.writeInt32((int)(r.top & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.right & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.bottom & 0xFFFFFFFFL)); 
        writer.writeInt32((int)(r.extraLeft & 0xFFFFFFFFL)); 
        writer.writeInt32((int)(r.extraTop & 0xFFFFFFFFL));
        // right, bottom, extraLeft and extraTop fill BitmapRecordWriter's four offset and size
        // positions, and the low 16 bits of top fill the usage position; pos marks where the
        // record starts.
        BitmapRecordWriter bw = new BitmapRecordWriter(pos, r.size, r.right, r.bottom, r.extraLeft, r.extraTop, (int)(r.top & 0xFFFFL));
        bw.writeBitmapBody(writer, record);

        return true;
    }
}
