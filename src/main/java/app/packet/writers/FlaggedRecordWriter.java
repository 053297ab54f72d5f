/*
 * Writes a ViewportRecord as the indices, its bounds rectangle as four signed ints, then the
 * extent's cx and cy.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.ViewportRecord;
import app.image.header.LongSize;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class FlaggedRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (ViewportRecord) record;
        Rectangle rect = r.bounds;
        writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        LongSize e = r.extent;
        // Only the low 32 bits of cx and cy are kept, so each extent value fills exactly one
        // unsigned 32-bit slot and any higher bits are dropped.
        writer.writeInt32((int)(e.cx & 0xFFFFFFFFL));
        writer.writeInt32((int)(e.cy & 0xFFFFFFFFL));
        return true;
    }
}
