/*
 * Writes big-endian font data to a byte stream, mirroring the reader: 16- and 32-bit integers,
 * fixed-point numbers, and dates as seconds since the base date. The integer and date writers
 * return the number of bytes they wrote, while writeFixed2Dot14 returns 1 and writeFixed returns
 * 2, and readUInt32 reports the stream position. dispose closes the stream only when flushOnClose
 * is set, which the one-argument constructor does.
 */
package font.opentype.layout;

import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.wmf.math.ValueConverter;

public class FontDataWriter implements Callback
{
   public ByteStream output;
   public boolean flushOnClose;
   
   public FontDataWriter(ByteStream stream)
   {
      output = stream;
      flushOnClose = true;
   }
   
   public FontDataWriter(ByteStream stream, boolean flushOnClose)
   {
      output = stream;
      this.flushOnClose = flushOnClose;
   }
   
   @Override
   public final void dispose()
   {
      if (flushOnClose)
      {
         output.close();
      }
   }
   
   /**
    * The value is scaled by 16384 and rounded half to even, e.g. 1.75 becomes 28672 (0x7000) and
    * -0.5 becomes -8192.
    */
   public final int writeFixed2Dot14(double value)
   {
      writeInt16(ObjectConverter.<Short> toInt16(
         ValueConverter.roundHalfToEven(value * 16384.0), 14));
      return 1;
   }
   
   public final int writeFixed(float value)
   {
      // Scales by 65536 and rounds, then writes the high half as the signed integer part and the
      // low half as the fraction; e.g. 1.5 gives 98304, written as 0x0001 then 0x8000.
      int fixed = (int)Math.round((double)value * (double)(1 << 16));
      
      writeInt16((short)(fixed >> 16));
      
      writeUInt16(fixed & 65535);
      
      return 2;
   }
   
   public final long readUInt32()
   {
      // The count of bytes written so far: callers take the table length from it and pad to it.
      return output.position();
   }
   
   public final void writeBytes(byte[] b)
   {
      output.write(b, 0, b.length);
   }
   
   public final int writeUInt32(long value)
   {
      long masked = value & 4294967295L;
      output.writeByte((byte)((masked >> 24) & 4294967295L));
      output.writeByte((byte)((masked >> 16) & 4294967295L));
      output.writeByte((byte)((masked >> 8) & 4294967295L));
      output.writeByte((byte)(value));
      
      return 4;
   }
   
   public final int writeInt16(short x)
   {
      output.writeByte((byte)(x >> 8));
      output.writeByte((byte)x);
      return 2;
   }
   
   public final int writeLongDate(DateTimeValue date)
   {
      // The second count comes from the difference to the base date and is written most
      // significant byte first, matching readLongDate.
      long seconds = ObjectConverter.<Long> toInt64(
         DateTimeValue.subtract(date, new DateTimeValue(1904, 1, 1))
            .getTotalSeconds(),
         14);
      output.writeByte((byte)(seconds >> 56));
      output.writeByte((byte)(seconds >> 48));
      output.writeByte((byte)(seconds >> 40));
      output.writeByte((byte)(seconds >> 32));
      output.writeByte((byte)(seconds >> 24));
      output.writeByte((byte)(seconds >> 16));
      output.writeByte((byte)(seconds >> 8));
      output.writeByte((byte)(seconds));
      return 8;
   }
   
   public final int writeUInt16(int x)
   {
      output.writeByte(
         (byte)((x & 65535) >> 8));
      output.writeByte((byte)x);
      return 2;
   }
   

   /**
    * Writes seconds since 1904-01-01 as a LONGDATETIME (eight bytes, big-endian), as readDate reads it.
    */
   public final void writeDate(long seconds)
   {
      for (int shift = 56; shift >= 0; shift -= 8)
         output.writeByte((byte)(seconds >> shift));
   }
}
