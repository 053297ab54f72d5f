/*
 * Writes an image record's TextMetric after the writeIndices fields as twelve 16-bit values, 24
 * bytes in all.
 */
package app.packet.writers;

import app.geometry.model.ImageRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.imaging.core.metafile.objects.TextMetric;

public class ShortListWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        TextMetric brush = ((ImageRecord)rec).brush;
        // The first eight metrics are masked to their low 16 bits before the short cast, so any
        // higher bits are dropped; the four character fields below are written as stored.
        writer.writeInt16((short)(brush.tmHeight & 0xFFFF));
        writer.writeInt16((short)(brush.tmAscent & 0xFFFF));
        writer.writeInt16((short)(brush.tmDescent & 0xFFFF));
        writer.writeInt16((short)(brush.tmInternalLeading & 0xFFFF));
        writer.writeInt16((short)(brush.tmExternalLeading & 0xFFFF));
        writer.writeInt16((short)(brush.tmAveCharWidth & 0xFFFF));
        writer.writeInt16((short)(brush.tmMaxCharWidth & 0xFFFF));
        writer.writeInt16((short)(brush.tmOverhang & 0xFFFF));
        writer.writeInt16(brush.tmFirstChar);
        writer.writeInt16(brush.tmLastChar);
        writer.writeInt16(brush.tmDefaultChar);
        writer.writeInt16(brush.tmBreakChar);
        return true;
    }
}
