/*
 * Reads and writes a record laid out as a 16-byte GUID, an int payload length and the payload
 * bytes.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.Guid;
import java.io.ByteArrayOutputStream;

public final class GuidRecord extends VisitableNode {
   public static Guid typeGuid = new Guid("{937c1a34-151d-4610-9ca6-a8cc9bdb5d83}");
   public byte[] payload;

   /**
    * Record length is the payload plus 20 (16 GUID bytes and 4 for the size field), so a 100-byte
    * payload gives 120.
    */
   public GuidRecord(byte[] data) {
      super(1792, data.length + 20);
      this.payload = data;
   }

   public GuidRecord(int type, int length) {
      super(type, length);
   }

   @Override
   public void visitInline(BinaryReader2 reader) throws Exception {
      // The GUID is read only to move past its 16 bytes; writing always emits typeGuid instead.
      new Guid(reader.readBytes(16));
      int dataSize = reader.readInt();
      this.payload = readPayload(reader, dataSize);
   }

   private static byte[] readPayload(BinaryReader2 reader, int size) throws Exception {
      if (size < 0) {
         throw new IllegalStateException("Invalid payload size.");
      }

      // Negative sizes throw above. Reading in pieces of at most 64 KiB means the full declared
      // size is never allocated up front, and a null or empty read ends the loop early, leaving a
      // payload shorter than size.
      final int chunkSize = 65536;
      ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunkSize));
      int remaining = size;
      while (remaining > 0) {
         byte[] chunk = reader.readBytes(Math.min(remaining, chunkSize));
         if (chunk == null || chunk.length == 0) {
            break;
         }

         out.write(chunk, 0, chunk.length);
         remaining -= chunk.length;
      }

      return out.toByteArray();
   }

   @Override
   public void visitBlock(DataWriter writer) throws Exception {
      byte[] value = typeGuid.toByteArray();
      writer.sink.write(value, 0, value.length);
      writer.writeInt(this.payload.length);
      writer.writeBytes(this.payload);
   }
}
