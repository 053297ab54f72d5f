/*
 * Serializes a PolyDrawRecord: the index data, the bounds, a masked 32-bit count, the scaleX and
 * scaleY floats and a masked index. Then every GlyphRun in points is written through its own
 * TileWriter.
 */
package app.packet.writers;

import app.geometry.model.PolyDrawRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.pixels2.TileWriter;
import app.imaging.core.metafile.objects.GlyphRun;
import f.g.b.yf0.opcodes.Instruction;

public class ShapeWriter extends Instruction {
   public ShapeWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      // The position is read before writeIndices, so each TileWriter is built with the offset
      // where the record starts.
      long position = writer.getBaseStream().getPosition();
      writeIndices(record, writer);
      PolyDrawRecord drawRecord = (PolyDrawRecord)record;
      Rectangle bounds = drawRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      // The count is written from the field, while the loop below runs over points.length, so the
      // two are not tied together.
      writer.writeInt32((int)(drawRecord.count & 4294967295L));
      writer.writeFloat(drawRecord.scaleX);
      writer.writeFloat(drawRecord.scaleY);
      writer.writeInt32((int)(drawRecord.index & 4294967295L));
      GlyphRun[] points = drawRecord.points;
      GlyphRun[] pointArray = points;
      int count = points.length;

      for(int i = 0; i < count; ++i) {
         GlyphRun run = pointArray[i];
         // A new TileWriter is created for each run; all of them share the same start position and
         // the flag true.
         TileWriter tileWriter = new TileWriter(position, true);
         tileWriter.write(writer, run);
      }

      return true;
   }
}
