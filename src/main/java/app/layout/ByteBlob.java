/*
 * Reads and writes a byte array prefixed by its length, stored as one unsigned byte or a 16-bit
 * value depending on the byteLength flag given to read and write.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

/// <summary>
/// Byte array written with a one- or two-byte length prefix.
/// </summary>
public class ByteBlob extends ByteArrayKey implements ChartWriter {
   public ByteBlob() {
   }

   public static ByteBlob read(BinaryReader2 reader, boolean byteLength) throws Exception {
      int length = 0;
      if (byteLength) {
         // Masking reads the prefix as unsigned, so lengths run 0 to 255 here and 0 to 65535
         // below.
         length = reader.readByte() & 0xFF;
      } else {
         length = reader.readShort() & 0xFFFF;
      }

      return new ByteBlob(reader.readBytes(length));
   }

   @Override
   public final void write(DataWriter writer, boolean byteLength) throws Exception {
      if (byteLength) {
         writer.writeByte((byte)this.bytes.length);
      } else {
         writer.writeShort((short)this.bytes.length);
      }

      writer.writeBytes(this.bytes);
   }

   @Override
   public final int getLength() {
      // An empty array reports 0; otherwise the count plus one, so 5 bytes give 6.
      return this.bytes.length == 0 ? 0 : this.bytes.length + 1;

   }

   public ByteBlob(byte[] bytes) {
      super(bytes);
   }
}
