/*
 * Serializes a HeaderedRecordV: a 32-bit value from PaletteIndexMap, its value masked to a 16-bit
 * word, eight short header fields from kind to wordD, and then a bitmap written by
 * BitmapRecordWriter through the same writer.
 */
package app.io.records;

import app.draw.constants.PaletteIndexMap;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.metafile.write.BitmapRecordWriter;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordV;

public class ShortRecordWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      HeaderedRecordV headered = (HeaderedRecordV)record;
      BinaryWriter writer = new BinaryWriter(stream);
      // Nothing in this method depends on isValid(): every field and the image are written on
      // every call, unlike the other headered writers here.
      writer.writeInt32((int)(PaletteIndexMap.getColor(headered.length) & 4294967295L));
      writer.writeInt16((short)(headered.value & '\uffff'));
      writer.writeInt16(headered.kind);
      writer.writeInt16(headered.offset);
      writer.writeInt16(headered.count);
      writer.writeInt16(headered.extra);
      writer.writeInt16(headered.wordA);
      writer.writeInt16(headered.wordB);
      writer.writeInt16(headered.wordC);
      writer.writeInt16(headered.wordD);
      new BitmapRecordWriter().writeBitmapRecord(writer, headered.image);
      return true;
   }
}
