/*
 * Serializes a BrushRecord: brush handle, brush style, brush color as four bytes, then hatch, each
 * after the indices.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.BrushRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderSix extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        BrushRecord createBrushIndirectRecord = (BrushRecord)recordHeader;
        // The handle and the hatch are cast to int, keeping only their low 32 bits.
        writer.writeInt32((int)(createBrushIndirectRecord.ihBrush& 0xFFFFFFFF));
        // Style is masked to its low 16 bits before widening, so a style of 0x20001 is written as
        // the 32-bit value 1.
        writer.writeInt32((int)((long)(createBrushIndirectRecord.logBrush.style & 0xFFFF)));
        writer.writeByte(createBrushIndirectRecord.logBrush.color.red);
        writer.writeByte(createBrushIndirectRecord.logBrush.color.green);
        writer.writeByte(createBrushIndirectRecord.logBrush.color.blue);
        writer.writeByte(createBrushIndirectRecord.logBrush.color.reserved);
        writer.writeInt32((int)(createBrushIndirectRecord.logBrush.hatch & 0xFFFFFFFF));
        return true;
    }
}
