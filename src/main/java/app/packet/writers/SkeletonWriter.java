/*
 * Serializes a RegionDataRecord: the index data and the 32-bit dataSize and regionMode words. Only
 * when dataSize is nonzero does it add the region header, its span rectangle and its rectangles.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.RegionDataRecord;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.imaging.core.metafile.objects.ArrayHolder;
import app.imaging.core.metafile.objects.FontBounds;
import f.g.b.yf0.opcodes.Instruction;

public class SkeletonWriter extends Instruction {
   public SkeletonWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      RegionDataRecord regionRecord = (RegionDataRecord)record;
      writer.writeInt32((int)(regionRecord.dataSize & 4294967295L));
      writer.writeInt32((int)(regionRecord.regionMode & 4294967295L));
      // With a dataSize of zero, the record ends after regionMode and regionData is never read, so
      // it may be null in that case.
      if((regionRecord.dataSize & 4294967295L) > 0L) {
         ArrayHolder regionData = regionRecord.regionData;
         FontBounds header = regionData.bounds;
         // The header's four bounds fields are masked to 32 bits, while the span rectangle that
         // follows is written as plain ints.
         writer.writeInt32((int)(header.left & 4294967295L));
         writer.writeInt32((int)(header.top & 4294967295L));
         writer.writeInt32((int)(header.right & 4294967295L));
         writer.writeInt32((int)(header.bottom & 4294967295L));
         Rectangle span = header.span;
         writer.writeInt32(span.left);
         writer.writeInt32(span.top);
         writer.writeInt32(span.right);
         writer.writeInt32(span.bottom);
         // A null rects array writes the header alone, the same as an empty one; each rectangle
         // adds 16 bytes, in left, top, right, bottom order.
         if(regionData.rects != null) {
            Rectangle[] rectangles = regionData.rects;
            Rectangle[] rectangleArray = rectangles;
            int count = rectangles.length;

            for(int i = 0; i < count; ++i) {
               Rectangle rectangle = rectangleArray[i];
               writer.writeInt32(rectangle.left);
               writer.writeInt32(rectangle.top);
               writer.writeInt32(rectangle.right);
               writer.writeInt32(rectangle.bottom);
            }
         }
      }

      return true;
   }
}
