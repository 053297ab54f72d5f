/*
 * Writes a PolygonRecord3 as the index data, the bounds and a 32-bit count. When that count is
 * nonzero, its points follow through ArrayUtil.writePoints.
 */
package app.packet.writers;

import app.geometry.model.PolygonRecord3;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.chart2.ArrayUtil;
import f.g.b.yf0.opcodes.Instruction;

public class NamedDataWriter extends Instruction {
   public NamedDataWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      PolygonRecord3 polygonRecord = (PolygonRecord3)record;
      Rectangle bounds = polygonRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      writer.writeInt32((int)(polygonRecord.count & 4294967295L));
      // The count field, not the array length, decides whether points are written, so a zero count
      // writes none even when the array holds entries.
      if((polygonRecord.count & 4294967295L) > 0L) {
         ArrayUtil.writePoints(writer, polygonRecord.points);
      }

      return true;
   }
}
