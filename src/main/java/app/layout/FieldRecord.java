/*
 * Reads and writes a fixed record: three constant shorts 0, 36 and 2, then value narrowed to a
 * short, then an int 0; the reading constructor keeps only the fourth short.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class FieldRecord implements Writable {
   public int value = 0;

   @Override
public final void writeTo(DataWriter writer) throws Exception {
      writer.writeShort((short) 0);
      writer.writeShort((short) 36);
      writer.writeShort((short) 2);
      writer.writeShort((short) this.value);
      writer.writeInt(0);
   }

   public FieldRecord() {
   }

   public FieldRecord(BinaryReader2 reader) throws Exception {
      reader.readShort();
      reader.readShort();
      reader.readShort();
      this.value = reader.readShort();
      reader.readInt();
   }
}
