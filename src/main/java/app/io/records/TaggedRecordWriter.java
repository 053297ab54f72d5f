/*
 * Writes a NamedBlockRecord as a 16-bit code, its data bytes, then two short fields; because the
 * data sits in the middle, the two trailing words follow however many bytes it holds.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.NamedBlockRecord;

public class TaggedRecordWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      NamedBlockRecord block = (NamedBlockRecord)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(block.code);
      writer.writeBytes(block.data);
      writer.writeInt16(block.first);
      writer.writeInt16(block.second);
      return true;
   }
}
