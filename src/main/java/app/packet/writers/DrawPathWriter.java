/*
 * Serializes a pen-path record. It writes the writeIndices fields and five pen fields as unsigned
 * 32-bit values. Then it writes an extended pen: style, width, brush style, brush colour bytes,
 * hatch style, dash count and each dash entry. Last, it writes the bitmap body through a
 * BitmapRecordWriter.
 */
package app.packet.writers;

import app.geometry.model.PenPathRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.DibImage;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.geometry.model.LogPenEx;
import app.metafile.write.BitmapRecordWriter;

public class DrawPathWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        long pos = writer.getBaseStream().getPosition();
        writeIndices(rec, writer);
        PenPathRecord opcode = (PenPathRecord)rec;
        writer.writeInt32((int)(opcode.penWidth & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.penStyle & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.penColor & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.penFlags & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.penLimit & 0xFFFFFFFFL));
        LogPenEx user = opcode.pen;
        writer.writeInt32((int)(user.style & 0xFFFFFFFFL));
        writer.writeInt32((int)(user.width & 0xFFFFFFFFL));
        // Only the low 16 bits of the brush style are kept, but they are still written as a full
        // 32-bit int.
        writer.writeInt32(user.brushStyle & 0xFFFF);
        ColorRef penColor = user.brushSpec;
        writer.writeByte(penColor.red);
        writer.writeByte(penColor.green);
        writer.writeByte(penColor.blue);
        writer.writeByte(penColor.reserved);
        writer.writeInt32((int)(user.hatchStyle & 0xFFFFFFFFL));
        writer.writeInt32((int)(user.dashCount & 0xFFFFFFFFL));
        long[] styles = user.dashes;
        // A null dash array writes no entries; dashCount above is written as stored either way.
        if (styles != null) {
            for (long item: styles) {
                writer.writeInt32((int)(item & 0xFFFFFFFFL));
            }
        }
        // The bitmap writer gets the position captured before writeIndices, the record size, four
        // of the pen fields just written, and zero as its last argument.
        BitmapRecordWriter r  = new BitmapRecordWriter(pos, opcode.size, opcode.penStyle, opcode.penColor, opcode.penFlags, opcode.penLimit, 0);
        BinaryWriter writerHelper = writer;
        DibImage data = opcode.bitmapBuffer;
        r.writeBitmapBody(writerHelper, data);
        return true;
    }
}
