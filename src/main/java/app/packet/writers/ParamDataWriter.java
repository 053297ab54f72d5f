/*
 * Writes a PolyPolylineRecord as the index data, the bounds and a 32-bit count. Only when the low
 * 32 bits of that count are nonzero does it add the polylines through ArrayUtil.writeShortPoints.
 */
package app.packet.writers;

import app.geometry.model.PolyPolylineRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.chart2.ArrayUtil;
import f.g.b.yf0.opcodes.Instruction;

public class ParamDataWriter extends Instruction {
   public ParamDataWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      PolyPolylineRecord polylineRecord = (PolyPolylineRecord)record;
      Rectangle bounds = polylineRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      writer.writeInt32((int)(polylineRecord.count & 4294967295L));
      // Because of the mask, a value of -1 tests as 4294967295, so the polylines are still
      // written.
      if((polylineRecord.count & 4294967295L) > 0L) {
         ArrayUtil.writeShortPoints(writer, polylineRecord.polylines);
      }

      return true;
   }
}
