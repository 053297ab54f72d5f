/*
 * Writes a TaggedIntShort as its int value masked to its low 16 bits followed by its short tag, so
 * the tag is always the second word.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedIntShort;

public class ShortIntWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      TaggedIntShort tagged = (TaggedIntShort)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16((short)(tagged.value & '\uffff'));
      writer.writeInt16(tagged.tag);
      return true;
   }
}
