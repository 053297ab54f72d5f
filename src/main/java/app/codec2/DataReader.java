/*
 * Reads raw bytes and fixed-width integers from a ByteStream2 in a byte order fixed at
 * construction. The constructor creates only one of the two readers, and each method picks its
 * path by checking which one exists. readFully loops over readRaw until the range is full. The
 * unsigned readers mask the signed values, and readLong joins two unsigned words.
 */
package app.codec2;

import java.io.EOFException;
import java.nio.ByteOrder;

public final class DataReader {
   public ByteStream2 stream;
   public BigEndianReader bigEndianReader;
   public BinaryReader2 littleEndianReader;

   public DataReader(ByteOrder order, ByteStream2 stream) {
      this.stream = stream;
      if (order == ByteOrder.BIG_ENDIAN) {
         this.bigEndianReader = new BigEndianReader(stream);
      } else {
         this.littleEndianReader = new BinaryReader2(stream);
      }

   }

   public final int readRaw(byte[] buffer, int offset, int count) throws Exception {
      BigEndianReader bigEndian = this.bigEndianReader;
      int read;
      if (bigEndian != null) {
         read = bigEndian.reader.source.read(buffer, offset, count);
      } else {
         read = this.littleEndianReader.source.read(buffer, offset, count);
      }

      return read;
   }

   public final void readFully(byte[] buffer) throws Exception {
      this.readFully(buffer, 0, buffer.length);
   }

   public final void readFully(byte[] buffer, int offset, int count) throws Exception {
      // The offset + count < 0 test catches int overflow of the sum, which would otherwise slip
      // past the length test.
      if (offset < 0 || count < 0 || offset + count > buffer.length || offset + count < 0) {
         throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > b.length!");
      }

      while(count > 0) {
         int read = this.readRaw(buffer, offset, count);
         // A read may return fewer bytes than asked, so the loop advances and retries; only -1
         // counts as end of data.
         if (read == -1) {
            throw new EOFException();
         }

         offset += read;
         count -= read;
      }

   }

   public final int readInt() throws Exception {
      int value;
      if (this.bigEndianReader != null) {
         // The big-endian path takes the inner reader's value and passes it through
         // FieldOps2.swapInt.
         value = FieldOps2.swapInt(this.bigEndianReader.reader.readInt());
      } else {
         value = this.littleEndianReader.readInt();
      }

      return value;
   }

   public final short readShort() throws Exception {
      short value;
      if (this.bigEndianReader != null) {
         value = FieldOps2.swapShort(this.bigEndianReader.reader.readShort());
      } else {
         value = this.littleEndianReader.readShort();
      }

      return value;
   }

   public final int readUnsignedShort() throws Exception {
      short value;
      if (this.bigEndianReader != null) {
         value = FieldOps2.swapShort(this.bigEndianReader.reader.readShort());
      } else {
         value = this.littleEndianReader.readShort();
      }

      // Masking keeps the 16 bits without sign extension, so a raw -1 becomes 65535.
      return value & 0xffff;
   }

   public final long readUnsignedInt() throws Exception {
      int value;
      if (this.bigEndianReader != null) {
         value = FieldOps2.swapInt(this.bigEndianReader.reader.readInt());
      } else {
         value = this.littleEndianReader.readInt();
      }

      // The long mask makes -1 read as 4294967295 rather than as a negative long.
      return value & 0xffffffffL;
   }

   public final void seek(long position) throws Exception {
      this.stream.seek(position);
   }

   /** Two 32-bit words in the byte order of the reader. */
   public final long readLong() throws Exception {
      long first = readUnsignedInt();
      long second = readUnsignedInt();
      // The masks in readUnsignedInt stop each word's sign from spreading into the high half.
      // Words 1 then 2 give 0x100000002 in big-endian order and 0x200000001 otherwise.
      return this.bigEndianReader != null ? first << 32 | second : second << 32 | first;
   }
}
