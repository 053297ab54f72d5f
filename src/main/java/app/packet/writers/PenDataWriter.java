package app.packet.writers;

import app.geometry.model.CreateRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.imaging.core.metafile.objects.Bitmap2;

public class PenDataWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        // Fixed layout: type and version as int16, size as int32, twenty single bytes D through W,
        // then X, Y and Z as int32, for 40 bytes after the indices.
        writeIndices(rec, writer);
        Bitmap2 brush = ((CreateRecord)rec).brush;
        writer.writeInt16(brush.type);
        writer.writeInt16(brush.version);
        writer.writeInt32(brush.size);
        writer.writeByte(brush.valueD);
        writer.writeByte(brush.valueE);
        writer.writeByte(brush.valueF);
        writer.writeByte(brush.valueG);
        writer.writeByte(brush.valueH);
        writer.writeByte(brush.valueI);
        writer.writeByte(brush.valueJ);
        writer.writeByte(brush.valueK);
        writer.writeByte(brush.valueL);
        writer.writeByte(brush.valueM);
        writer.writeByte(brush.valueN);
        writer.writeByte(brush.valueO);
        writer.writeByte(brush.valueP);
        writer.writeByte(brush.valueQ);
        writer.writeByte(brush.valueR);
        writer.writeByte(brush.valueS);
        writer.writeByte(brush.valueT);
        writer.writeByte(brush.valueU);
        writer.writeByte(brush.valueV);
        writer.writeByte(brush.valueW);
        writer.writeInt32(brush.valueX);
        writer.writeInt32(brush.valueY);
        writer.writeInt32(brush.valueZ);
        return true;
    }
}
