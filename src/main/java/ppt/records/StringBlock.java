/*
 * Reads one fixed-layout string entry from a byte stream. The layout is two 32-bit offsets, a
 * 16-bit count, a length byte, a flags byte and a skipped 32-bit word. Then come UTF-16 text of
 * that many characters and a two-byte terminator.
 */
package ppt.records;

import app.encoding.Utf16Encoding;
import app.helpers.Calculations;
import app.io2.ByteStream;
import app.office.util.CodecUtils;
import app.text.StringUtils;

public class StringBlock
{
   public static StringBlock read(final ByteStream stream)
   {
      StringBlock sb = new StringBlock();
      
      sb.startOffset = CodecUtils.readInt(stream);
      sb.endOffset = CodecUtils.readInt(stream);
      sb.valueCount = CodecUtils.readShort(stream);
      sb.textLength = (byte) stream.readByte();
      sb.flags = (byte) stream.readByte();
      CodecUtils.readInt(stream);
      // The length byte is read as unsigned through & 0xFF, so a length of 200 reads 402 bytes.
      // Only the first 200 decoded characters become text, which leaves out the terminator.
      byte[] numArray = CodecUtils.readFully(stream, (sb.textLength & 0xFF) * 2 + 2);
      
      char[] charRange = new Utf16Encoding().decodeRange(numArray, 0, (sb.textLength & 0xFF) * 2 + 2);
      sb.text = StringUtils.fromCharRange(charRange, 0, (sb.textLength & 0xFF));
      
      return sb;
   }
   
   public int getNumericValue()
   {
      return Calculations.lengthProductSum(text, 2, 2, 16);
   }
   
   public long startOffset;
   public long endOffset;
   public int valueCount;
   public byte textLength;
   public byte flags;
   public String text;
}
