/*
 * Serialises an extended text record field by field after the header. The fields are: the bounding
 * box, four int settings, a colour as red, green, blue and alpha bytes, a position, six matrix
 * floats, a second colour, four edges, the string length and offset, the dx count, and finally the
 * dx data through DibWriter. The order of the writes is the byte layout of the record.
 */
package app.net.codec;

import imaging.dib.DibWriter;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.codec.RecordWriter;
import app.graphics.core.metafile.records.ExtTextRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import drawing.brush2.TransformMatrix;

public class HeaderWriter extends RecordWriter {

  @Override
  public boolean write(RecordHeader record, BinaryWriter writer) {
    // The stream position is taken before the header is written, so start marks where this record
    // begins. DibWriter receives it together with the record size.
    long start = writer.getBaseStream().getPosition();
    writePair(record, writer);
    ExtTextRecord2 textRecord = (ExtTextRecord2) record;
    BoundingBox brush = textRecord.brush;
    writer.writeInt32(brush.left);
    writer.writeInt32(brush.top);
    writer.writeInt32(brush.right);
    writer.writeInt32(brush.bottom);
    writer.writeInt32(textRecord.bkMode);
    writer.writeInt32(textRecord.textAlign);
    writer.writeInt32(textRecord.textColor);
    writer.writeInt32(textRecord.charExtra);
    ArgbColor pen = textRecord.font;
    writer.writeByte(pen.red);
    writer.writeByte(pen.green);
    writer.writeByte(pen.blue);
    writer.writeByte(pen.alpha);
    writer.writeInt32(textRecord.x);
    writer.writeInt32(textRecord.y);
    TransformMatrix options = textRecord.options;
    writer.writeFloat(options.m11);
    writer.writeFloat(options.m12);
    writer.writeFloat(options.m21);
    writer.writeFloat(options.m22);
    writer.writeFloat(options.dx);
    writer.writeFloat(options.dy);
    ArgbColor rect = textRecord.rectangle;
    writer.writeByte(rect.red);
    writer.writeByte(rect.green);
    writer.writeByte(rect.blue);
    writer.writeByte(rect.alpha);
    // These four long fields are truncated to their low 32 bits when written.
    writer.writeInt32((int) textRecord.left);
    writer.writeInt32((int) textRecord.top);
    writer.writeInt32((int) textRecord.right);
    writer.writeInt32((int) textRecord.bottom);
    writer.writeInt32((int) textRecord.stringLength);
    writer.writeInt32(textRecord.offString);
    writer.writeInt32(textRecord.dxCount);
    // The last argument keeps only the low 16 bits of left, so a left of 0x12345 is passed as
    // 0x2345.
    DibWriter writer3 = new DibWriter(
        start, textRecord.size, textRecord.top, textRecord.right,
        textRecord.bottom, textRecord.stringLength, (int) (textRecord.left & 0xffffL));
    writer3.writeRecord(writer, textRecord.dx);
    return true;
  }
}
