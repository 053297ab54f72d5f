/*
 * Serializes an RgnDataRecord: the index data, the bounds, rgnDataSize and brushHandle, then the
 * region header and its rectangles. The region part uses the same layout as SkeletonWriter, but
 * here it is written every time.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.RgnDataRecord;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.imaging.core.metafile.objects.ArrayHolder;
import app.imaging.core.metafile.objects.FontBounds;
import f.g.b.yf0.opcodes.Instruction;

public class SkinnedMeshWriter extends Instruction {
   public SkinnedMeshWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      RgnDataRecord rgnRecord = (RgnDataRecord)record;
      Rectangle bounds = rgnRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      // Unlike in SkeletonWriter, rgnDataSize does not gate the region data, so rgnData and its
      // bounds are read even when the size is zero and must not be null.
      writer.writeInt32((int)(rgnRecord.rgnDataSize & 4294967295L));
      writer.writeInt32((int)(rgnRecord.brushHandle & 4294967295L));
      ArrayHolder rgnData = rgnRecord.rgnData;
      FontBounds header = rgnData.bounds;
      writer.writeInt32((int)(header.left & 4294967295L));
      writer.writeInt32((int)(header.top & 4294967295L));
      writer.writeInt32((int)(header.right & 4294967295L));
      writer.writeInt32((int)(header.bottom & 4294967295L));
      Rectangle span = header.span;
      writer.writeInt32(span.left);
      writer.writeInt32(span.top);
      writer.writeInt32(span.right);
      writer.writeInt32(span.bottom);
      // Only rects is allowed to be null; a null or empty array ends the record after the span
      // rectangle.
      if(rgnData.rects != null) {
         Rectangle[] rectangles = rgnData.rects;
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

      return true;
   }
}
