/*
 * Reads big-endian font data from a stream opened on a table source: unsigned and signed 16- and
 * 32-bit integers, fixed-point numbers, dates counted in seconds from a fixed base date, and
 * strings in ASCII or a named code page. Each read advances the shared stream position, so callers
 * seek to an absolute offset and then read the fields in file order. Short reads throw
 * EndOfStreamException, except where readString is told to ignore them; dispose closes the stream.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.text.Callback;
import app.text.DateTimeValue;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.EndOfStreamException;

public class FontDataReader implements Callback
{
   public ByteStream stream;
   public TableSource table;
   
   public FontDataReader(TableSource tableBuffer)
   {
      stream = tableBuffer.openStream();
      this.table = tableBuffer;
   }
   
   @Override
   public final void dispose()
   {
      stream.close();
   }
   
   /**
    * The arithmetic shift keeps the sign in the integer part, and the low 14 bits add a
    * non-negative fraction; e.g. 0xC000 gives -1 + 0 = -1.0 and 0x7000 gives 1 + 0.75 = 1.75.
    */
   public final double readFixed2Dot14()
   {
      short f2Dot14 = readInt16();
      
      // get integer part (bit 15..14).
      int intPart = f2Dot14 >> 14;
      
      // get fraction part (bit 13..0).
      double fraction = (f2Dot14 & 0x3fff) / 16384.0;
      return intPart + fraction;
   }
   
   public final short readInt16()
   {
      // The cast reinterprets the unsigned 16-bit value as two's complement, so 0xFFFF gives -1.
      return (short)readUInt16();
   }
   
   public final long readStreamUInt32()
   {
      return readUInt32();
   }
   
   public final void readFully(int count, byte[] buff, int offset)
   {
      if (stream.read(buff, offset, count) == -1)
      {
         throw new EndOfStreamException();
      }
   }
   
   public final void seek(long offset)
   {
      stream.seek(offset, 0);
   }
   
   public final byte[] readBytes(int cnt)
   {
      byte[] buffer = new byte[cnt];
      readFully(cnt, buffer, 0);
      return buffer;
   }
   
   public final byte readByte()
   {
      // A negative result from the stream is treated as the end of the data and throws rather than
      // being returned as a byte.
      int i = stream.readByte();
      if (i < 0)
      {
         throw new EndOfStreamException();
      }
      return (byte)i;
   }
   
   public final long getPosition()
   {
      return stream.position();
   }
   
   public final long position()
   {
      return stream.position();
   }
   
   public final long length()
   {
      return stream.length();
   }
   
   public final String readStringOfLength(int numchar)
   {
      byte[] buf = new byte[numchar];
      int cn = stream.read(buf, 0, numchar);
      if (cn == 0 || cn < numchar)
      {
         throw new EndOfStreamException();
      }
      ;
      return CodePageEncoding.getAscii().decodeToString(buf);
   }
   
   /**
    * A 16.16 value: the signed high word is the integer part and the unsigned low word is the
    * fraction, e.g. 0x0001 and 0x8000 give 1.5, while 0xFFFF and 0x8000 give -1 + 0.5 = -0.5.
    */
   public final float readFixed()
   {
      int i = (int)readInt16();
      int f = readUInt16();
      return ((float)i + (f & 65535) / 65536.0F);
   }
   
   /**
    * Both bytes are masked to 0..255 before they are combined, so e.g. bytes 0x12 and 0xFF give
    * 0x12FF = 4863 rather than a sign-extended value.
    */
   public final int readUInt16()
   {
      // 2 bytes..
      byte[] buff = new byte[2];
      int num_read = stream.read(buff, 0, 2);
      
      // short read, throw EOF
      if (num_read == 0 || num_read < 2)
      {
         throw new EndOfStreamException();
      }
      
      // big-endian
      return (((buff[0] & 255) << 8) + (buff[1] & 255)) & 65535;
   }
   
   /**
    * The int sum goes negative when the top byte is 0x80 or more; widening to long and masking
    * with 0xFFFFFFFF restores the unsigned value, e.g. bytes FF FF FF FF give 4294967295.
    */
   public final long readUInt32()
   {
      // 4 bytes..
      byte[] buff = new byte[4];
      int num_read = stream.read(buff, 0, buff.length);
      
      // short read, throw EOF
      if (num_read == 0 || num_read < 4)
      {
         throw new EndOfStreamException();
      }
      
      // big-endian
      return (((((((buff[0] & 255) << 24) + ((buff[1] & 255) << 16))
              + ((buff[2] & 255) << 8)) + ((buff[3] & 255) << 0)) & -1L)
         & 4294967295L);
   }
   
   /**
    * With ignoreConversionErrors set, a second count outside the range DateTimeValue can hold
    * leaves the result at the base date instead of throwing ArgumentOutOfRangeException.
    */
   public final DateTimeValue readLongDate(boolean ignoreConversionErrors)
   {
      // !!  from 1904/1/1 00:00:00  !!
      
      // 8 bytes.
      byte[] dateBuffer = new byte[8];
      
      int num_read = stream.read(dateBuffer, 0, 8);
      
      // short read, throw EOF
      if (num_read == 0 || num_read < 8)
      {
         throw new EndOfStreamException();
      }
      
      // read 8 bytes..
      long date_seconds = ((long)(dateBuffer[0] & 255) << 56)
               + ((long)(dateBuffer[1] & 255) << 48)
                  + ((long)(dateBuffer[2] & 255) << 40)
                     + ((long)(dateBuffer[3] & 255) << 32)
                        + ((long)(dateBuffer[4] & 255) << 24)
                           + ((long)(dateBuffer[5] & 255) << 16)
                              + ((long)(dateBuffer[6] & 255) << 8)
                                 + ((long)(dateBuffer[7] & 255) << 0);
      
      DateTimeValue dt = new DateTimeValue(1904, 1, 1);
      
      if (ignoreConversionErrors)
      {
         try
         {
            
            DateTimeValue addValue = dt.addSeconds(date_seconds);
            dt.ticks = addValue.ticks;
            dt.kind = addValue.kind;
            
         }
         catch (ArgumentOutOfRangeException ae)
         {
            
            // just return base date
         }
      }
      else
      {
         
         DateTimeValue addValue = dt.addSeconds(date_seconds);
         dt.ticks = addValue.ticks;
         dt.kind = addValue.kind;
         
      }
      
      return dt;
   }
   
   /**
    * A zero length reads nothing and decodes an empty buffer. With ignoreEOF set, a short read
    * still decodes the whole buffer, so positions that were not filled stay zero.
    */
   public final String readString(int nameLength, String nameEncoding,
      boolean ignoreEOF)
   {
      byte[] tableDataBuffer = new byte[nameLength];
      
      if (nameLength != 0)
      {
         
         // Read the data form the stream to buffer...
         int num_read = stream.read(tableDataBuffer, 0, nameLength);
         
         // a short read is an error unless EOF is ignored
         if (!ignoreEOF && (num_read == 0 || num_read < nameLength))
         {
            throw new EndOfStreamException();
         }
         
      }
      
      // try to create the String from buffer using the name
      // encoding..
      
      // big5 encoding: skip bytes with 0 value.
      if ("big5".equals(nameEncoding))
      {
         
         // Zero bytes are dropped before decoding, so five bytes containing two zeros decode as
         // three bytes.
         int len = 0;
         byte[] buff = new byte[nameLength];
         for (int i = 0; i < nameLength; i++)
         {
            if ((tableDataBuffer[i] & 255) != 0)
            {
               buff[len] = tableDataBuffer[i];
               len++;
            }
         }
         
         return CodePageEncoding.getByName(nameEncoding).decodeRangeToString(buff, 0,
            len);
         
      }
      else
      {
         
         return CodePageEncoding.getByName(nameEncoding)
            .decodeToString(tableDataBuffer);
         
      }
   }
   

   /**
    * Reads a LONGDATETIME as its raw count of seconds since 1904-01-01 (eight bytes, big-endian).
    */
   public final long readDate()
   {
      return (readUInt32() << 32) | readUInt32();
   }
}
