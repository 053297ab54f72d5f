package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.OffsetRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

/**
 * Writes an OffsetRecord: the width of offset, then its height, each as a signed 32-bit value.
 */
public class EncoderSixteen extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        OffsetRecord offsetClipRgn = (OffsetRecord)recordHeader;
        writer.writeInt32(offsetClipRgn.offset.width);
        writer.writeInt32(offsetClipRgn.offset.height);
        return true;
    }
}
