/*
 * Serializes a HeaderedRecordF as a 32-bit value looked up through PaletteIndexMap, a run of
 * 16-bit header words, and then, depending on isValid(), either the extra word wordA or a trailing
 * bitmap written by BitmapRecordWriter through the same writer.
 */
package app.io.records;

import app.draw.constants.PaletteIndexMap;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.metafile.write.BitmapRecordWriter;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordF;

public class DataRecordWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      HeaderedRecordF headered = (HeaderedRecordF)record;
      BinaryWriter writer = new BinaryWriter(stream);
      // The looked-up value is kept to its low 32 bits and written as a four-byte int.
      writer.writeInt32((int)(PaletteIndexMap.getColor(headered.length) & 4294967295L));
      writer.writeInt16(headered.kind);
      writer.writeInt16(headered.offset);
      writer.writeInt16(headered.count);
      writer.writeInt16(headered.extra);
      // A false result writes wordA here and appends no bitmap below; a true result skips wordA
      // and appends the bitmap after wordE.
      if (!headered.isValid()) {
         writer.writeInt16(headered.wordA);
      }

      writer.writeInt16(headered.wordB);
      writer.writeInt16(headered.wordC);
      writer.writeInt16(headered.wordD);
      writer.writeInt16(headered.wordE);
      if (headered.isValid()) {
         new BitmapRecordWriter().writeBitmapRecord(writer, headered.image);
      }

      return true;
   }
}
