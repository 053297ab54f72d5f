/*
 * Serializes a CommentBytesRecord: the index data, a 32-bit field built from the low 16 bits of
 * value, dataSize and identifier. The name follows as UTF-16 little-endian bytes, then the raw
 * data bytes.
 */
package app.packet.writers;

import app.encoding.CodePageEncoding;
import app.geometry.model.CommentBytesRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class TextBlockWriter extends Instruction {
   public TextBlockWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      CommentBytesRecord extendedRecord = (CommentBytesRecord)record;
      // Zero-extends the low 16 bits into a 32-bit field, so a value of -1 is written as 65535.
      writer.writeInt32((int)((long)(extendedRecord.value & '\uffff')));
      writer.writeInt32((int)(extendedRecord.dataSize & 4294967295L));
      writer.writeInt32((int)(extendedRecord.identifier & 4294967295L));
      // The name's bytes follow identifier with no length prefix, and the data bytes come straight
      // after them.
      writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(extendedRecord.name));
      writer.writeBytes(extendedRecord.data);
      return true;
   }
}
