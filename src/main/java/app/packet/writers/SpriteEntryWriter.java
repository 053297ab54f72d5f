/*
 * Writes a TextBoundsRecord's fixed header: the index data, the bounds, graphicsMode and two scale
 * values. The text follows through a TileWriter that is built from the record's starting stream
 * position with the flag true.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.TextBoundsRecord;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.pixels2.TileWriter;
import app.registry.ObjectConverter;
import f.g.b.yf0.opcodes.Instruction;

/**
 * Serializes a TextBoundsRecord. Any other record type makes the cast throw ClassCastException.
 */
public class SpriteEntryWriter extends Instruction {
   public SpriteEntryWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      // The position is read before writeIndices, so the TileWriter gets the offset where the
      // record starts.
      long position = writer.getBaseStream().getPosition();
      writeIndices(record, writer);
      TextBoundsRecord textRecord = (TextBoundsRecord)record;
      Rectangle bounds = textRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      writer.writeInt32((int)(textRecord.graphicsMode & 4294967295L));
      // exScale and eyScale are each passed through ObjectConverter.toUInt32 with the argument 13
      // and cast to int before being written.
      writer.writeInt32((int)ObjectConverter.toUInt32(textRecord.exScale, 13));
      writer.writeInt32((int)ObjectConverter.toUInt32(textRecord.eyScale, 13));
      (new TileWriter(position, true)).write(writer, textRecord.text);
      return true;
   }
}
