/*
 * Follows the same layout as ParamDataWriter, but for a BoundedPointSet: the index data, the
 * bounds and a 32-bit count, then aPoints through ArrayUtil.writeShortPoints only when the count
 * is nonzero.
 */
package app.packet.writers;

import app.geometry.model.BoundedPointSet;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.chart2.ArrayUtil;
import f.g.b.yf0.opcodes.Instruction;

public class ParamListWriter extends Instruction {
   public ParamListWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      BoundedPointSet pointSet = (BoundedPointSet)record;
      Rectangle bounds = pointSet.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      // The count written here comes from the field, not from aPoints.length.
      writer.writeInt32((int)(pointSet.count & 4294967295L));
      if((pointSet.count & 4294967295L) > 0L) {
         ArrayUtil.writeShortPoints(writer, pointSet.aPoints);
      }

      return true;
   }
}
