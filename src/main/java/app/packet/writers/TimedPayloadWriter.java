/*
 * Writes an ExtendedInfoRecord as a header and then an image body. The header holds a rectangle,
 * several ints, a mapped colour value, a six-float transform, four colour bytes and seven more
 * ints. The image is then written through BitmapRecordWriter. timeA through timeE are also the
 * usage, offset and size values passed to BitmapRecordWriter, so the header and the body are built
 * from the same numbers.
 */
package app.packet.writers;

import app.draw.constants.PaletteIndexMap;
import app.geometry.model.ExtendedInfoRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.metafile.write.BitmapRecordWriter;
import app.imaging.core.metafile.objects.BoundsData;
import f.g.b.yf0.opcodes.Instruction;

public class TimedPayloadWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        // Captured before writeIndices, so the position marks where this record's output begins;
        // it is passed to BitmapRecordWriter below.
        long pos = writer.getBaseStream().getPosition();
        writeIndices(record, writer);
        var r = (ExtendedInfoRecord) record;
        Rectangle rect = r.objectRef; writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        writer.writeInt32(r.widthA);
        writer.writeInt32(r.heightA);
        writer.writeInt32(r.xA);
        writer.writeInt32(r.yA);
        // longA is mapped through PaletteIndexMap.getColor and written as its low 32 bits, the
        // same treatment TimedExtendedWriter gives the raster operation.
        writer.writeInt32((int)(PaletteIndexMap.getColor(r.longA) & 0xFFFFFFFFL));
        writer.writeInt32(r.countA);
        writer.writeInt32(r.indexA);
        BoundsData rr = r.regionRef; writer.writeFloat(rr.m11);
        writer.writeFloat(rr.m12);
        writer.writeFloat(rr.m21);
        writer.writeFloat(rr.m22);
        writer.writeFloat(rr.dx);
        writer.writeFloat(rr.dy);
        // The colour is four single bytes in red, green, blue, reserved order, so together they
        // take up one 32-bit slot in the layout.
        ColorRef c = r.stringRef; writer.writeByte(c.red);
        writer.writeByte(c.green);
        writer.writeByte(c.blue);
        writer.writeByte(c.reserved);
        writer.writeInt32((int)(r.timeA & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.timeB & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.timeC & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.timeD & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.timeE & 0xFFFFFFFFL));
        writer.writeInt32(r.typeA);
        writer.writeInt32(r.typeB);
        // timeB to timeE take the positions TimedExtendedWriter fills with offBmiSrc, cbBmiSrc,
        // offBitsSrc and cbBitsSrc, and the low 16 bits of timeA take the usage position.
        BitmapRecordWriter bw = new BitmapRecordWriter(pos, r.size, r.timeB, r.timeC, r.timeD, r.timeE, (int)(r.timeA & 0xFFFFL));
        bw.writeBitmapBody(writer, r.imageRef);
        return true;
    }
}
