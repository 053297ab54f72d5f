/*
 * Serializes a BitmapRecord2: the index data, the region rectangle, and a 32-bit count taken from
 * offset13. Only when that count is nonzero does it add the images through ArrayUtil.writePoints,
 * followed by the data bytes one at a time.
 */
package app.packet.writers;

import app.geometry.model.BitmapRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.chart2.ArrayUtil;
import f.g.b.yf0.opcodes.Instruction;

public class ColorBufferWriter extends Instruction {
   public ColorBufferWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      BitmapRecord2 bitmapRecord = (BitmapRecord2)record;
      Rectangle region = bitmapRecord.region;
      writer.writeInt32(region.left);
      writer.writeInt32(region.top);
      writer.writeInt32(region.right);
      writer.writeInt32(region.bottom);
      writer.writeInt32((int)(bitmapRecord.offset13 & 4294967295L));
      // The same masked value is both written and tested, so a zero count ends the record right
      // after it and the data bytes are skipped even when the array is not empty.
      if((bitmapRecord.offset13 & 4294967295L) > 0L) {
         ArrayUtil.writePoints(writer, bitmapRecord.images);
         byte[] data = bitmapRecord.data;
         byte[] dataArray = data;
         int count = data.length;

         for(int i = 0; i < count; ++i) {
            byte value = dataArray[i];
            writer.writeByte(value);
         }
      }

      return true;
   }
}
