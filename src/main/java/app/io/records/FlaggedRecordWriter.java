/*
 * Writes a ShortTableBlock: three shorts, a 16-bit amount that also serves as a flag word, an
 * optional Rect16 bounds, the raw data bytes and finally the table of shorts if there is one.
 */
package app.io.records;

import app.image.header.Rect16;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortTableBlock;

public class FlaggedRecordWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ShortTableBlock block = (ShortTableBlock)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(block.first);
      writer.writeInt16(block.second);
      writer.writeInt16(block.third);
      writer.writeInt16((short)(block.amount & '\uffff'));
      // flags holds the same low 16 bits just written; an amount of 6 has both mask bits set and
      // writes the bounds, while an amount of 1 has neither and skips them.
      int flags = block.amount & 65535;
      // The bounds are only written when flag bit 4 or bit 2 is set.
      if ((flags & 4) == 4 || (flags & 2) == 2) {
         Rect16 bounds = block.rect;
         writer.writeInt16(bounds.left);
         writer.writeInt16(bounds.top);
         writer.writeInt16(bounds.right);
         writer.writeInt16(bounds.bottom);
      }

      writer.writeBytes(block.data);
      short[] values = block.table;
      // A null table adds nothing, so the record then ends with the data bytes.
      if (values != null) {
         for(short value : values) {
            writer.writeInt16(value);
         }
      }

      return true;
   }
}
