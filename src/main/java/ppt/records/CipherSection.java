/*
 * Wraps one cipher record behind a 16-byte identifier. The reading constructor takes the
 * identifier and lets MonikerReader build and read the matching record. writeBody emits the
 * identifier bytes and then the record.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StyleGuid;

public final class CipherSection
{
   public BinaryRecord3 cipher;
   
   public final void writeBody(final BinaryWriter writer)
   {
      final byte[] bytes = cipher.getKind().toBytes();
      writer.output.write(bytes, 0, bytes.length);
      cipher.writeTo(writer);
   }
   
   public final long getLength()
   {
      long value = (cipher.getSize() & 0xffffffffL);
      // Adds 16 for the identifier plus a further 4 to the cipher size and keeps the result in
      // unsigned 32-bit range, so a size of 100 gives 120.
      long total = value + 16 + 4;
      return total & 0xffffffffL;
   }
   
   public CipherSection(final BinaryRecord3 cipher)
   {
      super();
       
      this.cipher = cipher;
   }
   
   public CipherSection(final BinaryReader reader)
   {
      super();
       
      // a 16-byte identifier selects the cipher implementation that reads the rest
      cipher = MonikerReader.createMoniker(new StyleGuid(reader.readBytes(16)), reader);
   }
}
