package app.packet.writers;

import f.g.b.yf0.opcodes.Instruction;
import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;

public class PaddingWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        Instruction.writeIndices(rec, writer);

        // Moves the stream position forward by the record size less 8 bytes
        int remaining = rec.size - 8;
        // Skips ahead without writing bytes. A size of 20 moves 12 ahead, and a size of 8 leaves
        // the position unchanged.
        writer.getBaseStream().setPosition(writer.getBaseStream().getPosition() + remaining);

        return true;
    }
}
