/*
 * Holds a list of width values: handleEntry reads one unsigned 16-bit width per entry and skips
 * the next six bytes, and writeBody emits each width as five shorts with the width second.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.IntStack2;

public final class WidthRecordWriter
   extends StringTableWriter {

   public IntStack2 widths = new IntStack2();

   @Override
   public final void writeBody(DataWriter out) throws Exception {
      for (int i = 0; i < this.widths.size; i++) {
         out.writeShort((short)0);
         out.writeShort((short)this.widths.get(i));
         out.writeShort((short)1);
         out.writeShort((short)0);
         out.writeShort((short)0);
      }
   }

   @Override
   public final int bodySize() {
      return 8;
   }

   @Override
   public final int entryKind() { return this.widths.size; }

   @Override
   public final void handleEntry(String s, BinaryReader2 r)
      throws Exception {
      // The mask keeps widths above 32767 positive; for example, a read of -1 becomes 65535.
      int w = r.readShort() & 65535;
      this.widths.add(w);
      r.readShort();
      r.readInt();
   }
}
