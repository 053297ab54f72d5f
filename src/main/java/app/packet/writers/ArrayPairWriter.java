/*
 * Serializes an ImageRecord3 after the shared index data: a 32-bit handle, then each LongRange as
 * a low and high pair of 32-bit words, then the record's raw data bytes.
 */
package app.packet.writers;

import app.geometry.model.ImageRecord3;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import app.imaging.core.metafile.objects.LongRange;
import f.g.b.yf0.opcodes.Instruction;

public class ArrayPairWriter extends Instruction {
   public ArrayPairWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      ImageRecord3 pathRecord = (ImageRecord3)record;
      // The mask keeps only the low 32 bits before the int cast, so a handle of 4294967295 is
      // written with the same bits as -1.
      writer.writeInt32((int)(pathRecord.handle & 4294967295L));
      LongRange[] points = pathRecord.points;
      // An empty points array writes nothing here, so the data bytes follow the handle directly.
      if(points.length > 0) {
         LongRange[] pointArray = points;
         int count = points.length;

         for(int i = 0; i < count; ++i) {
            LongRange range = pointArray[i];
            writer.writeInt32((int)(range.low & 4294967295L));
            writer.writeInt32((int)(range.high & 4294967295L));
         }
      }

      writer.writeBytes(pathRecord.data);
      return true;
   }
}
