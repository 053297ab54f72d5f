/*
 * Writes a create record's Bitmap2 descriptor after the writeIndices fields. It starts with two
 * 16-bit fields and a 32-bit flags word. Twenty single bytes follow, covering pixel type, channel
 * bit counts and shifts, accumulation, depth, stencil, aux buffers, layer type and a reserved
 * byte. Three 32-bit masks finish the descriptor, 40 bytes in all.
 */
package app.packet.writers;

import app.geometry.model.CreateRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.imaging.core.metafile.objects.Bitmap2;

public class PenDataWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        Bitmap2 brush = ((CreateRecord)rec).brush;
        // brush.size is written as stored; nothing here checks it against the 40 bytes actually
        // written.
        writer.writeInt16(brush.size);
        writer.writeInt16(brush.version);
        writer.writeInt32(brush.flags);
        writer.writeByte(brush.pixelType);
        writer.writeByte(brush.colorBits);
        writer.writeByte(brush.redBits);
        writer.writeByte(brush.redShift);
        writer.writeByte(brush.greenBits);
        writer.writeByte(brush.greenShift);
        writer.writeByte(brush.blueBits);
        writer.writeByte(brush.blueShift);
        writer.writeByte(brush.alphaBits);
        writer.writeByte(brush.alphaShift);
        writer.writeByte(brush.accumBits);
        writer.writeByte(brush.accumRedBits);
        writer.writeByte(brush.accumGreenBits);
        writer.writeByte(brush.accumBlueBits);
        writer.writeByte(brush.accumAlphaBits);
        writer.writeByte(brush.depthBits);
        writer.writeByte(brush.stencilBits);
        writer.writeByte(brush.auxBuffers);
        writer.writeByte(brush.layerType);
        writer.writeByte(brush.reserved);
        writer.writeInt32(brush.layerMask);
        writer.writeInt32(brush.visibleMask);
        writer.writeInt32(brush.damageMask);
        return true;
    }
}
