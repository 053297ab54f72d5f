/*
 * Writes a ShapeStrokeObject in the same shape SpriteEntryWriter uses: the index data, rect,
 * flags, then x and y converted by ObjectConverter.toUInt32 with 13. It ends with the pen, written
 * through a TileWriter built with false instead of true.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.ShapeStrokeObject;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.pixels2.TileWriter;
import app.registry.ObjectConverter;
import f.g.b.yf0.opcodes.Instruction;

public class TimedBlockWriter extends Instruction {
   public TimedBlockWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      // The position is taken before writeIndices, so the TileWriter gets the offset where the
      // record starts.
      long position = writer.getBaseStream().getPosition();
      writeIndices(record, writer);
      ShapeStrokeObject strokeObject = (ShapeStrokeObject)record;
      Rectangle rect = strokeObject.rect;
      writer.writeInt32(rect.left);
      writer.writeInt32(rect.top);
      writer.writeInt32(rect.right);
      writer.writeInt32(rect.bottom);
      writer.writeInt32((int)(strokeObject.flags & 4294967295L));
      writer.writeInt32((int)ObjectConverter.toUInt32(strokeObject.x, 13));
      writer.writeInt32((int)ObjectConverter.toUInt32(strokeObject.y, 13));
      (new TileWriter(position, false)).write(writer, strokeObject.pen);
      return true;
   }
}
