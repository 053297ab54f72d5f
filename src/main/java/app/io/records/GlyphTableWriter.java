/*
 * Writes the ColorTable of a ResourceRefQ: a 16-bit start value, possibly a seek on the base
 * stream, a 16-bit entry count, then four bytes for each entry.
 */
package app.io.records;

import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefQ;

public class GlyphTableWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ResourceRefQ tableRecord = (ResourceRefQ)record;
      BinaryWriter writer = new BinaryWriter(stream);
      ColorTable table = tableRecord.colorTable;
      writer.writeInt16((short)(table.startIndex & '\uffff'));
      // Any start value other than 768 also moves the underlying stream.
      if ((table.startIndex & '\uffff') != 768) {
         // The seek happens after the start value is written and uses that same unsigned value as
         // the position, so the count and entries land wherever the stream then points.
         writer.getBaseStream().seek((long)(table.startIndex & '\uffff'), 0);
      }

      writer.writeInt16((short)(table.entryCount & '\uffff'));

      // The bound is the unsigned entryCount, not entries.length, so entries must hold at least
      // that many items; each is written reserved, blue, green, red.
      for(int i = 0; i < (table.entryCount & '\uffff'); ++i) {
         ColorBytes entry = table.entries[i];
         writer.writeByte(entry.reserved);
         writer.writeByte(entry.blue);
         writer.writeByte(entry.green);
         writer.writeByte(entry.red);
      }

      return true;
   }
}
