/*
 * Serializes a DrawTextRecord as a fixed run of fields followed by two bitmap bodies. The fixed
 * run is the index data, the bounds, seven ints from flags to yDenom, six pen floats, four color
 * bytes, a zero word and eleven 32-bit fields from width to areaWidth. Both bodies are then
 * written through BitmapRecordWriter, and each is given the stream position captured at the start.
 * The order of the writes is the byte layout, so reordering any of them changes the output.
 */
package app.packet.writers;

import app.geometry.model.DrawTextRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.metafile.write.BitmapRecordWriter;
import app.imaging.core.metafile.objects.BoundsData;
import f.g.b.yf0.opcodes.Instruction;

public class MaterialWriter extends Instruction {
   public MaterialWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      // The position is read before writeIndices, so both BitmapRecordWriters receive the offset
      // where this record begins rather than the offset after the index data.
      long position = writer.getBaseStream().getPosition();
      writeIndices(record, writer);
      DrawTextRecord bitmapRecord = (DrawTextRecord)record;
      Rectangle bounds = bitmapRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      writer.writeInt32(bitmapRecord.flags);
      writer.writeInt32(bitmapRecord.mapMode);
      writer.writeInt32(bitmapRecord.xDenom);
      writer.writeInt32(bitmapRecord.yNum);
      writer.writeInt32((int)(bitmapRecord.font.raw & 4294967295L));
      writer.writeInt32(bitmapRecord.xNum);
      writer.writeInt32(bitmapRecord.yDenom);
      BoundsData pen = bitmapRecord.pen;
      writer.writeFloat(pen.m11);
      writer.writeFloat(pen.m12);
      writer.writeFloat(pen.m21);
      writer.writeFloat(pen.m22);
      writer.writeFloat(pen.dx);
      writer.writeFloat(pen.dy);
      ColorRef color = bitmapRecord.path;
      writer.writeByte(color.red);
      writer.writeByte(color.green);
      writer.writeByte(color.blue);
      writer.writeByte(color.reserved);
      // A zero 32-bit word is written here whatever the record holds.
      writer.writeInt32((int)0L);
      writer.writeInt32((int)(bitmapRecord.width & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.height & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.left & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.top & 4294967295L));
      writer.writeInt32(bitmapRecord.xScale);
      writer.writeInt32(bitmapRecord.yScale);
      writer.writeInt32((int)(bitmapRecord.pageX & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.pageY & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.areaLeft & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.areaTop & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.areaWidth & 4294967295L));
      // The clip body is described by width, height, left and top, and its last argument is 0.
      BitmapRecordWriter clipWriter = new BitmapRecordWriter(position, bitmapRecord.size, bitmapRecord.width, bitmapRecord.height, bitmapRecord.left, bitmapRecord.top, (int)0L);
      clipWriter.writeBitmapBody(writer, bitmapRecord.clipRegion);
      // The fill body uses pageY and the three area fields, and its last argument is the low 16
      // bits of pageX; for example, a pageX of 65541 (0x10005) gives 5.
      BitmapRecordWriter fillWriter = new BitmapRecordWriter(position, bitmapRecord.size, bitmapRecord.pageY, bitmapRecord.areaLeft, bitmapRecord.areaTop, bitmapRecord.areaWidth, (int)(bitmapRecord.pageX & 65535L));
      // The clip body is written before the fill body, so the two appear in the stream in that
      // order.
      fillWriter.writeBitmapBody(writer, bitmapRecord.fill);
      return true;
   }
}
