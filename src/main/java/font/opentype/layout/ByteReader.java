/*
 * Reads big-endian integers from an in-memory byte array at a cursor, pos, and each read advances
 * pos by the bytes it consumes; seek moves the cursor directly. The wider reads are built from the
 * narrower ones: readLong takes two readUInt32 calls, and readUInt32 takes two readUShort calls,
 * each consuming its bytes in order.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentException;
import app.registry.ObjectConverter;

public class ByteReader {
   public byte[] data;
   public int pos;

   public ByteReader(byte[] bytes) {
      this.data = bytes;
   }

   public final short readShort() {
      short val = (short)((ObjectConverter.toInt32(this.data[this.pos], 6) << 8 | ObjectConverter.toInt32(this.data[this.pos + 1], 6)));
      this.pos += 2;
      return val;
   }

   public final byte readByte() {
      return this.data[this.pos++];
   }

   /**
    * Any position from 0 to data.length inclusive is accepted. data.length marks the end, where no
    * bytes are left for the next read.
    */
   public final void seek(int newPos) {
      if (newPos < 0) {
         throw new ArgumentException("Position cannot be less than zero");
      } else if (newPos > this.data.length) {
         throw new ArgumentException("Position is out of input bounds");
      } else {
         this.pos = newPos;
      }
   }

   public final long readLong() {
      // The first 32-bit word read becomes the high half, so the bytes 00 00 00 01 00 00 00 02
      // give 0x0000000100000002.
      long high = ObjectConverter.toUInt64(this.readUInt32(), 10) << 32;
      return ObjectConverter.toUInt64(this.readUInt32(), 10) | high;
   }

   public final long readUInt32() {
      // The first 16-bit value is shifted into the upper half; for example, the bytes 01 02 03 04
      // give 0x01020304.
      long high = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(this.readUShort(), 8), 10) << 16, 10), 10);
      return ObjectConverter.toUInt32(ObjectConverter.toUInt32(this.readUShort(), 8) | high, 10);
   }

   public final int readInt() {
      int val = ObjectConverter.toInt32(this.data[this.pos], 6) << 24 | ObjectConverter.toInt32(this.data[this.pos + 1], 6) << 16 | ObjectConverter.toInt32(this.data[this.pos + 2], 6) << 8 | ObjectConverter.toInt32(this.data[this.pos + 3], 6);
      this.pos += 4;
      return val;
   }

   public final int readUShort() {
      int val = ObjectConverter.toUInt16(ObjectConverter.toInt32(this.data[this.pos], 6) << 8 | ObjectConverter.toInt32(this.data[this.pos + 1], 6), 9);
      this.pos += 2;
      return val;
   }
}
