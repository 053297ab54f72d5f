/*
 * Writes the first and second short fields of a TaggedShortPair as two consecutive 16-bit values
 * and nothing else, then reports success.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedShortPair;

public class ReferenceWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      TaggedShortPair pair = (TaggedShortPair)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(pair.first);
      writer.writeInt16(pair.second);
      return true;
   }
}
